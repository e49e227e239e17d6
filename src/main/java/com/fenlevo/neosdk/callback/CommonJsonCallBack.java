/*
 * Callback receiving a data string, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface CommonJsonCallBack {
    void onSuccess(String data);

    void onError(int code, String msg);
}
