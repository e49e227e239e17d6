/*
 * Shares one Context across the app; volatile makes a written value visible to every thread.
 */
package com.fenlevo.neosdk;

import android.content.Context;

public class ContextUtil {
   public static volatile Context context;
}
