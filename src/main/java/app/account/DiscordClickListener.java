/*
 * Starts a Discord login from a view whose context is an Activity, unless NeoUtils.onCheck with
 * the "discord" key vetoes it; results go to a new LoginVerifyCallback.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class DiscordClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        // Views in a non-Activity context are ignored, because the login call needs an Activity.
        if (v.getContext() instanceof Activity){
            Activity act = (Activity) v.getContext();
            if (NeoUtils.onCheck("discord",act,true)){
                return;
            }
            ThirdLoginManager.getInstance().discordLogin(act, new LoginVerifyCallback());
        }
    }
}
