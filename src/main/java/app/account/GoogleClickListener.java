/*
 * Starts a Google sign-in from the social login dialog. NeoUtils.onCheck with key "google" runs
 * first and a true result stops everything; otherwise a progress dialog opens on the dialog's
 * activity, a login-method click event is logged with type 6 and value "Google", and
 * ThirdLoginManager begins the Google login with a fresh GoogleLoginCallback.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class GoogleClickListener implements View.OnClickListener {

    public final SocialLoginDialog dialog;

    public GoogleClickListener(SocialLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean m = NeoUtils.onCheck("google", dialog.activity, true);
        if (!m) {
            ProgressUtil.getInstance().openProgressDialog(dialog.activity);
            String eventKey = "dc_neo_sdk_new_login_method";
            int forType = 6;
            String value = "Google";
            NeoUtils.loginClick(eventKey, forType, value);
            ThirdLoginManager.getInstance().googleLogin(dialog.activity, new GoogleLoginCallback());
        }
    }

}
