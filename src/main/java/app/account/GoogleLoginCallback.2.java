package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GoogleLoginCallback implements LoginCallback {

    @Override
    public void onResult(BaseInfo user) {
        // The label and hint fields of the result feed the verification call, with login type 2.
        NeoLog.i("google OAuthUser:" + user.label);
        try {
            LoginManager.getInstance().loginVerfiy(true, user.label,
                    "", 2, user.hint, "");
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("google user is Exception:"));
        }
    }

    @Override
    public void onVerifyToken(String msg) {
        // Failure path: reports the error and closes the progress dialog opened by the click
        // handler.
        LoginManager.getInstance().loginFail("google login onFilure:" + msg);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
