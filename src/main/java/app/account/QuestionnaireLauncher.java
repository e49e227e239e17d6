/*
 * Runnable that opens a questionnaire page in the SDK web view with a signed query string. It
 * gathers account, access token, app signature values, SDK and game identifiers, device details,
 * IP and a timestamp into a map and serializes it to JSON. That JSON is passed through
 * NeoUtils.getData with the configured secret and iv. Separately, iv followed by secret goes
 * through NeoUtils.getRSA with the public key to form the sign. Both results go URL-encoded into
 * the query next to plain SDK, game and language fields. Any exception is logged, and run returns
 * without rethrowing.
 */
package app.account;

import android.app.Activity;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class QuestionnaireLauncher implements Runnable {
    public final Activity activity;
    public final String url;

    public QuestionnaireLauncher(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            String account = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("account");
            String token = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("accessToken");
            // baseParams only feeds the JSON payload; none of its entries appear as separate query
            // fields.
            java.util.HashMap<String, Object> baseParams = new java.util.HashMap<>();
            baseParams.put("hashValue", SignatureUtils.getSignatureHash(activity));
            baseParams.put("md5Value", SignatureUtils.getSignMd5(activity));
            baseParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            baseParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            baseParams.put("gameVersion", AppConfig.getInstance().gameVersion);
            baseParams.put("opId", NeoData.getInstance().getOpId());
            baseParams.put("gameId", NeoData.getInstance().getGameId());
            baseParams.put("account", account);
            baseParams.put("token", token);
            baseParams.put("deviceName", NeoUtils.getDeviceName());
            baseParams.put("deviceOs", NeoUtils.getOS());
            baseParams.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            baseParams.put("timestamp", timestamp);
            baseParams.put("ip", NeoUtils.getIP());
            String jsonParams = NeoUtils.getJson(baseParams);
            String secret = NeoData.getInstance().getSecret();
            // Line breaks ("\r\n", "\r" or "\n") are stripped from secret and iv because both
            // values feed the data transform and the sign input.
            secret = secret.replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv();
            iv = iv.replaceAll("\r\n|\r|\n", "");
            String json3 = NeoUtils.getData(jsonParams, secret, iv);
            // Removes any line breaks from the transformed payload before it is URL-encoded.
            String jsonN2 = json3.replaceAll("\r\n|\r|\n", "");
            // The sign input is iv immediately followed by secret; for example, iv "ab" and secret
            // "cd" give "abcd".
            String sparam3 = (new StringBuilder()).append(iv).append(secret).toString();
            String publicKey = NeoData.getInstance().getPublicKey();
            // time holds the output of getRSA, not a timestamp; after line breaks are removed it
            // becomes the sign.
            String time = NeoUtils.getRSA(sparam3, publicKey);
            String sign = time.replaceAll("\r\n|\r|\n", "");
            java.util.HashMap<String, Object> paramsGet = new java.util.HashMap<>();
            paramsGet.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsGet.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsGet.put("opId", NeoData.getInstance().getOpId());
            paramsGet.put("gameId", NeoData.getInstance().getGameId());
            paramsGet.put("lang", LanguageHelper.getLanguage(activity));
            // sign and data are encoded here with Uri.encode before buildGetParams; the other
            // fields go in as they are.
            paramsGet.put("sign", Uri.encode(sign));
            paramsGet.put("data", Uri.encode(jsonN2));
            String getParams = LoginManager.buildGetParams(paramsGet);
            // The built parameters follow a '?' that is added to url at this point.
            String targetUrl = url + "?" + getParams;
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.loadWebView(activity, targetUrl, false);
        } catch (Exception e) {
            String msg = e.getMessage();
            NeoLog.e("callQuestionnaire", "Exception:", msg);
            e.printStackTrace();
        }
    }
}
