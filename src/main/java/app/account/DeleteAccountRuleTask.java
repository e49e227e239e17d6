/*
 * Fetches the delete-account rule list with a blocking post. It builds a JSON payload of signature
 * hashes, op and game ids, timestamp and device id. The payload is encrypted with the stored
 * secret and IV, IV plus secret is processed by getRSA with the public key, and both go to the
 * delete-user-list URL. A zero response code passes the decrypted data string to the callback, and
 * any other code shows the server message as a toast when type is 1. Network and parse failures
 * are only logged, so the callback is not invoked on failure.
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

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteAccountRuleTask implements Runnable {
    public final Activity activity;
    public final ResultCallback4 callback;

    public DeleteAccountRuleTask(Activity activity, ResultCallback4 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            paramsMap.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String jsonParams = NeoUtils.getJson(paramsMap);
            // Line breaks are stripped from secret, IV and each encoded output so that they are
            // sent as single-line values.
            String cleanSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String cleanIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(jsonParams, cleanSecret, cleanIv).replaceAll("\r\n|\r|\n", "");
            String signedData = NeoUtils.getRSA(cleanIv + cleanSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap requestParams = new HashMap<>();
            requestParams.put("opId", NeoData.getInstance().getOpId());
            requestParams.put("gameId", NeoData.getInstance().getGameId());
            requestParams.put("data", encryptedData);

            // The encrypted payload goes both in the data form field and as a separate argument,
            // alongside the RSA value.
            String jsonResponse = new HttpResult().dataPost(NeoUrl.getDelUserList(), requestParams, encryptedData, signedData);
            JSONObject response = new JSONObject(jsonResponse);
            int code = response.getInt("code");
            if (code == 0) {
                NeoLog.i("getDelectUserList", "getDelectUserList result onSuccess!", "");
                String decryptedData = NeoUtils.decryptFromBase64(response.getString("data"), cleanSecret, cleanIv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    callback.callback(decryptedData);
                }
                NeoLog.i("getDelectUserList", "getDelectUserList result onSuccess!", decryptedData);
                return;
            }
            // If type or repeat is missing, getInt throws and the inner catch only prints the
            // stack trace, so no toast appears.
            try {
                int type = response.getInt("type");
                response.getInt("repeat");
                if (type == 1) {
                    // The code is read again as a string for the toast, so a code of 1003 with msg
                    // "Bad" shows "Bad [1003]".
                    String errorCode = response.getString("code");
                    String msg = response.getString("msg");
                    ToastHelper.toast(activity, msg + " [" + errorCode + "]");
                }

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (SocketTimeoutException e) {
            NeoLog.e("getDeleteAccountRuleList", "getDeleteAccountRuleList SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("getDeleteAccountRuleList", "getDeleteAccountRuleList Exception:", e.getMessage());
        }
    }
}
