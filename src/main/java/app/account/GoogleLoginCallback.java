/*
 * Handles the Google sign-in result. onResult passes the user's label and hint to LoginManager for
 * verification. onVerifyToken reports the failure text to LoginManager and closes the progress
 * dialog.
 */
package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GoogleLoginCallback implements LoginCallback {

    public final void onResult(final BaseInfo user) {
        NeoLog.i(StringBuilders.newBuilder("googleLogin OAuthUser:").append(user.label).toString());
        try {
            // Any exception from the verify call is logged here and not rethrown.
            LoginManager.getInstance().loginVerfiy(true, user.label, "", 2, user.hint, "");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("gg user is Exception:"));
        }
    }

    public final void onVerifyToken(String info) {
        LoginManager.getInstance().loginFail("google login onFilure:" + info);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
