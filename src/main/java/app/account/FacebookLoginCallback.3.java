package app.account;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * 回调
 */
public final class FacebookLoginCallback implements LoginCallback {

    /**
     * Verifies the returned label as the account with login type 1; a failure is only logged and
     * the progress dialog stays open.
     */
    @Override
    public void onResult(BaseInfo info) {
        NeoLog.i(StringBuilders.newBuilder("facebookLogin OAuthUser:").append(info.label).toString());
        try {
            LoginManager.getInstance().loginVerfiy(true, info.label, "", 1, "", "");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("fb user is Exception:"));
        }
    }

    @Override
    public void onVerifyToken(String str) {
        LoginManager.getInstance().loginFail("facebook login onFilure:" + str);
        ProgressUtil.getInstance().closeProgressDialog();// 收起进度条
    }
}
