/*
 * Runs on the UI thread after FastLoginCallback.onResult: logs the fast-login click event with
 * value 0, then passes the record's value to fasetLoginVerfiy on the callback's LoginManager.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;

import app.account.BaseInfo;

public final class FastLoginRunnable implements Runnable {
    public final FastLoginCallback callback;
    public final BaseInfo record;

    public FastLoginRunnable(FastLoginCallback callback,
                             BaseInfo record) {
        super();
        this.callback = callback;
        this.record = record;
    }

    @Override
    public final void run() {

        NeoUtils.logOnClick("dc_neo_sdk_fastlogin_call", 0);
        callback.loginManager.fasetLoginVerfiy(this.record.value);
    }
}
