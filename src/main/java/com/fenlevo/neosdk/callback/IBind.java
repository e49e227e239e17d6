/*
 * Failure method shared by BindCallBack and RefreshBindCallback: error code and message.
 */
package com.fenlevo.neosdk.callback;

public interface IBind {
    void onFail(int errCode, String msg);
}
