/*
 * Asks the server to send a verification code to the given secure email for the logged-in account.
 * It puts account, token, signature hashes, device ID and timestamp into a map, serializes it to
 * JSON, and encrypts it with the configured secret and IV. It RSA-encrypts iv + key with the
 * public key as the signature, then posts a smaller plain map along with the ciphertext. A success
 * posts a toast and a countdown reset to the UI thread. Failures go through
 * BindViewModel.showReproductError, and the progress dialog is closed on every exit path.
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求发送验证码的任务线程
 */
public final class BindCodeTask implements Runnable {
    public final Activity activity;
    public final String secureEmail;
    public final BindViewModel owner;

    public BindCodeTask(BindViewModel bindViewModel, BaseBindAndAct activity, String str) {
        this.owner = bindViewModel;
        this.activity = activity;
        this.secureEmail = str;
    }

    @Override
    public void run() {
        try {
            UserInfo saInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            // A zero timestamp counts as failure, so nothing is sent and error 1902006 is
            // reported.
            long timeStamp = NeoUtils.getTimes(false);
            if (timeStamp != 0) {
                // Inner payload: hashes, token, device ID and timestamp travel only inside the
                // encrypted data field.
                Map<String, Object> dataParam = new HashMap<>();
                dataParam.put("opId", NeoData.getInstance().getOpId());
                dataParam.put("gameId", NeoData.getInstance().getGameId());
                dataParam.put("hashValue", SignatureUtils.getSignatureHash(activity));
                dataParam.put("md5Value", SignatureUtils.getSignMd5(activity));
                dataParam.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                dataParam.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                dataParam.put("account", saInfo.getAccount());
                dataParam.put("token", saInfo.getAccessToken());
                dataParam.put("secureEmail", secureEmail);
                dataParam.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                dataParam.put("timestamp", timeStamp);
                String encryptStr = NeoUtils.getJson(dataParam);
                // Line breaks are stripped from the key, IV, ciphertext and RSA output so each is
                // a single-line value.
                String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(encryptStr, key, iv).replaceAll("\r\n|\r|\n", "");
                // The RSA input is iv followed by key, in that order, encrypted with the
                // configured public key.
                String signVerify = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // Outer map sent in plain form: identifying fields plus the ciphertext, without
                // token, hashes or timestamp.
                dataParam = new HashMap<>();
                dataParam.put("opId", NeoData.getInstance().getOpId());
                dataParam.put("gameId", NeoData.getInstance().getGameId());
                dataParam.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                dataParam.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                dataParam.put("account", saInfo.getAccount());
                dataParam.put("secureEmail", secureEmail);
                dataParam.put("data", data);
                // A SocketTimeoutException from this post, which gets a 10000 timeout argument,
                // lands in the first catch and is reported as 1900001.
                String resultStr = new HttpResult().dataPost(NeoUrl.emailCode(), dataParam, data, signVerify, 10000);
                NeoLog.i("bindCodeHttp", "bindCode result:", resultStr);
                JSONObject jsonObject = new JSONObject(resultStr);
                // code, type and msg must all be present; a missing key throws JSONException,
                // which the generic catch reports as 1902006.
                int code = jsonObject.getInt("code");
                int type = jsonObject.getInt("type");
                final String msg = jsonObject.getString("msg");
                // Both actions touch UI state, so they are posted to the UI thread; the owner's
                // countdown restarts at 120.
                if (code == 0) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.toast(activity, msg);
                            owner.getCountdown().setValue(120);
                        }
                    });
                } else if (code == 118) {
                    // Code 118 also triggers LoginManager's logout check after showing the
                    // message.
                    NeoUtils.showToast(activity, msg, code);
                    LoginManager.getInstance().checkLogout();
                } else if (type == 1) {
                    // Other failure codes reach the user only when type is 1; any other type shows
                    // nothing.
                    NeoUtils.showToast(activity, msg, code);
                }
            } else {
                BindViewModel.showReproductError(owner, activity, 1902006, "bindCodeHttp timeStamp error:getTimestamp is null");
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp SocketTimeoutException:", e.getLocalizedMessage());
            BindViewModel.showReproductError(owner, activity, 1900001, "bindCodeHttp SocketTimeoutException:" + e.getMessage());
        } catch (Exception e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp Exception:", e.getLocalizedMessage());
            BindViewModel.showReproductError(owner, activity, 1902006, "bindCodeHttp Exception:" + e.getMessage());
        } finally {
            // Runs on success, on the zero-timestamp path and after either catch.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
