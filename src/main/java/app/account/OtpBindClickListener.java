/*
 * On click, shows the OtpUnbindDialog singleton on the activity passed in at construction.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

/**
 * Binding OTP Listener
 */
public final class OtpBindClickListener implements View.OnClickListener {
    public final OtpBindActivity activity;

    public OtpBindClickListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OtpUnbindDialog.getInstance().show(activity);
    }
}
