/*
 * Callback reporting a maintenance flag with end time, or an error.
 */
package com.fenlevo.neosdk.callback;

public interface InMaintainCallBack {
    void onSuccess(boolean isMaintain, long endTime);

    void onError(int code, String msg);
}
