/*
 * Validates and submits a phone-plus-code login when the button is clicked. It strips spaces from
 * the phone and code inputs, takes the country code without its plus sign, and stores the code on
 * the form. If either input is empty a localized toast is shown and nothing is sent; otherwise a
 * progress dialog opens and LoginManager verification runs with the country code prefixed to the
 * phone.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final PhoneLoginForm loginForm;

    public PhoneLoginClickListener(PhoneLoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public final void onClick(View view) {
        // When NeoUtils.onCheck returns true for this action, the click is dropped before any
        // input is read.
        if (NeoUtils.onCheck("toPhoneLogin", this.loginForm.activity, true)) {
            return;
        }
        String phone = EditTextHelper.replaceInText(this.loginForm.phoneInput, " ", "");
        String nationalId =
                PhoneLoginForm.countryCodeView.getText().toString().trim().replace("+", "");
        PhoneLoginForm form = this.loginForm;
        // The code is stored on the form before validation, so savedText holds the latest input
        // even when the phone check fails.
        form.savedText = EditTextHelper.replaceInText(form.verifyCodeInput, " ", "");
        if (TextUtils.isEmpty(phone)) {
            Activity activity = this.loginForm.activity;
            LocalizedToast.showLocalized("Neo_account_null", StringBuilders.newBuilder(""), activity);
            return;
        }
        if (TextUtils.isEmpty(this.loginForm.savedText)) {
            Activity activity = this.loginForm.activity;
            LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), activity);
            return;
        }
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", 4, "phone");
        NeoLog.i("neo  phone login:" + phone);
        try {
            ProgressUtil.getInstance().openProgressDialog(this.loginForm.activity);
            // The account argument joins country code and phone with no separator, so 44 and
            // 7000123 give 447000123; any exception from the dialog or the call is logged and
            // swallowed.
            LoginManager.getInstance().loginVerfiy(false,
                    true,
                    nationalId + phone,
                    "",
                    12,
                    "",
                    this.loginForm.savedText,
                    0,
                    nationalId);
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("neo phone login is Exception:"));
        }
    }
}
