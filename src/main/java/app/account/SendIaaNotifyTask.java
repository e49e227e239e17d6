/*
 * Background job that reports an order id to the server's video notify endpoint. It puts the login
 * account and token, signing hashes, ids, device id and a timestamp into a map and encrypts its
 * JSON with the configured secret and IV. It encrypts IV plus secret with the public key and posts
 * the result. A zero code is only logged; otherwise a toast appears only when the response type is
 * 1.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class SendIaaNotifyTask implements Runnable {

    public final Activity activity;
    public final String orderId;

    public SendIaaNotifyTask(Activity activity, String str) {
        this.activity = activity;
        this.orderId = str;
    }

    @Override
    public final void run() {
        try {
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            long time = NeoUtils.getTimes(true);
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            paramsMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            paramsMap.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            paramsMap.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            // userLoginInfo is read without a null check, so a missing login throws here and ends
            // in the generic catch.
            paramsMap.put("account", userLoginInfo.getAccount());
            paramsMap.put("token", userLoginInfo.getAccessToken());
            paramsMap.put("orderId", this.orderId);
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            paramsMap.put("timestamp", time);
            String json = NeoUtils.getJson(paramsMap);
            // Line breaks are stripped from the key material and from the encoded output before
            // they are used or sent.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer form carries the account in plain form beside the encrypted data, along
            // with opId and gameId.
            HashMap paramsMap2 = new HashMap<>();
            paramsMap2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            paramsMap2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            paramsMap2.put("account", userLoginInfo.getAccount());
            paramsMap2.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.videoNotify(), paramsMap2, data, rsa);
            NeoLog.i("getIAANotify", "getIAANotify result:", result);
            JSONObject jsonObject = new JSONObject(result);
            // code, type and msg are all required; if any is missing the read throws, and even a
            // success only produces an error log line.
            int code = jsonObject.getInt("code");
            int type = jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                NeoLog.i("getIAANotify", "getIAANotify", msg);
            } else if (type == 1) {
                NeoUtils.showToast(this.activity, msg, code);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getIAANotify", "getIAANotify SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("getIAANotify", "getIAANotify Exception:", e.getLocalizedMessage());
        }
    }
}
