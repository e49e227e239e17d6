/*
 * Runs on the UI thread after ClassLoginCallback.onResult: logs the fast-login click event with
 * value 0, then passes the returned record's value to fasetLoginVerfiy on the callback's
 * LoginManager.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;

import app.account.BaseInfo;

public final class ClassFastLoginRunnable implements Runnable {
    public final ClassLoginCallback callback;
    public final BaseInfo record;

    public ClassFastLoginRunnable(ClassLoginCallback wrapper,
                                  BaseInfo record) {
        super();
        this.callback = wrapper;
        this.record = record;
    }

    @Override
    public final void run() {

        NeoUtils.logOnClick("dc_neo_sdk_fastlogin_call", 0);
        this.callback.loginManager.fasetLoginVerfiy(this.record.value);
    }
}
