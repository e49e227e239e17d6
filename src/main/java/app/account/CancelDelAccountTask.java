/*
 * Asks the cancel-delete-account endpoint to act for the logged-in user and reports success
 * through a ResultCallback4. run collects the app signature values, the operator and game ids, a
 * timestamp, the device id and the user's account and name into a map, and turns the map into
 * JSON. The JSON goes through NeoUtils.getData with the configured secret and IV, and is posted
 * together with a key built by NeoUtils.getRSA. Because dataPost returns the response body
 * directly, run blocks until the request ends.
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

public final class CancelDelAccountTask implements Runnable {
    public final ResultCallback4 callback;
    public final Activity activity;

    public CancelDelAccountTask(Activity activity, ResultCallback4 cancelCallback) {
        this.activity = activity;
        this.callback = cancelCallback;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> param = new HashMap();
            param.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            param.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            param.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            param.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            param.put("timestamp", times);
            param.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(this.activity);
            param.put("account", user.getAccount());
            param.put("username", user.getUserName());
            String paramJson = NeoUtils.getJson(param);
            // The regex removes CRLF, CR and LF sequences, so none of the values passed on carry
            // line breaks.
            String sckey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String avkey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptJson = NeoUtils.getData(paramJson, sckey, avkey).replaceAll("\r\n|\r|\n", "");
            String sckey22 = NeoData.getInstance().getPublicKey();
            // The RSA input is the IV followed by the secret, in that order.
            String key = NeoUtils.getRSA(avkey + sckey, sckey22).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> json = new HashMap<>();
            json.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            json.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            // The outer map holds the ids in clear next to the transformed data; the same data
            // string and the RSA key also go to dataPost as separate arguments.
            json.put("data", encryptJson);
            HttpResult httpResult = new HttpResult();
            String res = httpResult.dataPost(NeoUrl.cancelDelAccount(), json, encryptJson, key);
            JSONObject resJosnObj = new JSONObject(res);
            // Code 0 is the only path that calls the callback, and it passes an empty string;
            // failures never reach the callback.
            int cde = resJosnObj.getInt("code");
            switch (cde) {
                case 0:
                    NeoLog.i("cancelDelAccount", "getDelectUserList result onSuccess!", "");
                    this.callback.callback("");
                    return;
                default:
                    try {
                        // Other codes need integer "type" and "repeat" fields; if either is
                        // missing a JSONException is thrown, caught and printed. Only type 1 shows
                        // a toast, holding msg followed by the code, e.g. "text [5]" for code 5.
                        int codeType = resJosnObj.getInt("type");
                        resJosnObj.getInt("repeat");
                        if (codeType == 1) {
                            String code = resJosnObj.getString("code");
                            ToastHelper.toast(this.activity, resJosnObj.getString("msg") + " [" + code + "]");
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
            }
        } catch (SocketTimeoutException e2) {
            NeoLog.e("cancelDelAccount", "delAccount SocketTimeoutException:", e2.getLocalizedMessage());
        } catch (Exception e3) {
            NeoLog.e("cancelDelAccount", "delAccount Exception:", e3.getMessage());
        }
    }
}
