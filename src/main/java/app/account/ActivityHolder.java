/*
 * Holds an activity, a login callback and one shared static instance.
 */
package app.account;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
    public LoginCallback state;
    public static ActivityHolder instance;
}
