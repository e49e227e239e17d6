/*
 * Builds an encrypted, signed request that changes the account's authorization using authCode,
 * posts it, and hands the decrypted reply to the callback. dataPost returns the reply body
 * directly, so run blocks until the server answers; only the callback is moved to the UI thread.
 * Request fields come from the logged-in user, the app signature values and NeoData config, and
 * the same cleaned key and iv both encrypt the request and decrypt the reply. On a non-zero code
 * the server's type field decides whether a toast appears; exceptions are only logged.
 */
package app.account;

import android.app.Activity;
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

/**
 * 请求更换 Google 授权，成功后把解密后的数据回调出去。
 */
public final class ChangeGoogleAuthorizeTask implements Runnable {

    /**
     * Stored as a Context although the constructor takes an Activity; it supplies user info and
     * signature values, and is used for the failure toast.
     */
    public final Context context;
    public final String authCode;
    public final ResultCallback4 callback;

    public ChangeGoogleAuthorizeTask(Activity activity, String authCode, ResultCallback4 callback) {
        this.context = activity;
        this.authCode = authCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Declared outside the try so the failure branch below can read the parsed reply; every
        // catch returns, so it is always assigned when that branch runs.
        JSONObject jsonObject;
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);

            long times = NeoUtils.getTimes(false);
            String signHash = SignatureUtils.getSignatureHash(context);
            String md5 = SignatureUtils.getSignMd5(context);

            // Inner payload, which is serialized to JSON and encrypted; only opId and gameId are
            // repeated unencrypted in the outer map.
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("hashValue", signHash);
            dataMap.put("md5Value", md5);
            dataMap.put("opId", NeoData.getInstance().getOpId());
            dataMap.put("gameId", NeoData.getInstance().getGameId());
            dataMap.put("timestamp", times);
            dataMap.put("authCode", authCode);
            dataMap.put("token", userInfo.getAccessToken());
            dataMap.put("username", userInfo.getUserName());
            dataMap.put("account", userInfo.getAccount());
            dataMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));

            String dataJson = NeoUtils.getJson(dataMap);

            // Line breaks are stripped, e.g. "ab\r\ncd" becomes "abcd". The same cleaned key and
            // iv later decrypt the reply, so both steps must use identical values.
            String encodeKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String encodeIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String encodeData = NeoUtils.getData(dataJson, encodeKey, encodeIv).replaceAll("\r\n|\r|\n", "");
            // The signature value is computed from iv followed by key, in that order, together
            // with the configured public key.
            String dataSign = NeoUtils.getRSA((encodeIv + encodeKey), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("data", encodeData);

            HttpResult httpResult = new HttpResult();
            String url = NeoUrl.changeGoogleAuthorize();
            // encodeData travels in the form map and is also passed with dataSign as separate
            // arguments to dataPost.
            String result = httpResult.dataPost(url, map, encodeData, dataSign);

            jsonObject = new JSONObject(result);

            // Only code 0 counts as success; any other code falls out of the try to the failure
            // branch. A missing code field throws and is caught below.
            if (jsonObject.getInt("code") == 0) {
                NeoLog.i("changeGoogleAuthorize", "changeGoogleAuthorize result onSuccess!", "");
                String data = jsonObject.getString("data");
                String enc_key = encodeKey;
                String enc_iv = encodeIv;

                // Decrypted with the request's key and iv. getResult is final so the UI-thread
                // Runnable can capture it.
                final String getResult = NeoUtils.decryptFromBase64(data, enc_key, enc_iv).replaceAll("\r\n|\r|\n", "");
                // A null callback skips delivery, but the success is still logged.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(getResult);
                        }
                    });
                }
                NeoLog.i("changeGoogleAuthorize", "changeGoogleAuthorize result onSuccess!", getResult);
                return;
            }
        } catch (SocketTimeoutException p) {
            NeoLog.e("changeGoogleAuthorize", "changeGoogleAuthorize SocketTimeoutException:", p.getLocalizedMessage());
            return;
        } catch (Exception e) {
            NeoLog.e("changeGoogleAuthorize", "changeGoogleAuthorize Exception:", e.getMessage());
            return;
        }
        // 失败时按服务端返回的 type 决定是否提示
        try {
            // Both type and repeat must be present; otherwise the exception is only printed and no
            // toast appears.
            int type = jsonObject.getInt("type");
            int repeat = jsonObject.getInt("repeat");
            // Only type 1 shows a toast: msg plus the code in brackets, e.g. msg "Expired" with
            // code 3 gives "Expired [3]".
            if (type == 1) {
                String errCode = jsonObject.getString("code");
                ToastHelper.toast(context, jsonObject.getString("msg") + " [" + errCode + "]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
