/*
 * Requests a verification code for a secure phone or email on behalf of the logged-in user, doing
 * all its work on whichever thread calls run. The request carries the app signature values, the
 * device id, and the user's account, name and token. It is encrypted like the order calls and then
 * posted. Code 0 calls callback directly with an empty string, code 127 hands the reply's data to
 * otpCallback, and any non-zero code may show a toast. Failures are only logged, and neither
 * callback fires for them.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class SendCodeTask implements Runnable {
    public final Activity activity;
    public final String securePhone;
    public final String secureEmail;
    /**
     * Always the empty string: the constructor sets it, and it is sent as the code field.
     */
    public final String code;
    public final ResultCallback4<String> callback;
    /**
     * Receives the data field of a code 127 reply; errors raised inside it are swallowed.
     */
    public final ResultCallback4<String> otpCallback;

    /**
     * Both callbacks are stored as ResultCallback4<String>, so the passed types must implement it.
     */
    public SendCodeTask(Activity activity, String phone, String email, UiThreadCallback callback, ImgCodeCallback otpCallback) {
        this.activity = activity;
        this.securePhone = phone;
        this.secureEmail = email;
        this.code = "";
        this.callback = callback;
        this.otpCallback = otpCallback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            String hashValue = SignatureUtils.getSignatureHash(activity);
            params.put("hashValue", hashValue);
            String md5Value = SignatureUtils.getSignMd5(activity);
            params.put("md5Value", md5Value);
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("timestamp", timestamp);
            String deviceId = NeoUtils.getDEVICE_ID(ContextUtil.context);
            params.put("deviceId", deviceId);
            // A null userInfo throws at getAccount and ends in the generic catch, which only logs.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            params.put("account", userInfo.getAccount());
            params.put("username", userInfo.getUserName());
            params.put("token", userInfo.getAccessToken());
            params.put("securePhone", securePhone);
            params.put("secureEmail", secureEmail);
            params.put("code", code);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Unlike the order calls, the outer post carries only opId, gameId and data, with no
            // SDK version fields.
            HashMap postParams = new HashMap();
            postParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            postParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            postParams.put("data", data);
            String responseStr = new HttpResult().dataPost(NeoUrl.sendCode(), postParams, data, rsa);
            JSONObject json2 = new JSONObject(responseStr);
            int code2 = json2.getInt("code");
            if (code2 == 0) {
                NeoLog.i("sendCode", "sendCode result onSuccess!", "");
                // Invoked on the thread running this task rather than posted to the UI thread.
                if (callback != null) callback.callback("");
                return;
            }
            // Code 127 is handled first and then still falls through to the toast check below.
            if (code2 == 127) {
                try {
                    // Any exception here is silently ignored, including a missing data field or a
                    // null otpCallback.
                    otpCallback.callback(json2.getString("data"));
                } catch (Exception e) {}
            }
            // Toasts only when type is 1 and type, repeat, code and msg all parse. The toast uses
            // the Activity given to the constructor.
            try {
                int type = json2.getInt("type");
                json2.getInt("repeat");
                if (type == 1) {
                    String errorCode = json2.getString("code");
                    String errorMsg = json2.getString("msg");
                    Activity act = activity;
                    ToastHelper.toast(act, errorMsg + " [" + errorCode + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SocketTimeoutException e) {
            // Timeouts and other failures are only logged, and neither callback is invoked.
            NeoLog.e("sendCode", "sendCode SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("sendCode", "sendCode Exception:", e.getMessage());
        }
    }
}
