package com.fenlevo.neosdk.module.login;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.MFAUnbindAct;

/** An authenticator is bound: the OTP entry shows and opens its unbinding, before another is bound. */
public final class ShowRebindOtpTask implements Runnable {
    public final AvailabilityCallback callback;

    public ShowRebindOtpTask(AvailabilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // tvOtp must be set before this runs, since it is used without a null check.
        callback.loginManager.tvOtp.setVisibility(View.VISIBLE);
        // The unbind screen starts from the callback's activity, not from the login manager's.
        callback.loginManager.tvOtp.setOnClickListener(v -> callback.activity.startActivity(new Intent(callback.activity, MFAUnbindAct.class)));
    }
}
