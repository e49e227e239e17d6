package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * VK login result: shows progress and starts login verification, or reports the failure.
 */
public final class VkLoginHandler implements LoginCallback {
    public final View view;

    public VkLoginHandler(View view) {
        this.view = view;
    }

    @Override
    public final void onResult(BaseInfo baseInfo) {
        NeoLog.i(StringBuilders.newBuilder("vkLogin OAuthUser:").append(baseInfo.label).toString());
        try {
            // The progress dialog is posted to the UI thread, while the verification call runs on
            // the thread that delivered the result. The cast needs an Activity context, which
            // VkLoginItem checks before creating this handler.
            ThreadUtil.runInUiThread(new Runnable() {
                @Override
                public final void run() {
                    ProgressUtil.getInstance()
                            .openProgressDialog((Activity) VkLoginHandler.this.view.getContext());
                }
            });
            LoginManager.getInstance().loginVerfiy(true, baseInfo.label, "", 17, baseInfo.hint, "");
        } catch (Exception e) {
            ErrorLogger.logException(e, StringBuilders.newBuilder("vkLogin user is Exception:"));
        }
    }

    @Override
    public final void onVerifyToken(String message) {
        LoginManager.getInstance().loginFail(
                new StringBuilder("vkLogin login onFilure:").append(message).toString());
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
