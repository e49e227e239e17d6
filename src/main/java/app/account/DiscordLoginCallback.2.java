package app.account;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class DiscordLoginCallback implements LoginCallback {

    @Override
    public final void onResult(BaseInfo data) {
        // data is used without a null check; a null result throws here.
        LoginManager.getInstance().loginVerfiy(true, data.label, data.value, 10,"","");
    }

    @Override
    public final void onVerifyToken(String token) {

    }
}
