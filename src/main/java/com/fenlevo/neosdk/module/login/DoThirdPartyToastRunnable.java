/*
 * Runs on the UI thread for DoThirdPartyLoginCallback.onVerifyToken: toasts the localized
 * "Neo_Third_party" text on the callback's activity, then reopens the login view on that activity
 * through the shared LoginManager.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class DoThirdPartyToastRunnable implements Runnable {
    public final DoThirdPartyLoginCallback callback;

    public DoThirdPartyToastRunnable(DoThirdPartyLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastHelper.toast(
                this.callback.activity,
                NeoLanguageData.getInstance().getString("Neo_Third_party"));
        this.callback.loginManager.openLoginView(this.callback.activity);
    }
}
