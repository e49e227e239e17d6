/*
 * Exchanges the authorization code in the intent's "code" extra for account details. It serializes
 * the request fields to JSON and encrypts them with the configured secret and iv. The iv and
 * secret, joined, are then RSA-encrypted with the public key, and both results are posted to the
 * sign-in URL. On a response code of 0 it fills a BaseInfo and passes it to owner.state.onResult
 * on the thread running this task.
 */
package app.account;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import org.json.JSONObject;

public final class DiscordSignInTask implements Runnable {

    public final ActivityHolder owner;

    public final Intent intent;

    /**
     * Sends the Discord authorization code from the intent to the sign-in endpoint.
     */
    public DiscordSignInTask(ActivityHolder owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            // Included in the encrypted payload.
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("hashValue", SignatureUtils.getSignatureHash(owner.activity));
            paramsMap.put("md5Value", SignatureUtils.getSignMd5(owner.activity));
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsMap.put("code", intent.getStringExtra("code"));
            paramsMap.put("firebaseId", NotificationHelper.getInstance().getPushId());
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(owner.activity));
            paramsMap.put("timestamp", timestamp);
            String verifyData2 = NeoUtils.getJson(paramsMap);
            // Line breaks are stripped from every encoded value so each one is sent as a single
            // line.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String replace = NeoUtils.getData(verifyData2, key, iv).replaceAll("\r\n|\r|\n", "");

            // The iv comes before the key in the RSA-wrapped string.
            String secretKey = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            secretKey = secretKey.replaceAll("\r\n|\r|\n", "");

            // The outer map repeats the ids in the clear and carries the ciphertext as "data".
            HashMap<String, Object> verifyMap = new HashMap<>();
            verifyMap.put("opId", NeoData.getInstance().getOpId());
            verifyMap.put("gameId", NeoData.getInstance().getGameId());
            verifyMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            verifyMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            verifyMap.put("data", replace);

            String verifyResult =
                    new HttpResult().dataPost(NeoUrl.getDiscordSignInUrl(), verifyMap, replace, secretKey);
            // An empty response is ignored without any callback.
            if (!TextUtils.isEmpty(verifyResult)) {
                JSONObject result = new JSONObject(verifyResult);
                // A missing code reads as -1 and is treated as failure, which is silent.
                if (result.optInt("code", -1) == 0) {
                    // If "data" is absent, the null leads to an exception, which is caught and
                    // printed below.
                    JSONObject data = result.optJSONObject("data");
                    BaseInfo info = new DefaultBaseHelper();
                    // The username fills both hint and label. The refresh token goes in value.
                    info.hint = data.optString("username");
                    info.label = data.optString("username");
                    info.value = data.optString("refreshToken");

                    owner.state.onResult(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
