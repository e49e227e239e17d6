/*
 * Callback delivering a notice string on success, or an error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface NoticeCallBack {
    void onSuccess(String game_notice);

    void onError(int code, String msg);
}
