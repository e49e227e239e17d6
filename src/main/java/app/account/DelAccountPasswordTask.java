/*
 * Background job that checks the user's password with the server during account deletion. It puts
 * signing hashes, ids, device id, account and password into a map, encrypts its JSON with the
 * configured secret and IV, and encrypts IV plus secret with the public key. It then posts both. A
 * zero response code decrypts the returned data and passes it to the callback; other codes may
 * show a toast.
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

public final class DelAccountPasswordTask implements Runnable {
    
    /**
     * Serves as the Context for signatures and login info, and as the toast target.
     */
    public final Activity activity;
    public final String password;
    /**
     * Receives the decrypted response data on success; when null, the result is dropped.
     */
    public final ResultCallback4 callback;
    
    public DelAccountPasswordTask(Activity activity, String password, ResultCallback4 callback) {
        this.activity = activity;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JSONObject jsonObject;
        Activity activity;
        try {
            long time = NeoUtils.getTimes(false);
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            paramsMap.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("timestamp", time);
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            paramsMap.put("account", userLoginInfo.getAccount());
            paramsMap.put("username", userLoginInfo.getUserName());
            paramsMap.put("password", this.password);
            String json = NeoUtils.getJson(paramsMap);
            // Line breaks are stripped from the key material and from every encoded string, so
            // none reach the request fields.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The concatenation iv + secret, in that order, is encrypted under the configured
            // public key and sent alongside the data.
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer form repeats opId and gameId in plain form next to the encrypted payload.
            HashMap paramsMap2 = new HashMap<>();
            paramsMap2.put("opId", NeoData.getInstance().getOpId());
            paramsMap2.put("gameId", NeoData.getInstance().getGameId());
            paramsMap2.put("data", data);
            String httpsPost = new HttpResult().dataPost(NeoUrl.checkPassword(), paramsMap2, data, rsa);
            jsonObject = new JSONObject(httpsPost);
            // The callback runs on whatever thread runs this task.
            if (jsonObject.getInt("code") == 0) {
                NeoLog.i("cancelDelAccount", "getDelectUserList result onSuccess!", "");
                // The response data is decrypted with the same secret and IV used for the request.
                String data2 = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                if (this.callback != null) {
                    this.callback.callback(data2);
                }
                return;
            } else {
                activity = this.activity;
            }
            
            try {
                // Only type 1 shows a toast, built as the message followed by the code in
                // brackets; a missing type or repeat field throws and is only printed.
                int type = jsonObject.getInt("type");
                jsonObject.getInt("repeat");
                if (type == 1) {
                  final String code = jsonObject.getString("code");
                  ToastHelper.toast(activity, jsonObject.getString("msg") + " [" + code + "]");
                }
            } catch (Exception e2) {
               e2.printStackTrace();
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("cancelDelAccount", "delAccount SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("cancelDelAccount", "delAccount Exception:",e.getMessage());
        }
    }
}
