/*
 * Requests the balance from the getNeoCoinBalance URL and passes the decrypted response data to a
 * callback on the UI thread. run() serializes the base parameters and encrypts them with the
 * configured secret and IV. It RSA-encrypts IV plus secret as authData and posts with the SDK
 * version fields. Code 0 leads to decrypting the data field with the same keys. Other codes may
 * show a toast, errors are only logged, and in those cases the callback is never called.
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

public final class NeoCoinBalanceTask implements Runnable {

    public final Context context;
    /**
     * May be null; run() checks this before posting the result.
     */
    public final ResultCallback4 callback;

    public NeoCoinBalanceTask(Context context, ResultCallback4<String> balanceCallback) {
        this.context = context;
        this.callback = balanceCallback;
    }

    @Override
    public final void run() {
        try {
            String baseParams = NeoUtils.getJson(NumberFormatUtil.buildBaseParams(context));
            // The secret and IV are the symmetric key pair, with line breaks stripped; they are
            // reused later to decrypt the reply.
            String netKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String appKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedParams = NeoUtils.getData(baseParams, netKey, appKey).replaceAll("\r\n|\r|\n", "");
            // authData is built from the IV followed by the secret, RSA-encrypted with the
            // configured public key.
            String requestAuthentication = NeoUtils.getRSA(appKey + netKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap postParams = new HashMap();
            postParams.put("opId", NeoData.getInstance().getOpId());
            postParams.put("gameId", NeoData.getInstance().getGameId());
            postParams.put("data", encryptedParams);
            postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String data = (new HttpResult()).dataPost(NeoUrl.getNeoCoinBalance(), postParams, encryptedParams, requestAuthentication);
            JSONObject response = new JSONObject(data);
            int code = response.getInt("code");
            int type;
            if (code == 0) {
                NeoLog.i("getNeoCoin", "getNeoCoin result onSuccess!", "");
                // data now holds the response's encrypted data field, and it is decrypted with the
                // same netKey and appKey used for the request.
                data = response.getString("data");
                String msg = NeoUtils.decryptFromBase64(data, netKey, appKey).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    // The callback receives the decrypted string on the UI thread; msg must stay
                    // effectively final for this capture.
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.callback(msg);
                        }
                    });
                }

                NeoLog.i("getNeoCoin", "getNeoCoin result onSuccess!", msg);
            } else {
                // A missing type or repeat field throws before any toast and is caught here. With
                // type 1 the toast reads msg plus the bracketed code, for example "Failed [105]".
                try {
                    type = response.getInt("type");
                    response.getInt("repeat");
                    if (type == 1) {
                        String codeText = response.getString("code");
                        ToastHelper.toast(context, response.getString("msg") + " [" + codeText + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SocketTimeoutException e) {
             NeoLog.e("getNeoCoin","getNeoCoin SocketTimeoutException:" , e.getLocalizedMessage());
        } catch (Exception e) {
             NeoLog.e("getNeoCoin","getNeoCoin Exception:" , e.getMessage());
        }

    }
}
