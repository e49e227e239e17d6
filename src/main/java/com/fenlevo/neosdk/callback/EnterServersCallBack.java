/*
 * Callback reporting a server list string, or a failure code and message.
 */
package com.fenlevo.neosdk.callback;

public interface EnterServersCallBack {
    void onServersListSuccess(String serversList);

    void onServersListFail(int code, String msg);
}
