/*
 * Reports the results of three server calls: the full list, the "my" list, and connecting. Each
 * has a success method and a failure method carrying a code.
 */
package com.fenlevo.neosdk.callback;

public interface ServersCallBack {
    void onServersListSuccess(String data);

    void onServersListFail(int code, String error);

    void onMyServersListSucess(String data);

    void onMyServersListFail(int code, String error);

    void onConnectServerSucess();

    void onConnectServerFail(int code, String error);
}
