/*
 * VIP info string on success, or error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface VIPLevelCallBack {
    void onSuccess(String vipInfo);

    void onError(int code, String msg);
}
