/*
 * Passes a login result on to the SDK login flow. onResult logs the received label, shows a
 * progress dialog on the UI thread and submits the label and hint to LoginManager for
 * verification. onVerifyToken reports the given text as a login failure and closes that dialog.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * 回调
 */
public final class ActivityLoginCallback implements LoginCallback {
    public final Activity activity;

    public ActivityLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseInfo info) {
        NeoLog.i(StringBuilders.newBuilder("amazonLogin OAuthUser:").append(info.label).toString());
        try {
            ThreadUtil.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressUtil.getInstance().openProgressDialog(activity);
                }
            });
            // ThreadUtil posts only the dialog to the UI thread, so onResult may be called from
            // another thread; verification runs on the calling thread, and any exception is
            // logged, not rethrown.
            LoginManager.getInstance().loginVerfiy(true, info.label, "", 16, info.hint, "");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("amazonLogin user is Exception:"));
        }
    }

    @Override
    public void onVerifyToken(String str) {
        // The failure is reported first, then the progress dialog opened in onResult is closed.
        LoginManager.getInstance().loginFail("amazonLogin login onFilure:" + str);
        ProgressUtil.getInstance().closeProgressDialog();// 收起进度条
    }
}
