/*
 * Runs after an OTP bind succeeds. It closes the bind dialog, shows a localized success toast,
 * finishes the activity, then refreshes red dots and dismisses the account switcher.
 */
package app.account;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

import android.app.Dialog;
import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class BindSuccessTask implements Runnable {
    public final OtpBindActivity activity;

    public BindSuccessTask(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialog dialog = activity.mfaBindView;
        // The dialog field can be null when no bind view was shown, so dismiss is guarded.
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(activity, NeoLanguageData.getInstance()
                        .getString("Neo_Bind_Success"), Toast.LENGTH_SHORT).
                show();
        activity.finish();
        RedDotManager.refreshRedDots(true);
        LoginManager.getInstance().dismissSwitchAccount();
    }
}
