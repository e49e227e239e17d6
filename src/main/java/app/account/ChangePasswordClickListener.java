/*
 * Validates the change-password form and, if every check passes, asks NeoRepository to reset the
 * password using the logged-in user's account type. Each failing check overwrites the pending
 * message, so the last failing check in source order is the one shown. Errors appear in the
 * activity's errorView. On success PasswordChangeCallback handles the result.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.Objects;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordAct activity;

    public ChangePasswordClickListener(ChangePasswordAct act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        String password = this.activity.oldPasswordView.getPassword();
        String password2 = this.activity.newPasswordView.getPassword();
        String password3 = this.activity.confirmPasswordView.getPassword();
        // Worked case: with all three fields empty, the message becomes the current-password
        // prompt, then the new-password prompt, then the confirm prompt. Because empty new and old
        // passwords are equal, the check at 196 finally wins.
        String string = TextUtils.isEmpty(password) ? NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD") : "";
        if (TextUtils.isEmpty(password2)) {
            string = NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD");
        }
        if (TextUtils.isEmpty(password3)) {
            string = NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD2");
        }
        // Either helper returning true rejects the new password with the same message as the
        // over-20-character rule below.
        if (NeoUtils.checkPasswordlength(password2) || NeoUtils.checkPasswordditto(password2)) {
            string = NeoLanguageData.getInstance().getString("Neo_password_ditto");
        }
        if (!Objects.equals(password2, password3)) {
            string = NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR");
        }
        if (Objects.equals(password2, password)) {
            string = NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR1");
        }
        if (password2.length() > 20) {
            string = NeoLanguageData.getInstance().getString("Neo_password_ditto");
        }
        // An empty message means no check failed. The error view is cleared, and the request is
        // sent only when stored login info exists; otherwise the click does nothing further.
        if (TextUtils.isEmpty(string)) {
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.errorView.setText("");
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            if (userLoginInfo != null) {
                NeoRepository.getInstance().resetPassword(this.activity, userLoginInfo.getType(), password, password2, password3, new PasswordChangeCallback());
                return;
            }
            return;
        }
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.errorView.setText(string);
    }
}
