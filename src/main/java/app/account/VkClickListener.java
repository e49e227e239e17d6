/*
 * Starts VK login from a tap on the VK icon, opening a progress dialog and recording the chosen
 * login method first.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

/**
 * Starts the VK login flow when the VK icon is tapped (with login-method tracking).
 */
public final class VkClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Taps from a view whose context is not an Activity do nothing.
        if (v.getContext() instanceof Activity) {
            Activity activity = (Activity) v.getContext();
            // The login proceeds only when onCheck returns false for the vk key; otherwise no
            // dialog opens and nothing is recorded.
            if (!NeoUtils.onCheck("vk", activity, true)) {
                ProgressUtil.getInstance().openProgressDialog(activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "vk");
                ThirdLoginManager.getInstance().vkLogin(activity, new VkLoginCallback(activity));
            }
        }
    }
}
