/*
 * Fetches the coin balance. It encrypts the base request parameters with the configured secret and
 * iv, RSA-wraps the iv and secret with the public key, and posts them to the balance URL. On code
 * 0 it decrypts "data" with the same key and iv and delivers it to the callback on the UI thread.
 * On other codes it may show a toast. Every exception is logged, never rethrown.
 */
package app.account;

import android.app.Activity;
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

public final class NeoCoinBalanceTask2 implements Runnable {
    /**
     * Holds the activity, which is used to build the parameters and show toasts.
     */
    public final Context context;
    /**
     * Receives the decrypted balance data on the UI thread.
     */
    public final ResultCallback4 s;

    public NeoCoinBalanceTask2(Activity activity, ResultCallback4 s) {
        this.context = activity;
        this.s = s;
    }

    @Override
    public final void run() {
        try {
            String content = NeoUtils.getJson(NumberFormatUtil.buildBaseParams(context));
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String verifyData = NeoUtils.getData(content, key, iv);
            String verifyD2 = verifyData.replaceAll("\r\n|\r|\n", "");

            // The iv comes before the key, as in the other signed requests.
            String verifyDress = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            String verifyDress2 = verifyDress.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> parMap = new HashMap<>();
            parMap.put("opId", NeoData.getInstance().getOpId());
            parMap.put("gameId", NeoData.getInstance().getGameId());
            parMap.put("data", verifyD2);
            parMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            parMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            String listResult = new HttpResult().dataPost(
                    NeoUrl.getNeoCoinBalance(), parMap, verifyD2, verifyDress2);

            // An empty or malformed response throws JSONException, which is logged by the general
            // catch below.
            JSONObject result = new JSONObject(listResult);
            int code = result.getInt("code");
            if (code == 0) {
                NeoLog.i("getNeoCoin",
                        "getNeoCoin result onSuccess!", "");
                // The response is decrypted with the same key and iv that encrypted the request.
                final String r = NeoUtils.decryptFromBase64(result.getString("data"), key, iv);
                final String s2 = r.replaceAll("\r\n|\r|\n", "");
                // A null callback is allowed. The balance is then only logged.
                if (s != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            s.callback(s2);
                        }
                    });
                }
                NeoLog.i("getNeoCoin",
                        "getNeoCoin result onSuccess!", s2);
            } else {
                try {
                    // If type or repeat is absent, getInt throws and the toast is skipped.
                    int type = result.getInt("type");
                    result.getInt("repeat");
                    if (type == 1) {
                        // Example: msg "Failed" with code 1003 shows "Failed [1003]".
                        String errorCode = result.getString("code");
                        ToastHelper.toast(context,
                                result.getString("msg") + " [" + errorCode + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (SocketTimeoutException e1) {
            NeoLog.e("getNeoCoin",
                    "getNeoCoin SocketTimeoutException:", e1.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("getNeoCoin",
                    "getNeoCoin Exception:",
                    e.getMessage());
        }
    }
}
