/*
 * Fetches an order id from the server for the logged-in user. run builds a payload from user,
 * game, signature and device data and encrypts it with the configured secret and iv. It sends the
 * secret and iv RSA-wrapped alongside the payload. On code 0 it decrypts the reply's data and
 * passes coin_order_id to the callback. The loading dialog is hidden whether the call succeeds,
 * returns a non-zero code or throws.
 */
package app.account;

import android.app.Activity;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class IaaOrderTask implements Runnable {
    public final String customData;
    public final OrderListener callback;
    public final Activity activity;
    /**
     * Despite the name, this is only used to hide the loading indicator once the request ends.
     */
    public final LoadingDialog errorHandler;

    public IaaOrderTask(Activity activity, String customData, IaaOrderCallback listener, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.customData = customData;
        this.callback = listener;
        this.errorHandler = loadingDialog;
    }

    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            long timestamp = NeoUtils.getTimes(true);
            HashMap<String, Object> map = new HashMap();
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            map.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            map.put("account", userInfo.getAccount());
            map.put("token", userInfo.getAccessToken());
            map.put("customData", Uri.encode(this.customData));
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            map.put("timestamp", timestamp);
            String json = NeoUtils.getJson(map);
            // Line breaks are stripped from the key, the iv and each encoded string, so none end
            // up inside request fields or in the concatenated key material.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataPostData = NeoUtils.getData(json, key, iv).replaceAll("\r\n|\r|\n", "");
            // iv and secret are sent RSA-encrypted with the public key
            String dataPostencryptKey = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The whole map is encrypted into data. Only opId, gameId, account and the ciphertext
            // also go out as plain params.
            HashMap<String, Object> params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", userInfo.getAccount());
            params.put("data", dataPostData);
            // dataPost performs network I/O, which Android rejects on the main thread, so run
            // belongs on a worker thread.
            String result = new HttpResult().dataPost(NeoUrl.videoIncentive(), params, dataPostData, dataPostencryptKey);
            NeoLog.i("getIAAOrderId", "getIAAOrderId result:", result);
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws if code is missing or not numeric, and that lands in the generic catch
            // below.
            int code = jsonObject.getInt("code");
            jsonObject.getString("msg");
            // A non-zero code produces no callback at all; only the dialog is hidden.
            if (code == 0) {
                try {
                    // The reply's data field is decrypted with the same key and iv used to encrypt
                    // the request.
                    String decrypted = NeoUtils.decryptFromBase64(jsonObject.getString("data"), key, iv).replaceAll("\r\n|\r|\n", "");
                    JSONObject dataObject = new JSONObject(decrypted);
                    NeoLog.i("getIAAOrderId", "getIAAOrderId jsonObject:", dataObject.toString());
                    ((IaaOrderCallback) this.callback).onOrderId(dataObject.getString("coin_order_id"));
                } catch (Exception e) {
                    // Decrypt or parse failures are printed here and fall through, so the dialog
                    // is still hidden below, without a callback.
                    e.printStackTrace();
                }
            }
            this.errorHandler.hideLoading();
        } catch (SocketTimeoutException e) {
            this.errorHandler.hideLoading();
            NeoLog.e("getIAAOrderId", "getIAAOrderId SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            this.errorHandler.hideLoading();
            NeoLog.e("getIAAOrderId", "getIAAOrderId Exception:", e.getLocalizedMessage());
        }
    }
}
