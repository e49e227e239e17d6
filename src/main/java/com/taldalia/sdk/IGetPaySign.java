/*
 * Single-method callback that delivers a payment signature string.
 */
package com.taldalia.sdk;

public interface IGetPaySign {
    void onGetPaySignResult(String sign);
}
