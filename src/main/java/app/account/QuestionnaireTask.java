/*
 * Builds an encrypted questionnaire URL for the current player and loads it in a web view. It
 * collects the app signature, SDK and game versions, account, token, role and device details into
 * a map and serializes it to JSON. The JSON is encrypted with the configured secret and IV, and iv
 * plus secret is RSA-encrypted with the public key. Both results are URL-encoded into GET
 * parameters next to the version, game and language fields, then added to the questionnaire
 * endpoint. Any exception is logged and printed, and no page is loaded.
 */
package app.account;

import android.app.Activity;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

public final class QuestionnaireTask implements Runnable {
    public final GameData gameData;
    public final Activity activity;

    public QuestionnaireTask(Activity activity, GameData gameData) {
        this.activity = activity;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        try {
            // Unlike the server-list request, a zero timestamp is not rejected here; it goes into
            // the payload as it is.
            long timestamp = NeoUtils.getTimes(false);
            // The saved user info is fetched once for each key. A missing account or accessToken
            // gives null in the map, and a value that is not a String throws ClassCastException,
            // which the catch below handles.
            String account = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("account");
            String accessToken = (String) SaveUserInfo.getInstance().getUserInfo(this.activity).get("accessToken");
            HashMap<String, Object> hashMap = new HashMap();
            hashMap.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            hashMap.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            hashMap.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            hashMap.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            hashMap.put("gameVersion", AppConfig.getInstance().gameVersion);
            hashMap.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));

            hashMap.put("account", account);
            hashMap.put("serverId", Long.valueOf(gameData.getServerId()));
            hashMap.put("roleId", gameData.getRoleId());
            hashMap.put("roleName", gameData.getRoleName());
            hashMap.put("token", accessToken);
            hashMap.put("deviceName", NeoUtils.getDeviceName());
            hashMap.put("deviceOs", NeoUtils.getOS());
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            hashMap.put("timestamp", timestamp);
            hashMap.put("ip", NeoUtils.getIP());

            // Only this JSON, once encrypted, carries the account, token, role and device details;
            // none of these appear in the URL in clear text.
            String json = NeoUtils.getJson(hashMap);

            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");

            // The IV goes before the secret, the same order the server-list request uses for its
            // RSA input.
            String encryptSecret = iv + secret;
            String rsa = NeoUtils.getRSA(encryptSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> params = new HashMap();
            params.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            params.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            params.put("lang", LanguageHelper.getLanguage(this.activity));
            // Uri.encode escapes reserved characters such as +, / and = so the values survive in
            // the query string.
            params.put("sign", Uri.encode(rsa));
            params.put("data", Uri.encode(data));

            // Because params is a HashMap, the order of the query parameters is not fixed.
            String paramsString = LoginManager.buildGetParams(params);

            String url = NeoUrl.getQuestionnaire() + "?" + paramsString;
            LoginManager.getInstance().loadWebView(this.activity, url, false);

        } catch (Exception e) {
            NeoLog.e("callQuestionnaire", "Exception:", e.getMessage());
            e.printStackTrace();
        }
    }
}
