/*
 * Moves both account-layer login outcomes onto the UI thread: a result record goes to
 * DoFastLoginRunnable for verification, while onVerifyToken ignores its token and schedules
 * DoThirdPartyToastRunnable, which shows a notice and reopens the login view.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.BaseInfo;
import app.account.LoginCallback;

public final class DoThirdPartyLoginCallback implements LoginCallback {
    public final LoginManager loginManager;
    public final Activity activity;

    public DoThirdPartyLoginCallback(LoginManager loginManager, Activity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public final void onResult(BaseInfo baseInfo) {
        ThreadUtil.runInUiThread(new DoFastLoginRunnable(this, baseInfo));
    }

    @Override
    public final void onVerifyToken(String str) {
        ThreadUtil.runInUiThread(new DoThirdPartyToastRunnable(this));
    }
}
