/*
 * Callback passing a key string on success, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface InviteDownloadCallBack {

    void onSuccess(String key);

    void onError(int code, String msg);
}
