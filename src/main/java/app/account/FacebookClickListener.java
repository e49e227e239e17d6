/*
 * On click, when the view belongs to an Activity and NeoUtils.onCheck returns false for "fb",
 * opens the progress dialog, records the login-method event with type 5, and starts a Facebook
 * login that reports to a new FacebookLoginCallback; other contexts are ignored.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class FacebookClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (!NeoUtils.onCheck("fb", activity, true)) {
                ProgressUtil.getInstance().openProgressDialog(activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 5, "fb");
                ThirdLoginManager.getInstance().facebookLogin(activity, new FacebookLoginCallback());
            }
        }
    }
}
