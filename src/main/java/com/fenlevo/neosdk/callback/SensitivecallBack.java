/*
 * Callback delivering a words string on success, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface SensitivecallBack {

    void onSuccess(String words);

    void onError(int code, String msg);
}
