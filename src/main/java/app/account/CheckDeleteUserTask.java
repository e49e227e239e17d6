/*
 * Asks the server for the delete-user list of the logged-in account and hands the decrypted result
 * string to a ResultCallback4. The request map carries signature values, ids, timestamp, device
 * id, account and login type. It is encrypted with the SDK secret and IV, and the key pair is
 * RSA-wrapped with the public key. On code 0, the response's data field is decrypted with the same
 * secret and IV and passed on. Any other code falls through to an optional toast built from the
 * response.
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

public final class CheckDeleteUserTask implements Runnable {

    public final Activity activity;
    public final ResultCallback4 callback;

    public CheckDeleteUserTask(Activity activity, ResultCallback4 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject jo;
        try {
            long tempTime = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(activity));
            params.put("md5Value", SignatureUtils.getSignMd5(activity));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("timestamp", tempTime);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            params.put("account", userInfo.getAccount());
            // Type "0" maps to loginType "0" and any other type, for example "2", maps to "1"; a
            // null type throws and is logged by the catch.
            if (userInfo.getType().equals("0")) {
                params.put("loginType", "0");
            } else {
                params.put("loginType", "1");
            }
            String jsonStr = NeoUtils.getJson(params);

            String privateKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String aesIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String encData = NeoUtils.getData(jsonStr, privateKey, aesIv).replaceAll("\r\n|\r|\n", "");
            String keys = aesIv + privateKey;
            String rsaKeys = NeoUtils.getRSA(keys, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> data = new HashMap<>();
            data.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            data.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            data.put("data", encData);

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.checkDelUserList(), data, encData, rsaKeys);
            JSONObject inTemp = new JSONObject(result);
            jo = inTemp;
            int code = jo.getInt("code");
            // Only code 0 returns from this block; other codes leave jo set and continue to the
            // toast block below.
            if (code == 0) {
                NeoLog.i("checkDeleteUserList", "getDelectUserList result onSuccess!", "");
                String data2 = inTemp.getString("data");
                // The response data is decrypted with the same secret and IV that encrypted the
                // request.
                String inTemp2 = NeoUtils.decryptFromBase64(data2, privateKey, aesIv).replaceAll("\r\n|\r|\n", "");
                // A null callback is allowed; the result is then only logged.
                if (callback != null) {
                    callback.callback(inTemp2);
                }
                NeoLog.i("checkDeleteUserList", "getDelectUserList result onSuccess!", inTemp2);
                return;
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("checkDeleteUserList", "checkDeleteUserList SocketTimeoutException:", e.getLocalizedMessage());
            return;
        } catch (Exception e2) {
            NeoLog.e("checkDeleteUserList", "checkDeleteUserList Exception:", e2.getMessage());
            return;
        }
        try {
            int type = jo.getInt("type");
            // getInt throws JSONException when repeat is absent, which skips the toast.
            jo.getInt("repeat");
            if (type == 1) {
                // The code is read again as text for the toast; for example, msg "Busy" with code
                // 5 shows "Busy [5]".
                String codeText = jo.getString("code");
                String msg = jo.getString("msg");
                ToastHelper.toast(activity, msg + " [" + codeText + "]");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
