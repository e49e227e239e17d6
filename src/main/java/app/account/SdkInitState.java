/*
 * Plain holder for an init callback, state, activity and timestamp, plus a static instance slot;
 * it has no logic.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class SdkInitState {
    public InitCallBack callback;
    public int initState;
    public Activity activity;
    public static SdkInitState instance;
    public long timestamp;
}
