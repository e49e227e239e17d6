package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class FacebookLoginCallback implements LoginCallback {
    @Override
    public final void onResult(BaseInfo baseInfo) {
        NeoLog.i(StringBuilders.newBuilder("facebookLogin OAuthUser:").append(baseInfo.label).toString());
        try {
            // The OAuth label is passed as the user identity; the other arguments stay empty
            // strings and the method code stays 1.
            LoginManager.getInstance().loginVerfiy(true, baseInfo.label, "", 1, "", "");
        } catch (Exception e) {
            // A failure here is only logged, so the progress dialog opened for the click stays
            // open.
            ErrorLogger.logException(e, StringBuilders.newBuilder("fb user is Exception:"));
        }
    }

    @Override
    public final void onVerifyToken(String msg) {
        LoginManager.getInstance().loginFail(new StringBuilder("facebook login onFilure:").append(msg).toString());
        // Closes the progress dialog only after the failure has been reported.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
