/*
 * Parses the JSON string handed back by the account layer, reads its integer "available" field and
 * schedules a UI-thread task on the shared LoginManager that hides or shows the OTP entry to
 * match.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.account.ResultCallback4;

import org.json.JSONObject;

public final class AvailabilityCallback implements ResultCallback4 {
    public final LoginManager loginManager;
    public final Activity activity;

    public AvailabilityCallback(LoginManager loginManager, Activity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public final void callback(Object obj) {
        int available;
        String jsonStr = (String) obj;
        try {
            available = new JSONObject(jsonStr).getInt("available");
            // 0 always schedules HideOtpTask; 1 and 2 schedule the bind or rebind task only when
            // tvOtp exists; any other value, a missing field or bad JSON ends with just a printed
            // stack trace.
            if (available == 0) {
                ThreadUtil.runInUiThread(new HideOtpTask(this));
            } else if (1 == available) {
                if (this.loginManager.tvOtp != null) {
                    ThreadUtil.runInUiThread(new ShowBindOtpTask(this));
                }
            } else if (2 == available && this.loginManager.tvOtp != null) {
                ThreadUtil.runInUiThread(new ShowRebindOtpTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
