/*
 * Sends login-verification requests to the server on a worker thread and reports the outcome to
 * callbacks on the UI thread. requestVerifyLogin serializes the base params and login fields to
 * JSON and encrypts them with the stored secret and iv. It RSA-wraps iv plus secret with the
 * stored public key and posts both inside an envelope of ids and versions. The response code
 * decides which callbacks fire: 0 is success, 118 also triggers the second callback, and
 * exceptions report -1.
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

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class VerifyLoginSender {
    public static VerifyLoginSender instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static VerifyLoginSender getInstance() {
        if (instance == null) {
            instance = new VerifyLoginSender();
        }
        return instance;
    }

    /** Asks the server whether an authenticator is bound; the answer goes to the callback. */
    public final void verifyGoogleAuthAvailable(Context context, ResultCallback4 callback) {
        // Returns at once; CheckGoogleAuthorizeTask runs on a worker thread.
        ThreadUtil.runInSubThread(new CheckGoogleAuthorizeTask(context, callback));
    }

    public final void sendVerifyLoginMessage(Context context, String username, String googleToken, String verifyType, ResultCallback3<String> callback, ResultCallback4<String> callback2) {
        // The network request runs off the caller's thread, so this method returns before any
        // callback fires.
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public final void run() {
                requestVerifyLogin(context, googleToken, verifyType, username, callback, callback2);
            }
        });
    }

    private void requestVerifyLogin(final Context context, String googleToken, String verifyType, String username, ResultCallback3<String> callback, ResultCallback4<String> callback2) {
        HashMap<String, Object> hashMap;
        String secret;
        String responseData;
        final int code;
        try {
            // The inner payload is the base params plus token, verify type and username. The map
            // is then serialized and replaced by the outer envelope.
            hashMap = NumberFormatUtil.buildBaseParams(context);
            hashMap.put("googleToken", googleToken);
            hashMap.put("verifyType", verifyType);
            hashMap.put("username", username);
            final String json = NeoUtils.getJson(hashMap);
            // Line breaks are stripped from each key and encoded value, so a base64 string split
            // across lines becomes one unbroken token.
            secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            final String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            final String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The iv followed by the secret, in that order, is RSA-encrypted with the stored
            // public key and sent alongside the encrypted data.
            final String encryptedKey = NeoUtils.getRSA(new StringBuilder().append(iv).append(secret).toString(), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The plaintext login fields are not sent; the outer map carries only ids, versions
            // and the encrypted data.
            hashMap = new HashMap();
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("data", data);
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            responseData = new HttpResult().dataPost(NeoUrl.sendMessageByVerifyLogin(), hashMap, data, encryptedKey);
            JSONObject jSONObject = new JSONObject(responseData);
            // getInt throws when code is missing or not numeric, which lands in the generic catch
            // and reports -1.
            code = jSONObject.getInt("code");
            if (code == 0) {
                NeoLog.i("sendMessageByVerifyLogin", "sendMessageByVerifyLogin result onSuccess!", "");
                // The decrypted payload is only logged; the success callback receives the fixed
                // text "success".
                responseData = NeoUtils.decryptFromBase64(jSONObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.callback(code, "success");
                        }
                    });
                }
                NeoLog.i("sendMessageByVerifyLogin", "sendMessageByVerifyLogin result onSuccess!", responseData);
            } else {
                if (code == 118) {
                    // Code 118 calls callback2 with an empty string, then the normal failure
                    // handling below still runs.
                    callback2.callback("");
                }
                // type and repeat are read in their own try, so a response lacking either only
                // skips the toast and still reaches the failure callback.
                try {
                    int i;
                    i = jSONObject.getInt("type");
                    jSONObject.getInt("repeat");
                    // Type 1 shows the server message with its code appended, e.g. msg "Invalid"
                    // and code 5 give "Invalid [5]".
                    if (i == 1) {
                        String string = jSONObject.getString("code");
                        ToastHelper.toast(context, jSONObject.getString("msg") + " [" + string + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The failure callback carries the server's code with an empty message.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.callback(code, "");
                        }
                    });
                }
            }
        } catch (SocketTimeoutException e2) {
            // A timeout reports -1 just like any other exception below; only the log line tells
            // them apart.
            NeoLog.e("sendMessageByVerifyLogin", "sendMessageByVerifyLogin SocketTimeoutException:", e2.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.callback(-1, "");
                    }
                });
            }
        } catch (Exception e3) {
            // Covers errors from building, encrypting, posting or parsing the request, including a
            // failing callback2.
            NeoLog.e("sendMessageByVerifyLogin", "sendMessageByVerifyLogin Exception:", e3.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.callback(-1, "");
                    }
                });
            }
        }
    }
}
