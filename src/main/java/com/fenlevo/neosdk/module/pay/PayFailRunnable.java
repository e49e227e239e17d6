/*
 * Holds an error code and a message, and when run passes them to PayMPay's shared callback
 * onPayFail, with the code turned into a string.
 */
package com.fenlevo.neosdk.module.pay;

import app.account.StringBuilders;

public final class PayFailRunnable implements Runnable {
    public final int errorCode;
    public final String message;

    public PayFailRunnable(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        PayMPay.initCallBack.onPayFail(StringBuilders.newBuilder("").append(this.errorCode).toString(), this.message);
    }
}
