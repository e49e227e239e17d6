package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class VkLoginCallback implements LoginCallback {
    public final Activity activity;

    public VkLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyToken(String error) {
        // Failure is reported to LoginManager and then the progress dialog closes, so the screen
        // is not left waiting.
        String fullError = "vkLogin login onFilure:" + error;
        LoginManager.getInstance().loginFail(fullError);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public void onResult(AuthRecord authRecord) {
        NeoLog.i(StringBuilders.newBuilder("vkLogin OAuthUser:")
                .append(authRecord.label).toString());
        try {
            // The progress dialog must be opened on the UI thread because this callback may arrive
            // on another thread.
            ThreadUtil.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressUtil.getInstance().openProgressDialog(activity);
                }
            });
            // 17 为 VK 登录类型
            LoginManager.getInstance().loginVerfiy(true, authRecord.label, "",
                    17, authRecord.hint, "");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("vkLogin user is Exception:"));
        }
    }
}
