/*
 * LoginCallback that forwards a result's label and value to LoginManager.loginVerfiy along with
 * fixed arguments, and does nothing on token verification.
 */
package app.account;

import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * 登录验证参数回调 -- LoginCallback
 */
public final class LoginVerifyCallback implements LoginCallback {

    @Override
    public final void onResult(BaseInfo baseInfo) {
        LoginManager.getInstance().loginVerfiy(true, baseInfo.label, baseInfo.value,
                10, "", "");
    }

    @Override
    public final void onVerifyToken(String token) {
    }
}
