/*
 * Handles the login button of LoginDialogBuilder: it validates the typed account, password and
 * optional verification code, then starts a login through LoginManager. The values entered are
 * written back into the owner's userId and password fields, so the builder keeps the last attempt.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginDialogBuilder owner;

    public LoginClickListener(LoginDialogBuilder loginDialogBuilder) {
        this.owner = loginDialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // When NeoUtils.onCheck returns true for "toneoLogin", the click is ignored altogether.
        if (!NeoUtils.onCheck("toneoLogin", this.owner.mContext, true)) {
            // The stored values are the field text after EditTextHelper.replaceInText swaps " "
            // for "". They are checked in order: both non-empty, then email form, then the code.
            this.owner.userId = EditTextHelper.replaceInText(this.owner.emailText, " ", "");
            this.owner.password = EditTextHelper.replaceInText(this.owner.pwdText, " ", "");
            if (TextUtils.isEmpty(this.owner.userId) || TextUtils.isEmpty(this.owner.password)) {
                LocalizedToast.showLocalized("Neo_account_null", StringBuilders.newBuilder(""), this.owner.mContext);
            } else if (!NeoUtils.isEmail(this.owner.userId)) {
                LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), this.owner.mContext);
            } else if (this.owner.setCode.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(this.owner.setCode.getText().toString())) {
                ProgressUtil.getInstance().openProgressDialog(this.owner.mContext);
                NeoLog.i("setNeoLogin", "neo login:", this.owner.userId);
                String verfifyCodeString = EditTextHelper.replaceInText(this.owner.setCode, " ", "");
                // A login-method event is logged before the request; an exception from loginVerfiy
                // produces only a warning log.
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 2, "account");
                try {
                    LoginManager.getInstance().loginVerfiy(true, this.owner.userId, this.owner.password, 0, "", verfifyCodeString);
                } catch (Exception e) {
                    NeoLog.w("setNeoLogin", "neo login user is Exception:", e.getLocalizedMessage());
                }
            } else {
                LocalizedToast.showLocalized("Neo_code_null", StringBuilders.newBuilder(""), this.owner.mContext);
            }
        }
    }
}
