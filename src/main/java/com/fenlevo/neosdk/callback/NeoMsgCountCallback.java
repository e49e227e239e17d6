/*
 * Single-method callback reporting a maximum number together with a data string.
 */
package com.fenlevo.neosdk.callback;

public interface NeoMsgCountCallback {
    void msgCountCallback(int maxNum, String data);
}
