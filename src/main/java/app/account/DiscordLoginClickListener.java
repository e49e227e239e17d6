/*
 * On click, starts Discord third-party login from the host social login dialog's activity. Each
 * click gets a fresh DiscordLoginCallback that forwards the result to login verification.
 */
package app.account;

import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class DiscordLoginClickListener implements View.OnClickListener {
    public final SocialLoginDialog host;

    public DiscordLoginClickListener(SocialLoginDialog socialLoginDialog) {
        host = socialLoginDialog;
    }

    @Override
    public void onClick(View v) {
        ThirdLoginManager.getInstance().discordLogin(host.activity, new DiscordLoginCallback());
    }
}
