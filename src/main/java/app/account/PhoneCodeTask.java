/*
 * Requests a verification code for a new mobile number, off the UI thread. It gathers game, SDK,
 * app signature and device fields into a map, serializes and encrypts it, signs the iv-plus-secret
 * string with the public key, and posts the ciphertext and signature with a smaller plain set of
 * fields. The reply's code selects a UI-thread toast plus callback, a logout check, or an error
 * toast, and the progress dialog is closed on every path.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class PhoneCodeTask implements Runnable {
    public final PhoneRebindDialog view;
    public final String mobile;
    public final String phoneCode;
    public final ResultCallback4 callback;

    public PhoneCodeTask(PhoneRebindDialog view, String mobile, String phoneCode, ResultCallback4<String> callback) {
        this.view = view;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The timestamp is sent only inside the encrypted payload, never among the plain
            // params.
            long times = NeoUtils.getTimes(false);

            HashMap requestData = new HashMap();
            requestData.put("opId", NeoData.getInstance().getOpId());
            requestData.put("gameId", NeoData.getInstance().getGameId());
            requestData.put("hashValue", SignatureUtils.getSignatureHash(view.activity));
            requestData.put("md5Value", SignatureUtils.getSignMd5(view.activity));
            requestData.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestData.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            requestData.put("mobile", mobile);
            requestData.put("phoneCode", phoneCode);
            requestData.put("deviceId", NeoUtils.getDEVICE_ID(view.activity));
            requestData.put("timestamp", times);
            requestData.put("type", "3");

            String json = NeoUtils.getJson(requestData);

            String rawSecret = NeoData.getInstance().getSecret();
            // Line breaks are stripped from both keys, the ciphertext and the signature, e.g.
            // "ab\r\ncd" becomes "abcd"; the CRLF alternative comes first so the pair goes as one
            // match.
            String secret = rawSecret.replaceAll("\r\n|\r|\n", "");
            String rawIv = NeoData.getInstance().getIv();
            String iv = rawIv.replaceAll("\r\n|\r|\n", "");
            String rawData = NeoUtils.getData(json, secret, iv);
            String encryptedData = rawData.replaceAll("\r\n|\r|\n", "");
            String publicKey = NeoData.getInstance().getPublicKey();
            // The RSA input is the iv followed by the secret, so the signature does not depend on
            // the request body.
            String keyMaterial = iv.concat(secret);

            String rawSign = NeoUtils.getRSA(keyMaterial, publicKey);
            String sign = rawSign.replaceAll("\r\n|\r|\n", "");

            // Outer form fields; hashValue, md5Value and timestamp appear only in the encrypted
            // data.
            HashMap params = new HashMap();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("mobile", mobile);
            params.put("phoneCode", phoneCode);
            params.put("deviceId", NeoUtils.getDEVICE_ID(view.activity));
            params.put("type", "3");
            params.put("data", encryptedData);

            String url = NeoUrl.phoneCodeApi();
            HttpResult httpResult = new HttpResult();

            // The ciphertext is passed both under the data key in params and as its own argument,
            // next to the signature.
            String result = httpResult.dataPost(url, params, encryptedData, sign, 10000);

            NeoLog.i("reMobile Code result:" + result);

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // type is read even on success, so a reply without it throws JSONException and ends in
            // the generic catch with code 1902006.
            int type = jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                // Only the success path switches to the UI thread; it toasts the server msg and
                // hands an empty string to the callback.
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ToastHelper.toast(view.activity, msg);
                        callback.callback("");
                    }
                });
            } else if (code == 118) {
                // Code 118 shows the message and then asks LoginManager to check for logout.
                NeoUtils.showToast(view.activity, msg, code);
                LoginManager.getInstance().checkLogout();
            } else if (type == 1) {
                // Any other code is shown only when type is 1; otherwise nothing but the log line
                // records the failure.
                NeoUtils.showToast(view.activity, msg, code);
            }

        } catch (final SocketTimeoutException e) {
            // SocketTimeoutException has to be caught before Exception, which would otherwise take
            // it; it is reported as 1900001.
            NeoLog.e("reMobile  CodeHttpSocketTimeoutException:" + e.getLocalizedMessage());
            NeoLog.i("reBindCodeHttp########");
            NeoUtils.showToast(view.activity, "NeoReMobileFView CodeHttpSocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (final Exception e) {
            NeoLog.e("reMobile  CodeHttpException:" + e.getLocalizedMessage());
            NeoLog.i("reBindCodeHttp########");
            NeoUtils.showToast(view.activity, "reMobile CodeHttpException:" + e.getMessage(), 1902006);
        } finally {
            // Runs on every outcome, including the silent ones above and both catch branches.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
