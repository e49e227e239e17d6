/*
 * Exchanges a refresh token for a new one. It builds parameters from app identity, signature
 * hashes, SDK versions, the token, the push id and the device id, then encrypts them and posts
 * them to the Discord refresh endpoint. A code-0 reply produces a BaseInfo through onResult. Other
 * outcomes call onVerifyToken with an empty string. run() waits for the HTTP reply before it
 * returns.
 */
package app.account;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import org.json.JSONObject;

public final class TokenRefreshTask implements Runnable {
    /**
     * Supplies the activity used for the signature hashes and the device id.
     */
    public final ActivityHolder refreshContext;
    public final String refreshToken;
    public final LoginCallback callback;

    public TokenRefreshTask(ActivityHolder activityHolder, String token, LoginCallback loginCallback) {
        refreshContext = activityHolder;
        refreshToken = token;
        callback = loginCallback;
    }

    @Override
    public final void run() {
        try {
            long time = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignatureUtils.getSignatureHash(refreshContext.activity));
            params.put("md5Value", SignatureUtils.getSignMd5(refreshContext.activity));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("refreshToken", refreshToken);
            params.put("firebaseId", NotificationHelper.getInstance().getPushId());
            params.put("deviceId", NeoUtils.getDEVICE_ID(refreshContext.activity));
            params.put("timestamp", time);

            // Uses the same scheme as HotFixChecker.loadUpdateList: the JSON is encrypted with
            // secret and iv, and the sign is built from iv + secret with the public key. Line
            // breaks are stripped from each value.
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The plain outer fields are opId, gameId and the two SDK versions. The refresh token,
            // push id and device id travel only inside data.
            HashMap<String, Object> reqParams = new HashMap<>();
            reqParams.put("opId", NeoData.getInstance().getOpId());
            reqParams.put("gameId", NeoData.getInstance().getGameId());
            reqParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            reqParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            reqParams.put("data", data);

            String result = new HttpResult().dataPost(NeoUrl.discordRefreshToken(), reqParams, data, sign);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // With the default of -1, a reply without a "code" field counts as failure instead
                // of throwing.
                if (jsonObject.optInt("code", -1) == 0) {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    BaseInfo info = new DefaultBaseHelper();
                    // Hint and label both get the username, and value gets the new token. For data
                    // {"username":"u1","refreshToken":"r2"}, the result is hint "u1", label "u1",
                    // value "r2".
                    info.hint = jsonObject1.optString("username");
                    info.label = jsonObject1.optString("username");
                    info.value = jsonObject1.optString("refreshToken");
                    callback.onResult(info);
                    // Returning here keeps a successful reply from also reporting an empty token.
                    return;
                }
            }
            // An empty result or a non-zero code reports an empty token. An exception, including a
            // missing "data" object, also reports an empty token.
            callback.onVerifyToken("");
        } catch (Exception ex) {
            // If onResult itself throws, this path still calls onVerifyToken after the stack trace
            // is printed.
            ex.printStackTrace();
            callback.onVerifyToken("");
        }
    }
}
