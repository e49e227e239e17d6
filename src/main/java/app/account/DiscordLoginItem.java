/*
 * Describes the Discord entry of a popup: an icon asset path, the text "10", the label "discord",
 * and two ways to start the login. getClickListener returns a DiscordClickListener, which runs the
 * onCheck guard and reports to LoginVerifyCallback. click starts the same login directly, without
 * that guard, and reports to a DiscordLoginCallback.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class DiscordLoginItem implements PopupHost {

    @Override
    public final String getActionText() {
        return "fenlevo/img/discord_icon";
    }

    @Override
    public final String getPrimaryText() {
        return String.valueOf(10);
    }

    @Override
    public final String getSecondaryText() {
        return "discord";
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new DiscordClickListener();
    }

    @Override
    public final void click(View v) {
        if (v.getContext() instanceof Activity){
            Activity activity = (Activity) v.getContext();
            ThirdLoginManager.getInstance().discordLogin(activity, new DiscordLoginCallback());
        }

    }
}
