/*
 * Hands a Discord auth record's label and value to LoginManager login verification. onVerifyToken
 * has no effect.
 */
package app.account;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class DiscordLoginCallback implements LoginCallback {
    @Override
    public void onVerifyToken(String error) {

    }

    @Override
    public void onResult(BaseInfo authRecord) {
        // 10 为 Discord 登录类型
        LoginManager.getInstance().loginVerfiy(true, authRecord.label, authRecord.value, 10, "", "");
    }
}
