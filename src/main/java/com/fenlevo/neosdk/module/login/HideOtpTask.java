package com.fenlevo.neosdk.module.login;

import android.view.View;

/** The account has no e-mail for an authenticator: the OTP entry goes. */
public final class HideOtpTask implements Runnable {
    public final AvailabilityCallback callback;

    public HideOtpTask(AvailabilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // tvOtp may be unset when this runs, and then there is nothing to hide.
        if (callback.loginManager.tvOtp != null) {
            callback.loginManager.tvOtp.setVisibility(View.GONE);
        }
    }
}
