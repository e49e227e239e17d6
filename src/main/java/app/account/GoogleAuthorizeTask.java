/*
 * Sends a signed, encrypted request asking the server to set up authenticator (OTP) binding for
 * the logged-in user, then opens OtpBindActivity with the returned QR image, name and secret. The
 * request JSON is encrypted with the configured secret and iv. Those two values are RSA-encrypted
 * with the public key, and both results go to HttpResult.dataPost. On code 0 the reply data is
 * decrypted with the same secret and iv and handed, on the UI thread, to the optional callback and
 * to the screen launch. Other codes may show a server message; network and parse failures are only
 * logged.
 */
package app.account;

import android.content.Context;
import android.content.Intent;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public final class GoogleAuthorizeTask implements Runnable {

    public GoogleAuthorizeTask(Context context, ResultCallback4 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A null user makes the next calls throw, and the outer catch only logs it; the
            // callback is not called.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("hashValue", SignatureUtils.getSignatureHash(context));
            paramMap.put("md5Value", SignatureUtils.getSignMd5(context));
            paramMap.put("opId", NeoData.getInstance().getOpId());
            paramMap.put("gameId", NeoData.getInstance().getGameId());
            paramMap.put("timestamp", timestamp);
            paramMap.put("token", userInfo.getAccessToken());
            paramMap.put("username", userInfo.getUserName());
            paramMap.put("account", userInfo.getAccount());
            paramMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String requestJson = NeoUtils.getJson(paramMap);
            // Line breaks are stripped from the keys and from every encoded string so each travels
            // as a single-line value; the same stripped secret and iv decrypt the reply below.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String ciphertext = NeoUtils.getData(requestJson, secret, iv).replaceAll("\r\n|\r|\n", "");
            // iv followed by secret goes into one RSA block, so a single field carries both
            // symmetric values.
            String plaintext = iv + secret;
            String cipher = NeoUtils.getRSA(plaintext, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer map repeats opId and gameId in clear next to the ciphertext.
            HashMap map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("data", ciphertext);
            String result = new HttpResult().dataPost(NeoUrl.getUserGoogleAuthorize(), map, ciphertext, cipher);
            final JSONObject jsonObject = new JSONObject(result);
            int statusCode = jsonObject.getInt("code");
            if (statusCode == 0) {
                NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", "");
                final String decrypted = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");

                // The callback is optional; the screen launch below is posted whether or not one
                // was given.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(decrypted);
                        }
                    });
                }
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply missing imgContent, name or secret throws inside this
                            // runnable and is only printed, so no screen opens.
                            JSONObject jsonObject = new JSONObject(decrypted);
                            String imgContent = jsonObject.getString("imgContent");
                            String name = jsonObject.getString("name");
                            String secret = jsonObject.getString("secret");
                            Intent intent = new Intent(context, OtpBindActivity.class);
                            // imgContent arrives URL-encoded and is decoded as UTF-8 before it
                            // goes into the intent.
                            intent.putExtra("imgContent", URLDecoder.decode(imgContent, "utf-8"));
                            intent.putExtra("name", name);
                            intent.putExtra("secret", secret);
                            UserMenuFactory.startActivitySafely(context, intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The decrypted payload carries the OTP secret, so it is not logged
                NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", "");
                return;
            }
            // For failure codes, only type 1 shows a toast of msg followed by the code in
            // brackets, e.g. "Expired [1002]". A missing type or repeat field throws before the
            // toast and is only printed.
            try {
                int type = jsonObject.getInt("type");
                int repeat = jsonObject.getInt("repeat");
                if (type == 1) {
                    String errorCode = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    ToastHelper.toast(this.context, msg + " [" + errorCode + "]");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SocketTimeoutException e2) {
            // Timeouts are logged apart from other errors; in neither case is the callback
            // reached.
            NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize SocketTimeoutException:", e2.getLocalizedMessage());
        } catch (Exception e3) {
            NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize Exception:", e3.getMessage());
        }
    }

    public final Context context;
    public final ResultCallback4 callback;
}
