/*
 * Forwards a Microsoft login result to LoginManager verification with the info's label, its hint
 * twice and the fixed code 11; onVerifyToken does nothing.
 */
package app.account;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class MicrosoftLoginCallback implements LoginCallback {
    @Override
    public final void onVerifyToken(String data) {
    }

    @Override
    public final void onResult(BaseInfo ms_login_info) {
        LoginManager.getInstance().loginVerfiy(
                true,
                ms_login_info.label,
                ms_login_info.hint,
                11,
                ms_login_info.hint,
                "");
    }
}
