/*
 * Callback with a payload-free success, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface InviteChargeCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
