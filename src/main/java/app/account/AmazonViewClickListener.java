/*
 * Starts Amazon login from a click, but only when NeoUtils.onCheck allows it. It shows a progress
 * dialog, records the login click and hands the result to an ActivityLoginCallback.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class AmazonViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            // If onCheck returns true, the click is dropped. The dialog opens before login starts,
            // so it is up while the login runs.
            if (!NeoUtils.onCheck("amazon", activity, true)) {
                ProgressUtil.getInstance().openProgressDialog(activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "amazon");
                ThirdLoginManager.getInstance().amazonLogin(activity, new ActivityLoginCallback(activity));
            }
        }
    }
}
