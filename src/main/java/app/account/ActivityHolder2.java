/*
 * Pairs a public static instance slot with one mutable Activity field.
 */
package app.account;

import android.app.Activity;

public final class ActivityHolder2 {
    public static ActivityHolder2 instance;

    public Activity activity;
}
