/*
 * Click handler for the confirm button of a phone rebinding screen. It reads the phone number and
 * verification code from the activity's inputs and insists on a non-empty phone. It then runs
 * RebindMobileTask on a worker thread, passing the area code, code, phone, the stored code and a
 * result callback. On result 0 that callback shows a success toast and finishes the activity.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class PhoneBindClickListener implements View.OnClickListener {
    public final BaseBindAndAct activity;
    public final String code;

    public PhoneBindClickListener(BaseBindAndAct activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    public void onClick(View view) {
        // When onCheck returns true for the "claim:okButton" key, the click is ignored entirely.
        if (!NeoUtils.onCheck("claim:okButton", this.activity.selfAct, false)) {
            String strPhone = this.activity.phoneInput.getPhoneNum();
            String verifyCode = this.activity.codeInput.getText().toString();
            boolean check = true;
            // Only the phone number is validated. An empty verification code is passed through,
            // and a valid phone clears any earlier error by showing "".
            if (TextUtils.isEmpty(strPhone)) {
                this.activity.showError(NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
                check = false;
            } else {
                this.activity.showError("");
            }
            if (check) {
                BindViewModel bindViewModel = this.activity.bindViewModel;
                BaseBindAndAct selfAct = this.activity.selfAct;
                String code = this.code;
                String phoneAreaCode = this.activity.phoneInput.getPhoneCode();
                // Any non-zero resultCode is ignored here, so the activity stays open and shows
                // nothing from this callback.
                ResultCallback3 bindCallback = new ResultCallback3() {
                    public void callback(int resultCode, Object data) {
                        if (resultCode == 0) {
                            ToastHelper.toast(PhoneBindClickListener.this.activity.selfAct, NeoLanguageData.getInstance().getString("Neo_UC_CHANGBIND_SUCCESS"));
                            PhoneBindClickListener.this.activity.finish();
                        }
                    }
                };
                ThreadUtil.runInSubThread(new RebindMobileTask(bindViewModel, phoneAreaCode, verifyCode, strPhone, code, selfAct, bindCallback));
            }
        }
    }
}
