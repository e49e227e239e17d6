/*
 * Operation outcome, such as operateServerData: success, or error code with message.
 */
package com.fenlevo.neosdk.callback;

public interface OperateCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
