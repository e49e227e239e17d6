/*
 * Receives the results of the IP and server-time lookups, each through its own method.
 */
package com.fenlevo.neosdk.callback;

public interface InfoCallBack {
    void onIPSucces(String result);

    void onTimeSucces(String result);
}
