/*
 * Callback with an empty success method, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface InviteCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
