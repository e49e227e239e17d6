/*
 * Handles the confirm tap of an email change-binding screen. After a gate check keyed on
 * "claim:okButton", it validates the entered email and shows any error on the activity. On valid
 * input it asks the activity's view model to change the email, using the stored bind code and the
 * entered verification code. A "success" reply shows a localized toast and finishes the activity.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ChangeBindClickListener implements View.OnClickListener {

    public ChangeBindClickListener(BaseBindAndAct activity, String bindCode) {
        this.activity = activity;
        this.bindCode = bindCode;
    }

    @Override
    public void onClick(View view) {
        // Any true result from NeoUtils.onCheck ends the click without validating or sending
        // anything.
        if (NeoUtils.onCheck("claim:okButton", activity.selfAct, false)) {
            return;
        }
        final BaseBindAndAct bindBased = activity;
        final String account = bindBased.emailInput.getText().toString();
        activity.codeInput.getText().toString();
        String error = "";
        boolean isSuc = true;

        // Empty and malformed input show the same message; a valid email clears the error by
        // passing an empty string to showError.
        if (TextUtils.isEmpty(account)) {
            error = NeoLanguageData.getInstance().getString("Neo_not_neEmail");
            isSuc = false;
        } else if (!NeoUtils.isEmail(account)) {
            error = NeoLanguageData.getInstance().getString("Neo_not_neEmail");
            isSuc = false;
        } else {
            error = "";
        }
        activity.showError(error);

        if (isSuc) {
            activity.bindViewModel.changeEmail(activity.selfAct, activity.emailInput.getText().toString(), this.bindCode, activity.codeInput.getText().toString(), new ResultCallback4() {
                @Override
                public void callback(Object msg) {
                    String result = (String) msg;
                    // Any other reply leaves the screen open and shows nothing.
                    if ("success".equals(result)) {
                        ToastHelper.toast(activity.selfAct,
                                NeoLanguageData.getInstance()
                                        .getString("Neo_UC_CHANGBIND_SUCCESS"));
                        activity.finish();
                    }
                }
            });
        }

    }

    public final String bindCode;
    public final BaseBindAndAct activity;
}
