package com.fenlevo.neosdk.module.login;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.GoogleAuthorizeTask;

/** No authenticator is bound yet: the OTP entry shows and opens the binding of one. */
public final class ShowBindOtpTask implements Runnable {
    public final AvailabilityCallback callback;

    public ShowBindOtpTask(AvailabilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // tvOtp must be set before this runs, since it is used without a null check.
        callback.loginManager.tvOtp.setVisibility(View.VISIBLE);
        // The authorize task runs off the UI thread, with null as its second argument.
        callback.loginManager.tvOtp.setOnClickListener(v -> ThreadUtil.runInSubThread(new GoogleAuthorizeTask(callback.activity, null)));
    }
}
