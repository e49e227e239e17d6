/*
 * Forwards a third-party login result to LoginManager.loginVerfiy. It passes label, then hint
 * twice, the fixed value 11 and an empty string. Token callbacks are ignored.
 */
package app.account;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class ThirdLoginCallback implements LoginCallback {
    @Override
    public final void onResult(BaseInfo info) {
        LoginManager.getInstance().loginVerfiy(true, info.label,
                info.hint, 11, info.hint, "");
    }

    @Override
    public final void onVerifyToken(String token) {

    }
}
