/*
 * Counts down a verification-code resend cooldown in one-second ticks and shows the remaining
 * seconds on the MfaCheckView's resend button only while the view's verifyType matches this
 * timer's bindType; on finish it restores the label and clears the matching timer field.
 */
package app.account;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class BindCodeTimer extends CountDownTimer {
    public final MfaCheckView mfaCheckView;
    public final String bindType;

    public BindCodeTimer(MfaCheckView mfaCheckView, long l, String str) {
        super(l, 1000L);
        this.mfaCheckView = mfaCheckView;
        this.bindType = str;
    }

    @Override
    public final void onFinish() {
        if (this.mfaCheckView.verifyType.equals(this.bindType)) {
            TextViewLocalizer.setLocalizedText("Neo_getbindcode", this.mfaCheckView.resendButton);
        }
        if (this.bindType.equals("email")) {
            this.mfaCheckView.emailTimer = null;
        } else {
            // Any bindType other than "email" clears phoneTimer.
            this.mfaCheckView.phoneTimer = null;
        }
    }

    @Override
    public final void onTick(long l) {
        if (this.mfaCheckView.verifyType.equals(this.bindType)) {
            // For l = 45300 ms the label ends in 45, because integer division drops the remainder.
            this.mfaCheckView.resendButton.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + (l / 1000));
        }
    }
}
