/*
 * Runs a phone code request off the UI thread and handles the server's answer. It builds a map of
 * app, device and signing details plus phone, phone code and code, serializes it to JSON, encrypts
 * that with the stored secret and iv, and encrypts iv plus secret with the public key. The
 * encrypted data and key go to the phone code endpoint together with a plain copy of some fields.
 * Code 0 calls the callback on the UI thread; other codes and errors only show toasts. The
 * progress dialog is closed on every path.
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

public final class PhoneBindTask implements Runnable {
    public final ResultCallback4 callback;
    public final PhoneLoginForm presenter;
    public final String phone;
    public final String phoneCode;
    public final String code;

    public PhoneBindTask(PhoneLoginForm presenter, String phone, String phoneCode, String code, ResultCallback4<String> callback) {
        this.presenter = presenter;
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            try {
                // Time taken once so the payload carries a single timestamp.
                long times = NeoUtils.getTimes(false);
                // This map is the one that gets encrypted; unlike the plain request map it also
                // holds the signature hash, the md5 value, the timestamp and the code.
                HashMap hashMap = new HashMap();
                hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                hashMap.put("hashValue", SignatureUtils.getSignatureHash(this.presenter.activity));
                hashMap.put("md5Value", SignatureUtils.getSignMd5(this.presenter.activity));
                hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hashMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                hashMap.put("mobile", this.phone);
                hashMap.put("phoneCode", this.phoneCode);
                hashMap.put("deviceId", NeoUtils.getDEVICE_ID(this.presenter.activity));
                hashMap.put("timestamp", times);
                hashMap.put("type", "1");
                hashMap.put("code", this.code);
                String json = NeoUtils.getJson(hashMap);
                // Line breaks are stripped from the secret, the iv and both encrypted results so
                // each is sent as one line.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                // Secret and iv are joined with the iv first, and that string is encrypted with
                // the public key.
                String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap requestParams = new HashMap();
                requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                requestParams.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                requestParams.put("mobile", this.phone);
                requestParams.put("phoneCode", this.phoneCode);
                requestParams.put("deviceId", NeoUtils.getDEVICE_ID(this.presenter.activity));
                requestParams.put("type", "1");
                requestParams.put("data", encryptedData);
                // The request waits up to 10000 ms; running past that reaches the
                // SocketTimeoutException branch below.
                String response = new HttpResult().dataPost(NeoUrl.phoneCodeApi(), requestParams, encryptedData, encryptedKey, 10000);
                NeoLog.i("bindCode result:" + response);
                // getInt and getString throw if "code", "type" or "msg" is missing, which lands in
                // the generic Exception branch with its own toast code.
                JSONObject result = new JSONObject(response);
                int resultCode = result.getInt("code");
                int resultType = result.getInt("type");
                String msg = result.getString("msg");
                // Only this branch calls the callback, and it always passes an empty string.
                if (resultCode == 0) {
                    ToastHelper.toast(this.presenter.activity, msg);
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PhoneBindTask.this.callback.callback("");
                        }
                    });
                    return;
                } else if (resultCode == 118) {
                    NeoUtils.showToast(this.presenter.activity, msg, resultCode);
                    LoginManager.getInstance().checkLogout();
                    return;
                } else {
                    // 127: the server asks for an image code
                    if (resultCode == 127) {
                        // If "data" or "codeUrl" is missing the error is dropped and handling goes
                        // on to the type check below.
                        try {
                            String codeUrl = result.getJSONObject("data").getString("codeUrl");
                            PhoneLoginForm phoneLoginView = this.presenter;
                            phoneLoginView.imgCodeView.setImgCode(codeUrl, phoneLoginView.hiddenVerifyInput);
                        } catch (Exception ignored) {
                        }
                    }
                    // For any code other than 0 or 118 the message is shown only when type is 1;
                    // other types stay silent.
                    if (resultType == 1) {
                        NeoUtils.showToast(this.presenter.activity, msg, resultCode);
                    }
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("NeoLoginPhone bindCodeHttpSocketTimeoutException:" + e.getLocalizedMessage());
                PhoneLoginForm phoneLoginView = this.presenter;
                StringBuilder sb = new StringBuilder();
                sb.append("NeoLoginPhone bindCodeHttpSocketTimeoutException:");
                sb.append(e.getMessage());
                NeoLog.i("reproductHttp########");
                NeoUtils.showToast(phoneLoginView.activity, sb.toString(), 1900001);
            } catch (Exception e) {
                NeoLog.e("NeoLoginPhone bindCodeHttpException:" + e.getLocalizedMessage());
                PhoneLoginForm phoneLoginView = this.presenter;
                StringBuilder sb = new StringBuilder();
                sb.append("NeoLoginPhone bindCodeHttpException:");
                sb.append(e.getMessage());
                NeoLog.i("reproductHttp########");
                NeoUtils.showToast(phoneLoginView.activity, sb.toString(), 1902006);
            }
        } finally {
            // Runs after the early returns and after either catch too, so the dialog never stays
            // open.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
