/*
 * Handles the result of an Amazon login. On success it hands the user's label and hint to
 * LoginManager for verification with type code 16. On a token failure it reports the message as a
 * login failure and closes the progress dialog.
 */
package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class AmazonLoginCallback implements LoginCallback {
    public AmazonLoginCallback() {
    }

    @Override
    public final void onResult(BaseInfo baseInfo) {
        NeoLog.i("amazon OAuthUser:" + baseInfo.label);
        try {
            LoginManager.getInstance().loginVerfiy(true, baseInfo.label, "", 16, baseInfo.hint, "");
        } catch (Exception e) {
            // A verification exception is only logged, and the progress dialog is not closed on
            // this path.
            ErrorLogger.logException(e, StringBuilders.newBuilder("amazon user is Exception:"));
        }

    }

    @Override
    public final void onVerifyToken(String msg) {
        LoginManager.getInstance().loginFail("amazon login onFilure:" + msg);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
