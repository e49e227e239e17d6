/*
 * Finishes a login once the login-URL step started by PostLoginRunnable reports OK, reading that
 * runnable's manager, login map and auto-login flag. With the manager's countdown open it passes
 * the login data to the maintenance dialog; otherwise it shows a notice, reports success and then
 * calls openDeepLinkType.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.module.NeoManager;

import app.account.ServerMaintenanceDialog;
import app.account.LocalizedToast;
import app.account.StringBuilders;

public final class OnLoginOkCallback implements NeoOKCallBack {
    public final PostLoginRunnable postLogin;

    public OnLoginOkCallback(PostLoginRunnable postLoginRunnable) {
        this.postLogin = postLoginRunnable;
    }

    @Override
    public final void onOk() {
        // onLoginSuccess is not called in this branch; the dialog instead gets the login map as a
        // JSON string, the manager's callback and the auto-login flag, all set before showDialog
        // runs.
        if (this.postLogin.loginManager.isOpenCountDown()) {
            ServerMaintenanceDialog instance = ServerMaintenanceDialog.getInstance();
            Activity activity = this.postLogin.loginManager.act;
            boolean autoLogin = this.postLogin.autoLogin;
            InitCallBack callBack = this.postLogin.loginManager.callBack;
            instance.accountId = NeoUtils.mapToJSON(this.postLogin.loginInfo).toString();
            instance.callback = callBack;
            instance.autoLogin = autoLogin;
            instance.showDialog(activity, false, true, 0L, "");
        } else {
            if (this.postLogin.autoLogin) {
                NeoUtils.showTopToast(
                        this.postLogin.loginManager.act,
                        String.valueOf(NeoLanguageData.getInstance().getString("Neo_Auto_Login_Notice")));
            } else {
                Activity context = NeoManager.getInstance().getContext();
                LocalizedToast.showLocalized("Neo_login_success", StringBuilders.newBuilder(""), context);
            }
            // Both toast branches lead here; the payload is the login map serialised to JSON, and
            // openDeepLinkType runs only after onLoginSuccess returns.
            this.postLogin.loginManager.callBack.onLoginSuccess(
                    NeoUtils.mapToJSON(this.postLogin.loginInfo).toString());

            NeoManager.getInstance().openDeepLinkType();
        }
    }
}
