/*
 * Sends two encrypted secure-setting requests: a query of the current settings and a change of one
 * login switch. Each public method only moves the work to a worker thread. The private send method
 * builds the base params, encrypts their JSON with the stored secret and IV, RSA-wraps iv+secret
 * with the public key, posts the request and parses the JSON reply. Results reach the UI thread
 * through Runnable tasks that wrap the caller's ResultCallback4, while query failures show toasts
 * instead.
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
 * 安全设置请求器 -- 安全设置查询和修改的 HTTP 请求封装
 */
public final class SecureSettingRequester {

    /**
     * Lazily created by getInstance; the synchronized accessor stops two threads from each
     * building their own instance.
     */
    public static SecureSettingRequester instance;

    public static synchronized SecureSettingRequester getInstance() {
        if (instance == null) {
            instance = new SecureSettingRequester();
        }
        return instance;
    }

    // ========== 查询安全设置 ==========

    public final void checkSecureSetting(final Context ctx, final ResultCallback4 callback) {
        // The final copies are captured by the anonymous Runnable, so the blocking HTTP work runs
        // via ThreadUtil.runInSubThread instead of on the caller's thread.
        final Context ctxF = ctx;
        final ResultCallback4 callbackF = callback;
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                sendCheckSecureSetting(ctxF, callbackF);
            }
        });
    }

    private void sendCheckSecureSetting(Context ctx, ResultCallback4 callback) {
        try {
            HashMap<String, Object> baseMap = NumberFormatUtil.buildBaseParams(ctx);

            String json = NeoUtils.getJson(baseMap);
            // Line breaks are stripped from the secret, IV, ciphertext and RSA key, so each value
            // goes out as a single-line field even if its encoder wraps output.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The key material is iv followed by secret, in that order. It is RSA-encrypted with
            // the stored public key and sent with the request as key_rsa.
            String key = iv + secret;
            String key_rsa = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            key_rsa = key_rsa.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> map = NumberFormatUtil.buildDataParams(data);
            // This request passes null as the third dataPost argument, whereas the switch and
            // verify-code requests pass the encrypted data.
            String result = new HttpResult().dataPost(NeoUrl.checkSecureSetting(), map, null, key_rsa);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Code 0 means success. The reply's "data" field is then Base64 ciphertext, decrypted
            // with the same secret and IV used for the request.
            if (code == 0) {
                String data2 = jsonObject.getString("data");
                data2 = NeoUtils.decryptFromBase64(data2, secret, iv);
                data2 = data2.replaceAll("\r\n|\r|\n", "");
                // The decrypted payload goes to the UI thread, where SecureSettingOpenTask either
                // calls back or opens the settings screen.
                ThreadUtil.runInUiThread(new SecureSettingOpenTask(data2, callback, ctx));
                NeoLog.i("checkSecureSetting", "check-secure-setting result onSuccess!", "");
            } else {
                // On failure the bare code is toasted first; for example, code 1003 shows "1003".
                ToastHelper.toast(ctx, "" + code);
                try {
                    // Both "type" and "repeat" must be present, or the lookup throws and only the
                    // stack trace is printed. Only type 1 adds a second toast: msg followed by the
                    // code in brackets, e.g. "msg [1003]".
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
            }

        } catch (java.net.SocketTimeoutException e) {
            // Timeouts and other failures alike only toast the exception message; a failed query
            // never calls the callback.
            ToastHelper.toast(ctx, e.getMessage());
        } catch (Exception e) {
            ToastHelper.toast(ctx, e.getMessage());
        }
    }

    // ========== 设置安全项 ==========

    public final void setSecureLoginName(final Context ctx, final int switchType, final int switchStatus, final ResultCallback4 callback) {
        // The callback may be null, in which case the switch is still sent but no outcome is
        // reported.
        final Context ctxF = ctx;
        final int switchTypeF = switchType;
        final int switchStatusF = switchStatus;
        final ResultCallback4 callbackF = callback;
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                sendSetSecureLoginName(ctxF, switchTypeF, switchStatusF, callbackF);
            }
        });
    }

    private void sendSetSecureLoginName(Context ctx, int switchType, int switchStatus, ResultCallback4 callback) {
        try {
            HashMap<String, Object> baseMap = NumberFormatUtil.buildBaseParams(ctx);
            // switchType and switchStatus are added before encryption, so they travel inside the
            // encrypted body with the base params.
            baseMap.put("switchType", switchType);
            baseMap.put("switchStatus", switchStatus);

            String json = NeoUtils.getJson(baseMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String key = iv + secret;
            String key_rsa = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            key_rsa = key_rsa.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> map = NumberFormatUtil.buildDataParams(data);
            String result = new HttpResult().dataPost(NeoUrl.setSecureLoginName(), map, data, key_rsa);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Each outcome maps to one task. Success posts SwitchSuccessTask, a nonzero code posts
            // SwitchErrorTask, a timeout posts SwitchTimeoutTask and any other exception posts
            // SwitchEmptyTask. The last three all deliver an empty string, so callers can only
            // tell success from failure.
            if (code == 0) {
                if (callback != null) {
                    ThreadUtil.runInUiThread(new SwitchSuccessTask(callback));
                }
                NeoLog.i("setSecureLoginName", "getUpdateVerify result onSuccess!", "");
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
                    ThreadUtil.runInUiThread(new SwitchErrorTask(callback));
                }
            }

        } catch (java.net.SocketTimeoutException e) {
            // Timeouts land here rather than in the generic handler because the more specific
            // catch is listed first.
            if (callback != null) {
                ThreadUtil.runInUiThread(new SwitchTimeoutTask(callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new SwitchEmptyTask(callback));
            }
        }
    }
}
