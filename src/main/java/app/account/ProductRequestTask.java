/*
 * Runnable that fetches the product list for a PaymentManager. It builds a JSON payload and
 * encrypts it with the configured secret and iv. It signs iv plus secret with the RSA public key
 * and posts both. On a zero response code it decrypts the data and hands it to handleProductList
 * along with forceRefresh. Every other outcome, including timeouts and parse errors, ends in
 * notifyPayFail, so the caller always hears back once per run.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ProductRequestTask implements Runnable {
    public final PaymentManager task;
    public final boolean forceRefresh;

    public ProductRequestTask(PaymentManager paymentManager, boolean forceRefresh) {
        super();
        task = paymentManager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        try {
            // The timestamp travels inside the encrypted payload together with the app signature
            // hash and MD5 read through task.activity.
            long timestamp = NeoUtils.getTimes(true);
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("hashValue", SignatureUtils.getSignatureHash(task.activity));
            params.put("md5Value", SignatureUtils.getSignMd5(task.activity));
            params.put("timestamp", timestamp);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, iv, encrypted data and signature so that
            // none of them carry newlines into the request.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The signature covers iv followed by secret, not the payload, and is passed to
            // dataPost separately from the body.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The body repeats opId and gameId in plain form beside the encrypted data.
            HashMap body = new HashMap();
            body.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            body.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            body.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.getProduct(), body, data, sign);
            NeoLog.i("productHttp", "productHttp result:", result);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            // With code 101 or 104, the message is rebuilt as "productHttp error code:101 , msg…"
            // and no toast is shown. Any other non-zero code reports the server message as it is
            // and also toasts it.
            if (code != 0) {
                if (code == 101) {
                    task.notifyPayFail(code, "productHttp error code:" + code + " , msg" + msg, data, sign);
                } else {
                    if (code != 104) {
                        task.notifyPayFail(code, msg, data, sign);
                        ToastHelper.toast(task.activity, msg);
                        return;
                    }
                    // Only code 104 calls NeoUtils.getTimes(true) again before reporting.
                    NeoUtils.getTimes(true);
                    task.notifyPayFail(code, "productHttp error code:" + code + " , msg" + msg, data, sign);
                }
            } else {
                // The response data is decrypted with the same secret and iv used for the request.
                String products = NeoUtils.decryptFromBase64(object.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                task.handleProductList(products, forceRefresh);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("productHttp", "productHttp SocketTimeoutException:", e.getLocalizedMessage());
            task.notifyPayFail(1900001, StringBuilders.newBuilder("productHttp SocketTimeoutException:").append(e.getMessage()).toString(), "", "");
        } catch (Exception e) {
            NeoLog.e("productHttp", "productHttp Exception:", e.getLocalizedMessage());
            task.notifyPayFail(1903011, ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("productHttp Exception:")), "", "");
        }
    }
}
