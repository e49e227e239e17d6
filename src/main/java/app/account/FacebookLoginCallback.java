/*
 * Forwards a Facebook login outcome to LoginManager. A result sends the user's label for
 * verification, and onVerifyToken reports a login failure and closes the progress dialog.
 */
package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class FacebookLoginCallback implements LoginCallback {
    @Override
    public final void onResult(BaseInfo baseInfo) {
        NeoLog.i("facebookLogin OAuthUser:" + baseInfo.label);
        try {
            // Login type 1 is passed with empty strings for the other arguments; any exception
            // here is logged and not rethrown.
            LoginManager.getInstance().loginVerfiy(true, baseInfo.label, "", 1, "", "");
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("fb user is Exception:"));
        }
    }

    @Override
    public final void onVerifyToken(String str) {
        LoginManager.getInstance().loginFail("facebook login onFilure:" + str);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
