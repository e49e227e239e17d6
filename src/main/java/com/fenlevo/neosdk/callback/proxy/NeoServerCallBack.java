/*
 * Server list callback like EnterServersCallBack, plus an argument-free onClose method.
 */
package com.fenlevo.neosdk.callback.proxy;

public interface NeoServerCallBack {

    void onServersListSuccess(String serversList);

    void onServersListFail(int code, String msg);

    void onClose();
}
