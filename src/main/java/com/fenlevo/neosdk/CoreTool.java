/*
 * Declares a tool contract: initSo prepares it with a Context, and each other method maps string
 * inputs to a string result.
 */
package com.fenlevo.neosdk;

import android.content.Context;

public interface CoreTool {
    String fooMethod(String input, Context context);

    void initSo(Context context);

    String method01(String first, String second, String third);

    String method02(String first, String second, String third);

    String method03(String input);

    String method04(String input);
}
