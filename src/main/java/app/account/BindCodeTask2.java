/*
 * Sends a phone verification-code request for the logged-in user and applies the server's answer
 * to a BindViewModel. run gathers account, device and app-signature fields into a map and turns it
 * into JSON. It encrypts that JSON with the shared secret and iv through NeoUtils.getData and
 * RSA-encrypts iv plus secret with the public key, so both travel with a plaintext summary body.
 * The reply's code picks the outcome: success restarts the countdown at 120, and other codes
 * toast, log out or post pending data. Failures report a numbered error through
 * BindViewModel.showReproductError, and the progress dialog is closed whatever the outcome.
 */
package app.account;

import android.app.Activity;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the inputs of one request; the constructor's parameter order differs from the field order,
 * so callers pass type first and the activity as a BaseBindAndAct.
 */
public final class BindCodeTask2 implements Runnable {
    public final Activity activity;
    public final int type;
    public final String mobile;
    public final String phoneCode;
    public final String code;
    /**
     * Target of the outcome: its countdown is set on success and its pendingEmail is posted on
     * reply code 127.
     */
    public final BindViewModel ecodeView;

    public BindCodeTask2(int type, BaseBindAndAct act, BindViewModel viewModel, String mobile, String phoneCode, String code) {
        this.ecodeView = viewModel;
        this.activity = act;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
        this.code = code;
        this.type = type;
    }

    public final void run() {
        try {
            // Read first because both the encrypted params and the plain body need the account,
            // and the params also need the access token; if this returned null, the getAccount
            // call would throw and land in the generic catch.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            long timestamp = NeoUtils.getTimes(false);
            HashMap params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            params.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("account", userInfo.getAccount());
            params.put("token", userInfo.getAccessToken());
            params.put("mobile", this.mobile);
            params.put("phoneCode", this.phoneCode);
            params.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            params.put("timestamp", timestamp);
            params.put("code", this.code);
            // Type selects the endpoint. 1 uses NeoUrl.phoneCode() with no type field, and 3 uses
            // NeoUrl.phoneCodeApi() and adds type=3 to the encrypted params. Any other value
            // leaves the URL as the empty string.
            int requestType = this.type;
            String url;
            if (requestType == 1) {
                url = NeoUrl.phoneCode();
            } else {
                url = "";
                if (requestType == 3) {
                    url = NeoUrl.phoneCodeApi();
                    params.put("type", this.type);
                }
            }
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, the iv and every encoded output, so each
            // value goes out as one unbroken string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The server receives the symmetric key material as iv followed by secret,
            // RSA-encrypted with the configured public key; reordering the concatenation would
            // change what the server decrypts.
            String encryptedKey = NeoUtils
                    .getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
            // Unencrypted copy of the identifying fields plus the ciphertext under data; the
            // token, signatures, timestamp, type and code travel only inside data.
            HashMap body = new HashMap();
            body.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            body.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            body.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            body.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            body.put("account", userInfo.getAccount());
            body.put("mobile", this.mobile);
            body.put("phoneCode", this.phoneCode);
            body.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            body.put("data", data);
            // A SocketTimeoutException thrown by this call gets its own error number in the first
            // catch, separate from every other failure.
            String result = new HttpResult().dataPost(url, body, data, encryptedKey, 10000);
            NeoLog.i("phoneCodeHttp", "bindCode result:", result);
            JSONObject resultJson = new JSONObject(result);
            // code, type and msg are all required; org.json's getInt and getString throw
            // JSONException when a key is missing, which falls to the generic catch.
            final int resultCode = resultJson.getInt("code");
            final int msgType = resultJson.getInt("type");
            final String msg = resultJson.getString("msg");
            if (resultCode == 0) {
                // Only the success branch posts its work through ThreadUtil.runInUiThread; the
                // other branches call their toast and logout helpers directly from the thread
                // running this task.
                ThreadUtil.runInUiThread(
                        new Runnable() {
                            public final void run() {
                                ToastHelper.toast(BindCodeTask2.this.activity, msg);
                                BindCodeTask2.this.ecodeView.getCountdown().setValue(120);
                            }
                        }
                );
            } else if (resultCode == 118) {
                // Reply 118 shows the message with its code through NeoUtils.showToast and then
                // asks LoginManager to check for logout.
                NeoUtils.showToast(this.activity, msg, resultCode);
                LoginManager.getInstance().checkLogout();
            } else if (resultCode == 127) {
                // For 127 the reply's data string goes to pendingEmail through postValue, and a
                // toast appears only when the reply's type is 1.
                String pendingData = resultJson.getString("data");
                this.ecodeView.pendingEmail.postValue(pendingData);
                if (msgType == 1) {
                    ToastHelper.toast(this.activity, "code:" + resultCode + " , msg" + msg);
                }
            } else if (msgType == 1) {
                ToastHelper.toast(this.activity, "code:" + resultCode + " , msg" + msg);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("phoneCodeHttp", "bindCodeHttp SocketTimeoutException:", e.getLocalizedMessage());
            BindViewModel.showReproductError(this.ecodeView, this.activity, 1900001, "bindCodeHttp SocketTimeoutException:" + e.getMessage());
        } catch (Exception e) {
            NeoLog.e("phoneCodeHttp", "bindCodeHttp Exception:", e.getLocalizedMessage());
            BindViewModel.showReproductError(this.ecodeView, this.activity, 1902006, "bindCodeHttp Exception:" + e.getMessage());
        } finally {
            // Runs after success, server error and exceptions alike, so the progress dialog is
            // closed on every path.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
