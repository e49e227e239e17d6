/*
 * Sends a Microsoft login result to LoginManager verification with the label, the hint twice and
 * code 11; the token callback is left empty.
 */
package app.account;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class MicrosoftLoginListener implements LoginCallback {
    @Override
    public final void onVerifyToken(String data) {
    }

    @Override
    public final void onResult(BaseInfo ms_login_info) {
        LoginManager.getInstance().loginVerfiy(true,
                ms_login_info.label,
                ms_login_info.hint,
                11,
                ms_login_info.hint,
                "");
    }
}
