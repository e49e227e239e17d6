/*
 * Sends two encrypted requests: one asks the server to send a code of a given verifyType, and the
 * other checks an entered authCode. Each public method moves the work to a worker thread. The
 * private method builds the base params plus its own fields, encrypts the JSON with the stored
 * secret and IV, RSA-wraps iv+secret with the public key, posts the request and reads the reply's
 * code. Every outcome is posted to the UI thread as a task that wraps the caller's callback, and a
 * null callback only suppresses reporting.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 验证码请求器 -- 验证码发送和校验的 HTTP 请求封装
 */
public final class VerifyCodeRequester {

    public static VerifyCodeRequester instance;

    // ========== 验证码发送 ==========

    public final void requestVerifyCode(final Context ctx, final String verifyType, final ResultCallback3 callback) {
        // The final copies are captured by the Runnable, so the blocking HTTP work runs via
        // ThreadUtil.runInSubThread instead of on the caller's thread.
        final Context ctxF = ctx;
        final String verifyTypeF = verifyType;
        final ResultCallback3 callbackF = callback;
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                sendVerifyCode(ctxF, verifyTypeF, callbackF);
            }
        });
    }

    private void sendVerifyCode(Context ctx, String verifyType, ResultCallback3 callback) {
        try {
            HashMap<String, Object> baseMap = NumberFormatUtil.buildBaseParams(ctx);
            // verifyType is added before encryption, so it travels inside the encrypted body with
            // the base params.
            baseMap.put("verifyType", verifyType);

            String json = NeoUtils.getJson(baseMap);
            // Line breaks are stripped from the secret, IV, ciphertext and RSA key, so each value
            // goes out as a single-line field.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The key material is iv followed by secret. It is RSA-encrypted with the stored
            // public key and sent as key_rsa.
            String key = iv + secret;
            String key_rsa = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            key_rsa = key_rsa.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> map = NumberFormatUtil.buildDataParams(data);
            // The encrypted data is passed both inside map and as the third dataPost argument.
            String result = new HttpResult().dataPost(NeoUrl.getVerifyCode(), map, data, key_rsa);
            final JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Success posts CodeSuccessTask with 0 and "success". A nonzero code, e.g. 2001, posts
            // CodeResultTask with 2001 and an empty string, so callers can tell rejections apart.
            if (code == 0) {
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CodeSuccessTask(callback, code));
                }
                NeoLog.i("getUpdateVerify", "getUpdateVerify result onSuccess!", "");
            } else {
                try {
                    // Both "type" and "repeat" must exist, or the lookup throws and no message
                    // toast appears. Only type 1 toasts msg followed by the code in brackets. The
                    // callback still runs afterwards either way.
                    int type = jsonObject.getInt("type");
                    jsonObject.getInt("repeat");
                    if (type == 1) {
                        String codes = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg") + " [" + codes + "]";
                        ToastHelper.toast(ctx, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CodeResultTask(callback, code));
                }
            }

        } catch (java.net.SocketTimeoutException e) {
            // Timeouts and other exceptions both report -1 with an empty string. The timeout catch
            // must come before the generic one to reach this branch.
            if (callback != null) {
                ThreadUtil.runInUiThread(new CodeTimeoutTask(callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new CodeErrorTask(callback));
            }
        }
    }

    // ========== 验证码校验 ==========

    public final void requestAuthCodeVerify(final Context ctx, final String verifyType, final String authCode, final VerifyCodeCallback callback) {
        final Context ctxF = ctx;
        final String verifyTypeF = verifyType;
        final String authCodeF = authCode;
        // The VerifyCodeCallback is held as a ResultCallback4, the type the auth tasks accept.
        final ResultCallback4 callbackF = callback;
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                sendAuthCodeVerify(ctxF, verifyTypeF, authCodeF, callbackF);
            }
        });
    }

    private void sendAuthCodeVerify(Context ctx, String verifyType, String authCode, ResultCallback4 callback) {
        try {
            HashMap<String, Object> baseMap = NumberFormatUtil.buildBaseParams(ctx);
            // Both verifyType and authCode go inside the encrypted body.
            baseMap.put("verifyType", verifyType);
            baseMap.put("authCode", authCode);

            String json = NeoUtils.getJson(baseMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String key = iv + secret;
            String key_rsa = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            key_rsa = key_rsa.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> map = NumberFormatUtil.buildDataParams(data);
            // The auth check posts to NeoUrl.verifySecure() and passes the encrypted data both in
            // map and as the third argument.
            String result = new HttpResult().dataPost(NeoUrl.verifySecure(), map, data, key_rsa);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Only code 0 yields "success". A rejection, a timeout or any other exception each
            // post a task that passes an empty string, so the callback sees only success or
            // failure.
            if (code == 0) {
                if (callback != null) {
                    ThreadUtil.runInUiThread(new AuthSuccessTask(callback));
                }
                NeoLog.i("getUpdateVerify", "getUpdateVerify result onSuccess!", "");
            } else {
                try {
                    int type = jsonObject.getInt("type");
                    jsonObject.getInt("repeat");
                    if (type == 1) {
                        String codes = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg") + " [" + codes + "]";
                        ToastHelper.toast(ctx, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    ThreadUtil.runInUiThread(new AuthFailTask(callback));
                }
            }

        } catch (java.net.SocketTimeoutException e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new AuthTimeoutTask(callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new AuthResultTask(callback));
            }
        }
    }
}
