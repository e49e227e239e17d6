/*
 * Plain holder for an activity and an init callback, with a static slot for one shared instance;
 * it has no logic of its own.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class SdkInitState2 {
    public static SdkInitState2 instance;
    public Activity activity;
    public InitCallBack initCallback;
}
