/*
 * Reports how a share ended: success, cancel, or error message.
 */
package com.fenlevo.neosdk.callback;

public interface NeoShareCallBack {
    void onSuccessed();

    void onCanel();

    void onError(String msg);
}
