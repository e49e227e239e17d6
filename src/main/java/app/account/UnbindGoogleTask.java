/*
 * Asks the server to remove an authenticator binding for the logged-in account, checking either an
 * authenticator code or the password. On success it hands the decrypted reply to the callback on
 * the UI thread. As in PhoneCodeBindTask, the config's JSON is encrypted with the configured
 * secret and IV, iv + key is RSA-encrypted with the public key, and the ciphertext is posted
 * alongside opId and gameId. Exceptions are only logged. For a non-zero reply code, the server's
 * message is shown as a toast when its type is 1.
 */
package app.account;

import android.content.Context;

import com.ixsazo.neo_user.ui.MFAUnbindAct;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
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

public final class UnbindGoogleTask implements Runnable {
    public final ResultCallback4 callback;
    public final Context context;
    public final String unbindType;
    public final String credential;
    

    /**
     * The callback receives the decrypted response data.
     */
    public UnbindGoogleTask(MFAUnbindAct context, String unbindType, String accountAuth, ResultCallback4 callback) {
        // credential holds accountAuth, and its meaning depends on unbindType.
        this.context = context;
        this.unbindType = unbindType;
        this.credential = accountAuth;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JSONObject json;
        try {
            // A null UserInfo fails at getAccessToken and reaches only the generic Exception log.
            UserInfo UserInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> config = new HashMap<>();
            config.put("hashValue", SignatureUtils.getSignatureHash(this.context));
            config.put("md5Value", SignatureUtils.getSignMd5(this.context));
            config.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            config.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            config.put("timestamp", Long.valueOf(times));
            // type "0" checks an authenticator code, any other type checks the password
            if ("0".equals(unbindType)) {
                config.put("authCode", credential);
            } else {
                // In password mode authCode is still sent, as an empty string.
                config.put("authCode", "");
                config.put("password", credential);
            }
            config.put("unbindCheckType",this.unbindType);
            config.put("token", UserInfo.getAccessToken());
            config.put("username", UserInfo.getUserName());
            config.put("account", UserInfo.getAccount());
            // The device id is read from ContextUtil.context, not from this.context.
            config.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String config2 = NeoUtils.getJson(config);
            String key =  NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(config2, key, iv).replaceAll("\r\n|\r|\n", "");
            String secret_key = NeoUtils.getRSA(iv + key,
                    NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> param = new HashMap<>();
            param.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            param.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            param.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.unbindGoogleAuthorize(), param, data, secret_key);
            json = new JSONObject(result);
            int code = json.getInt("code");
            // Only code 0 decrypts the reply's data, using the same key and IV that encrypted the
            // request.
            if (code == 0) {
                NeoLog.i("unbindGoogleAuthorize", "unbindGoogleAuthorize result onSuccess!", "");
                String mGoogle = NeoUtils.decryptFromBase64(json.getString("data"), key, iv)
                        .replaceAll("\r\n|\r|\n", "");
                // With a null callback the reply is still decrypted and logged, and the method
                // returns as a success.
                if (this.callback != null) {
                    final String finalMGoogle = mGoogle;
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            UnbindGoogleTask.this.callback.callback(finalMGoogle);
                        }
                    });
                }
                NeoLog.i("unbindGoogleAuthorize", "unbindGoogleAuthorize result onSuccess!", mGoogle);
                // Returning here skips the error-toast step below.
                return;
            }
        } catch (SocketTimeoutException e) {
            // A failure before the reply is decoded only logs and returns; no toast is shown.
            NeoLog.e("unbindGoogleAuthorize", "unbindGoogleAuthorize SocketTimeoutException:",
                    e.getLocalizedMessage());
            return;
        } catch (Exception e2) {
            NeoLog.e("unbindGoogleAuthorize", "unbindGoogleAuthorize Exception:", e2.getMessage());
            return;
        }
        try {
            // Reached only for a non-zero code, after json has been assigned. A missing "type" or
            // "repeat" sends the whole step to printStackTrace. Type 1 shows the message followed
            // by the code in brackets; code 7 gives "<msg> [7]".
            int type = json.getInt("type");
            json.getInt("repeat");
            if (type == 1) {
                ToastHelper.toast(this.context, json.getString("msg") + " [" + json.getString("code") + "]");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
