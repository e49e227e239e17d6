/*
 * Receives the Amazon login result for one view. On a result it logs the label, posts a progress
 * dialog to the UI thread and passes the label and hint to LoginManager.loginVerfiy. On failure it
 * reports loginFail and closes the dialog.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class AmazonViewLoginCallback implements LoginCallback {

    /**
     * Used only for its context, which run() casts to Activity.
     */
    public final View view;

    public AmazonViewLoginCallback(View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onResult(BaseInfo info) {
        NeoLog.i(StringBuilders.newBuilder("amazonLogin OAuthUser:").append(info.label).toString());

        try {
            // The dialog is posted to the UI thread, while loginVerfiy runs at once on the calling
            // thread, so the two are not ordered with each other.
            ThreadUtil.runInUiThread(new Runnable() {
                @Override
                public final void run() {
                    ProgressUtil.getInstance().openProgressDialog((Activity) view.getContext());
                }
            });
            LoginManager.getInstance().loginVerfiy(true, info.label, "", 16, info.hint, "");
        } catch (Exception ex) {
            // Exceptions from posting or verifying are logged here and not rethrown.
            ErrorLogger.logException(ex, StringBuilders.newBuilder("amazonLogin user is Exception:"));
        }
    }

    @Override
    public final void onVerifyToken(String error) {
        // The error text gets a fixed prefix before it goes to loginFail, and the dialog is closed
        // afterwards.
        LoginManager.getInstance().loginFail("amazonLogin login onFilure:" + error);
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
