/*
 * Single-method confirmation callback with no arguments and no error path.
 */
package com.fenlevo.neosdk.callback;

public interface NeoOKCallBack {
    void onOk();
}
