/*
 * Drives the owner's get-code button during a countdown. Each one-second tick disables the button
 * and shows the localized label with the seconds left, and finishing enables it again with the
 * plain label.
 */
package app.account;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PhoneCodeCountdown extends CountDownTimer {
    public final BindPhoneHandler owner;

    public PhoneCodeCountdown(BindPhoneHandler owner, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        try {
            // Prefixing an empty string turns a null lookup into the text "null" instead of
            // failing.
            String getCodeText = "" + NeoLanguageData.getInstance().getString("Neo_getbindcode");
            this.owner.getCodeButton.setEnabled(true);
            this.owner.getCodeButton.setText(getCodeText);
        } catch (Exception e) {
            NeoLog.e("setPhoneRefresh", "onFinish Exception:", e.getLocalizedMessage());
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            String getCodeText = "" + NeoLanguageData.getInstance().getString("Neo_getbindcode");
            this.owner.getCodeButton.setEnabled(false);
            // Integer division floors, so 4500 ms left shows (4); any UI error is only logged.
            this.owner.getCodeButton.setText(getCodeText + "("+(millisUntilFinished / 1000L)+")");
        } catch (Exception e) {
            NeoLog.e("setPhoneRefresh", "onTick Exception:", e.getLocalizedMessage());
        }
    }
}
