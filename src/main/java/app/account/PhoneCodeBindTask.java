/*
 * Sends a phone number and verification code for the logged-in account to the phone-code endpoint
 * and reacts to the reply. The request carries a plain parameter map plus an encrypted copy of a
 * fuller config: the config's JSON is encrypted with the configured secret and IV, and the string
 * iv + key is RSA-encrypted with the public key and sent as secret_key. On success it shows the
 * server message and restarts the owner's resend countdown on the UI thread. On code 118 it also
 * triggers a logout check. The progress dialog is closed however the run ends.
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
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class PhoneCodeBindTask implements Runnable {
    public final String mobile;
    public final String phoneCode;
    public final BindPhoneHandler owner;

    public PhoneCodeBindTask(BindPhoneHandler owner, String mobile, String phoneCode) {
        this.owner = owner;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
    }

    @Override
    public final void run() {
        try {
            // userInfo is dereferenced below without a check, so a logged-in user is a
            // precondition; a null result ends in the generic Exception branch.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> config = new HashMap<>();
            // Only the encrypted config carries the signature hash, signature MD5, token and
            // timestamp; the plain param map below leaves them out.
            config.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            config.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            config.put("hashValue", SignatureUtils.getSignatureHash(this.owner.activity));
            config.put("md5Value", SignatureUtils.getSignMd5(this.owner.activity));
            config.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            config.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            config.put("account", userInfo.getAccount());
            config.put("token", userInfo.getAccessToken());
            config.put("mobile", this.mobile);
            config.put("phoneCode", this.phoneCode);
            config.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            config.put("timestamp", Long.valueOf(times));

            String urlJson = NeoUtils.getJson(config);
            // Line breaks are removed from the key, IV, ciphertext and RSA output so each is sent
            // as a single-line string.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(urlJson, key, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the key, in that order.
            String secret_key = NeoUtils.getRSA( iv + key,
                    NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> param = new HashMap<>();
            param.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            param.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            param.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            param.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            param.put("account", userInfo.getAccount());
            param.put("mobile", this.mobile);
            param.put("phoneCode", this.phoneCode);
            param.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            param.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.phoneCode(), param, data, secret_key, 10000);
            NeoLog.i("phoneCodeHttp", "bindCode result:", result);

            final JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            // getInt throws JSONException when "type" is absent, so a reply that lacks code, type
            // or msg lands in the generic Exception branch.
            json.getInt("type");
            final String msg = json.getString("msg");
            if (code == 0) {
                // The toast and the countdown touch the owner's UI, so they are posted to the UI
                // thread; msg is final so the inner Runnable can capture it.
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ToastHelper.toast(PhoneCodeBindTask.this.owner.activity, msg);
                        BindPhoneHandler view = PhoneCodeBindTask.this.owner;
                        try {
                            // restart the resend countdown, in seconds
                            view.countdownSeconds = 120;
                            // 120 seconds become 120000 ms for PhoneCodeCountdown, and the started
                            // timer is stored on the owner.
                            view.timer = new PhoneCodeCountdown(view, view.countdownSeconds * 1000).start();
                        } catch (Exception e) {
                            NeoLog.e("setPhoneRefresh", "neo bind is Exception:", e.getLocalizedMessage());
                        }
                    }
                });
            } else if (code == 118) {
                // Code 118 shows the message and then asks LoginManager to check for logout; every
                // other non-zero code only shows the message.
                NeoUtils.showToast(this.owner.activity, msg, code);
                LoginManager.getInstance().checkLogout();
            } else {
                NeoUtils.showToast(this.owner.activity, msg, code);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("phoneCodeHttp", "bindCodeHttp SocketTimeoutException:", e.getLocalizedMessage());
            String message = "bindCodeHttp SocketTimeoutException:" + e.getMessage();
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            // Timeouts and other failures show toasts with the separate codes 1900001 and 1902006,
            // so the two cases can be told apart.
            NeoUtils.showToast(this.owner.activity, message, 1900001);
        } catch (Exception e2) {
            NeoLog.e("phoneCodeHttp", "bindCodeHttp Exception:", e2.getLocalizedMessage());
            String message = "bindCodeHttp Exception:" + e2.getMessage();
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            NeoUtils.showToast(this.owner.activity, message, 1902006);
        } finally {
            // The dialog is closed after success, error codes and exceptions alike.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
