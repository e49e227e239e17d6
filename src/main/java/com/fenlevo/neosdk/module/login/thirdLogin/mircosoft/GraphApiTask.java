package com.fenlevo.neosdk.module.login.thirdLogin.mircosoft;

import com.microsoft.identity.client.IAuthenticationResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;

import app.account.ErrorLogger;
import app.account.LoginCallback;
import app.account.LoginResult2;

import org.json.JSONObject;

/**
 * Fetches the Graph profile with the access token and hands the result to the UI thread.
 */
public final class GraphApiTask implements Runnable {
    public final MsManager manager;
    public final IAuthenticationResult result;
    public final LoginCallback callback;

    public GraphApiTask(MsManager manager, IAuthenticationResult iAuthenticationResult, LoginCallback loginCallback) {
        this.manager = manager;
        this.result = iAuthenticationResult;
        this.callback = loginCallback;
    }

    @Override
    public final void run() {
        try {
            String response = new HttpResult().msGet(manager.defaultGraphResourceUrl, result.getAccessToken());
            JSONObject json = new JSONObject(response);
            LoginResult2 result1 = new LoginResult2();
            // optString gives an empty string for a missing field rather than throwing.
            result1.setUsername(json.optString("userPrincipalName"));
            result1.setUserId(json.optString("id"));
            NeoLog.i("microsoft callGraphAPI  onSuccess");
            ThreadUtil.runInUiThread(new UiCallbackTask(this, result1));
        } catch (Exception t) {
            t.printStackTrace();
            ErrorLogger.logException(t, new StringBuilder().append("microsoft callGraphAPI  Exception:"));
            // Any failure, including non-JSON responses, is reported as an empty token, on this
            // worker thread instead of the UI thread.
            if (callback != null) {
                callback.onVerifyToken("");
            }
        }
    }
}
