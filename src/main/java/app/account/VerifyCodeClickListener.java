/*
 * Handles the confirm tap on a phone verification screen. After the onCheck guard it requires a
 * phone number and asks the bind view model to check the entered code. On success it shows a toast
 * and moves to the phone-change step.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class VerifyCodeClickListener implements View.OnClickListener {

    public final BaseBindAndAct activity;

    public VerifyCodeClickListener(BaseBindAndAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View btn) {
        // When onCheck returns true for this key, the tap does nothing.
        if (!NeoUtils.onCheck("claim:okButton", activity.selfAct, false)) {
            String phoneNum = activity.phoneInput.getPhoneNum();
            String strCode = activity.codeInput.getText().toString();
            BaseBindAndAct phoneActivity = activity;
            // phoneActivity doubles as a flag: it is set to null after an empty number, so no
            // request is sent; showError("") clears an earlier error.
            if (TextUtils.isEmpty(phoneNum)) {
                phoneActivity.showError(NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
                phoneActivity = null;
            } else {
                phoneActivity.showError("");
                phoneActivity = activity;
            }
            if (phoneActivity != null) {
                ResultCallback3 callback = new ResultCallback3() {
                    @Override
                    public final void callback(int code, Object data) {
                        // Only code 0 reacts here; every other code returns without a message from
                        // this listener.
                        if (code != 0) {
                            return;
                        }
                        BaseBindAndAct host = activity;
                        ToastHelper.toast(host.selfAct, NeoLanguageData.getInstance().getString("Neo_UC_VER_SUCCESS"));
                        // The new phone is phone code followed by number, read when the reply
                        // arrives: "1" and "5550100" give "15550100".
                        BaseBindAndAct.showPhoneChange(activity, activity.phoneInput.getPhoneCode() + activity.phoneInput.getPhoneNum());
                    }
                };
                // The code text is sent even when empty; only the phone number is checked before
                // the request.
                activity.bindViewModel.checkMobileCode(activity.selfAct, activity.phoneInput.getPhoneCode(), activity.phoneInput.getPhoneNum(), strCode, callback);
            }
        }
    }
}
