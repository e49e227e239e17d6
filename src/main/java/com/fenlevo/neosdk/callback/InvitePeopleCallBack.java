/*
 * Callback passing a result string on success, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface InvitePeopleCallBack {
    void onSuccess(String result);

    void onError(int code, String msg);
}
