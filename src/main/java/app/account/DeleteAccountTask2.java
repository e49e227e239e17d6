/*
 * Submits an account-deletion request with the chosen questionnaire id and remarks when run. The
 * parameters include app signature values and a login type derived from the user info. They are
 * JSON-encoded and encrypted with the shared secret and iv, and the key material is RSA-encrypted
 * for the server. On reply code 0 the data field is decrypted with the same secret and iv and
 * handed to the navigator; otherwise the server message may be toasted. Network and parsing
 * failures are only logged, and the callback is not called for them.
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

public final class DeleteAccountTask2
    implements Runnable {


    /**
     * The navigator is stored as the ResultCallback4 field, so DelAccountNavigator must be
     * assignable to that type; null is accepted and only skips delivery of the result.
     */
    public DeleteAccountTask2(Activity activity, int questionnaireId, String remarks, DelAccountNavigator navigator) {
        
        this.activity = activity;
        this.questionnaireId = questionnaireId;
        this.remarks = remarks;
        this.callback = navigator;
    }

    public final Activity activity;
    public final ResultCallback4 callback;
    public final int questionnaireId;
    public final String remarks;

    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            params.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            // The timestamp and device id travel only inside the encrypted data; the device id
            // comes from ContextUtil.context rather than from the activity.
            params.put("timestamp", Long.valueOf(timestamp));
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            params.put("account", userInfo.getAccount());
            params.put("questionnaireId", Integer.valueOf(this.questionnaireId));
            params.put("remarks", this.remarks);
            // Only a user type of exactly "0" maps to loginType "0"; every other value, including
            // empty, sends "1", and a null type would throw into the generic catch.
            if (userInfo.getType().equals("0")) {
                params.put("loginType", "0");
            } else {
                params.put("loginType", "1");
            }
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String encryptedKey = NeoUtils
                    .getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
            // The plain body carries only opId, gameId and the ciphertext; everything else reaches
            // the server only inside data.
            HashMap body = new HashMap();
            body.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            body.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            body.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.delAccount(), body, data, encryptedKey);
            JSONObject resultJson = new JSONObject(result);
            int resultCode = resultJson.getInt("code");
            if (resultCode == 0) {
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", "");
                // The reply's data is decrypted with the same secret and iv used for the request,
                // then stripped of line breaks before reaching the callback.
                String decrypted = NeoUtils
                        .decryptFromBase64(resultJson.getString("data"), secret, iv)
                        .replaceAll("\r\n|\r|\n", "");

                if (this.callback != null) {
                    this.callback.callback(decrypted);
                }

                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", decrypted);
            } else {
                try {
                    // Both type and repeat must be present, because a missing key throws into the
                    // inner catch and no toast is shown. The toast appends the code in brackets;
                    // for example, code 3 with msg "Failed" shows "Failed [3]".
                    int msgType = resultJson.getInt("type");
                    resultJson.getInt("repeat");
                    if (msgType == 1) {

                        String code = resultJson.getString("code");
                        ToastHelper.toast(this.activity, resultJson.getString("msg") + " [" + code + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("delAccount", "delAccount SocketTimeoutException:", e.getLocalizedMessage());
            return;
        } catch (Exception e) {
            NeoLog.e("delAccount", "delAccount Exception:", e.getMessage());
            return;
        }
    }
}
