/*
 * Moves both account-layer login outcomes onto the UI thread: the result record goes to
 * FastLoginRunnable for verification, and onVerifyToken ignores its token and schedules
 * ThirdPartyToastRunnable to show a notice and reopen the login view.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.BaseInfo;
import app.account.LoginCallback;

public final class FastLoginCallback implements LoginCallback {
    public final LoginManager loginManager;
    public final Activity activity;

    public FastLoginCallback(LoginManager loginManager2, Activity activity2) {
        this.loginManager = loginManager2;
        this.activity = activity2;
    }

    @Override
    public final void onResult(BaseInfo baseInfo) {
        ThreadUtil.runInUiThread(new FastLoginRunnable(this, baseInfo));
    }

    @Override
    public final void onVerifyToken(String str) {
        ThreadUtil.runInUiThread(new ThirdPartyToastRunnable(this));
    }
}
