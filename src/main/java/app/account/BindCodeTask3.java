/*
 * Asks the server to send a verification code to a secure email address for the logged-in account.
 * It builds a parameter map from NeoData settings, the app signature values, login info and a
 * server timestamp, and turns it into JSON. It encrypts that JSON with the configured secret and
 * IV, RSA-encrypts the IV plus the secret with the public key, and posts both to the email-code
 * endpoint. On success it toasts the server message and starts a resend countdown on the owner.
 * The finally block closes the progress dialog on every path, including failures.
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

public final class BindCodeTask3 implements Runnable {
    /**
     * Supplies the activity used for login lookup, signatures and toasts, and receives the
     * countdown state when the request succeeds.
     */
    public final BindPhoneHandler owner;
    public final String secureEmail;

    public BindCodeTask3(BindPhoneHandler bindPhoneHandler, String secureEmail) {
        this.owner = bindPhoneHandler;
        this.secureEmail = secureEmail;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            // A value of 0 means no server time was obtained; in that case no request is sent and
            // an error toast is shown instead.
            long timestamp = NeoUtils.getTimes(false);
            if (timestamp != 0) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                hashMap.put("hashValue", SignatureUtils.getSignatureHash(this.owner.activity));
                hashMap.put("md5Value", SignatureUtils.getSignMd5(this.owner.activity));
                hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hashMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                hashMap.put("account", userLoginInfo.getAccount());
                hashMap.put("token", userLoginInfo.getAccessToken());
                hashMap.put("secureEmail", this.secureEmail);
                hashMap.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
                hashMap.put("timestamp", Long.valueOf(timestamp));
                String json = NeoUtils.getJson(hashMap);
                // All three line-break forms are stripped from the secret, the IV, the ciphertext
                // and the RSA output, so each is a single-line string before it is concatenated or
                // posted.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The RSA input is the IV followed by the secret; swapping the order changes the
                // key payload the endpoint receives.
                String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // The outer map repeats only some plain fields beside the encrypted data. The
                // token, signature values, device id and timestamp travel only inside the
                // encrypted data.
                HashMap hashMap2 = new HashMap();
                hashMap2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                hashMap2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                hashMap2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hashMap2.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                hashMap2.put("account", userLoginInfo.getAccount());
                hashMap2.put("secureEmail", this.secureEmail);
                hashMap2.put("data", data);
                // 10000 is passed as the last argument; a SocketTimeoutException from this call
                // lands in the first catch below.
                String response = new HttpResult().dataPost(NeoUrl.emailCode(), hashMap2, data, encryptedKey, 10000);
                NeoLog.i("bindCodeHttp", "bindCode result:", response);
                JSONObject jsonObject = new JSONObject(response);
                // getInt and getString throw when a field is missing or not convertible. That
                // failure reaches the generic catch and shows the 1902006 toast.
                int code = jsonObject.getInt("code");
                int type = jsonObject.getInt("type");
                final String msg = jsonObject.getString("msg");
                // Code 0 is success and code 118 forces a logout check. Any other code shows a
                // toast only when type is 1 and is otherwise silent.
                if (code == 0) {
                    // The toast and the countdown timer are created on the UI thread, because this
                    // task posts them there rather than touching views directly.
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            ToastHelper.toast(BindCodeTask3.this.owner.activity, msg);
                            BindPhoneHandler handler = BindCodeTask3.this.owner;
                            // Start the 120 second resend countdown
                            try {
                                // countdownSeconds is set first because the timer duration is
                                // derived from it: 120 * 1000 gives a 120000 ms countdown.
                                handler.countdownSeconds = 120;
                                handler.timer = new PhoneCodeCountdown(handler, handler.countdownSeconds * 1000).start();
                            } catch (Exception e) {
                                // A failure here is only logged; the success toast has already
                                // been shown.
                                NeoLog.e("setPhoneRefresh", "neo bind is Exception:", e.getLocalizedMessage());
                            }
                        }
                    });
                } else if (code == 118) {
                    // The toast is shown before checkLogout, so the message is raised even though
                    // the session is then checked for logout.
                    NeoUtils.showToast(this.owner.activity, msg, code);
                    LoginManager.getInstance().checkLogout();
                } else if (type == 1) {
                    NeoUtils.showToast(this.owner.activity, msg, code);
                }
            } else {
                NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
                NeoUtils.showToast(this.owner.activity, "bindCodeHttp timeStamp error:getTimestamp is null", 1902006);
            }
        } catch (SocketTimeoutException e) {
            // Network timeouts get their own toast code, 1900001, while every other failure,
            // including JSON errors and missing login info, falls through to 1902006.
            NeoLog.e("bindCodeHttp", "bindCodeHttp SocketTimeoutException:", e.getLocalizedMessage());
            String message = "bindCodeHttp SocketTimeoutException:" + e.getMessage();
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            NeoUtils.showToast(this.owner.activity, message, 1900001);
        } catch (Exception e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp Exception:", e.getLocalizedMessage());
            String message = "bindCodeHttp Exception:" + e.getMessage();
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            NeoUtils.showToast(this.owner.activity, message, 1902006);
        } finally {
            // Runs after every branch, including nonzero codes, the zero-timestamp path and
            // exceptions, so the dialog never stays open after this task.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
