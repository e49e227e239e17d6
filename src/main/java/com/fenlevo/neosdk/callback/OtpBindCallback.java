/*
 * Single-method callback that reports one integer type value.
 */
package com.fenlevo.neosdk.callback;

public interface OtpBindCallback {

    void callback(int type);
}
