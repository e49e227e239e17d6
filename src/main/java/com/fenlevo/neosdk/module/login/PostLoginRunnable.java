/*
 * Runs the follow-up to a login: it may call googlePcBind with the saved account and access token,
 * then starts the login-URL step with an OnLoginOkCallback that finishes the login, and resumes
 * PayManager when the "pay" transfer check passes.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

import app.account.AppConfig;

public final class PostLoginRunnable implements Runnable {
    public final LoginManager loginManager;
    public final Map loginInfo;
    public final boolean autoLogin;

    public PostLoginRunnable(LoginManager loginManager, Map loginInfo, boolean autoLogin) {
        this.loginManager = loginManager;
        this.loginInfo = loginInfo;
        this.autoLogin = autoLogin;
    }

    @Override
    public final void run() {
        // Read outside the try, so a failure here aborts the run; once loaded, both reads return
        // the same cached user map.
        String userName = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("account");

        try {
            String token = (String) SaveUserInfo.getInstance().getUserInfo(loginManager.act).get("accessToken");

            if (LoginManager.hasPlayGames()) {
                Object type = loginInfo.get("type");
                // Only the type strings "5" or "6" qualify; a failure anywhere in this block is
                // printed and the login still proceeds.
                if ("5".equals(type) || "6".equals(type)) {
                    loginManager.googlePcBind(userName, token);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        AppConfig.getInstance().showLoginUrl(new OnLoginOkCallback(this));

        if (NeoUtils.isTransfer("pay"))
            PayManager.getInstance().onResume();
    }
}
