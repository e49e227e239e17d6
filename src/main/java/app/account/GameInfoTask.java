/*
 * Fetches game info for the logged-in user on a worker thread and hands the decrypted JSON text to
 * a callback on the UI thread. The request carries the app signature values, ids, a timestamp, the
 * user's token, name and account, and the device id, all encrypted with the configured secret and
 * iv. The concatenation iv+secret is RSA-signed with the public key. The SDK version values are
 * sent in plain beside the ciphertext. If the reply code is non-zero, the callback is never
 * called, and a toast appears only when the reply says type 1. Timeouts and other exceptions are
 * only logged.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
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

public final class GameInfoTask implements Runnable {

    public final Context context;
    public final ResultCallback4<String> callback;

    public GameInfoTask(Context context, ResultCallback4<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        // data is declared outside the try so the non-zero-code path after it can read it. Every
        // catch returns, so data is always assigned when that path runs.
        final JSONObject data;
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(this.context));
            params.put("md5Value", SignatureUtils.getSignMd5(this.context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", times);
            params.put("token", userInfo.getAccessToken());
            params.put("username", userInfo.getUserName());
            params.put("account", userInfo.getAccount());
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encrypted = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The signature input is the iv followed by the secret, the same order the bind-info
            // request uses.
            StringBuilder signature = new StringBuilder(String.valueOf(iv));
            String sb = signature.append(secret).toString();
            String rsaCode = NeoUtils.getRSA(sb, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap mapParam = new HashMap<>();
            mapParam.put("opId", NeoData.getInstance().getOpId());
            mapParam.put("gameId", NeoData.getInstance().getGameId());
            mapParam.put("data", encrypted);
            mapParam.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            mapParam.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String result = new HttpResult().dataPost(NeoUrl.getGameInfo(), mapParam, encrypted, rsaCode);
            data = new JSONObject(result);
            if (data.getInt("code") == 0) {
                NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", "");
                final String decryptData = NeoUtils.decryptFromBase64(data.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                // With a null callback the decrypted data is still logged, but nothing else
                // happens.
                if (this.callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        public void run() {
                            callback.callback(decryptData);
                        }
                    });
                }
                NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", decryptData);
                return;
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize SocketTimeoutException:", e.getLocalizedMessage());
            return;
        } catch (Exception e) {
            NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize Exception:", e.getMessage());
            return;
        }
        // Reached only when the code is non-zero. repeat is read but not used, yet a missing
        // repeat key throws and suppresses the toast. With type 1 the toast reads as msg then the
        // code in brackets, e.g. "Expired [5]".
        try {
            int type = data.getInt("type");
            data.getInt("repeat");
            if (type == 1) {
                String code = data.getString("code");
                ToastHelper.toast(this.context, data.getString("msg") + " [" + code + "]");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
