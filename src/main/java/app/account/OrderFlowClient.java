/*
 * Queries two order endpoints on a worker thread and returns results to a ResultCallback4 on the
 * UI thread. Each fetch builds base fields and serializes them to JSON. It encrypts that JSON with
 * the configured secret and IV, encrypts iv plus secret with the public key, and posts both. A
 * code 0 reply has its data field decrypted with the same secret and IV, and failures give the
 * callback an empty string. The order-flow query also keeps cachedFlow and cacheTime, which
 * queryOrderFlow checks before deciding whether to fetch again.
 */
package app.account;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class OrderFlowClient {
    /**
     * Shared instance, created lazily by getInstance; the cache fields below live on it.
     */
    public static OrderFlowClient instance;
    /**
     * Last decrypted order-flow payload, assigned only after a code 0 reply; empty until then.
     */
    public String cachedFlow = "";
    /**
     * elapsedRealtime in ms when cachedFlow was stored. It stays 0 until the first success, so the
     * age test then measures time since boot and normally forces a fetch.
     */
    public long cacheTime = 0L;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static OrderFlowClient getInstance() {
        if (instance == null) instance = new OrderFlowClient();
        return instance;
    }

    /**
     * The callback runs on the UI thread, either after a fresh fetch or from the cache branch
     * below.
     */
    public final void queryOrderFlow(Context context, int orderType,
                                     long startTime, long endTime, String orderStatus,
                                     int page, int pageSize,
                                     ResultCallback4<String> callback) {
        // May be null, in which case the key below is used without the account appended.
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
        // Concatenates the values as strings. For example, type 1, status "2", start 100, page 1
        // and size 20 give "12" + "100" + "100" + "1" + "20" = "12100100120".
        String cacheKey = orderType + orderStatus + startTime + startTime + page + pageSize;
        // A fetch is scheduled if any clause holds: the key check, a cache age of 3000 ms or more,
        // or an empty cachedFlow. For example, caching at 10000 ms and querying at 12500 ms gives
        // an age of 2500, which alone does not force a fetch.
        if (!"".equals(userInfo != null ? StringBuilders.newBuilder(cacheKey).append(userInfo.getAccount()).toString() : cacheKey)
                || SystemClock.elapsedRealtime() - cacheTime >= 3000L
                || TextUtils.isEmpty(cachedFlow)) {
            // Network and crypto work runs off the UI thread, and fetchOrderFlow posts its own
            // result back.
            ThreadUtil.runInSubThread(() -> fetchOrderFlow(context, orderType, startTime, endTime, orderStatus, page, pageSize, callback));
        } else {
            NeoLog.d("use Cache getNeoCoinOrderFlog");
            // Cache branch: no request is made. The runnable is given this client and the callback
            // and runs on the UI thread.
            ThreadUtil.runInUiThread(new ObjectCallbackRunnable(this, callback));
        }
    }

    /**
     * Runs on the worker thread started by queryOrderFlow. Exceptions are caught here, so failures
     * end in an empty-string callback instead of propagating.
     */
    private void fetchOrderFlow(Context context, int orderType,
                                long startTime, long endTime, String orderStatus,
                                int page, int pageSize,
                                ResultCallback4<String> callback) {
        try {
            // Base fields come from NumberFormatUtil. The filter values are added on top and
            // travel only inside the encrypted payload.
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(context);
            params.put("type", orderType);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("orderStatus", orderStatus);
            params.put("page", page);
            params.put("pageSize", pageSize);

            String json = NeoUtils.getJson(params);
            // CR and LF are stripped from the keys and from each encoded output, so every value
            // goes out as a single line even if the encoder wraps it.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key material, iv followed by secret, is encrypted with the public key and sent
            // in the post next to data.
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // Outer fields are sent beside the encrypted data, and this call adds the SDK version
            // fields.
            HashMap postParams = new HashMap();
            postParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            postParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            postParams.put("data", data);
            postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            // Blocking post; a socket timeout during it goes to the timeout branch instead of the
            // generic one.
            String responseStr = new HttpResult().dataPost(NeoUrl.getNeoCoinOrderFlog(), postParams, data, rsa);
            JSONObject json2 = new JSONObject(responseStr);
            // getInt throws if code is missing, which ends in the generic catch and an empty
            // result.
            if (json2.getInt("code") == 0) {
                NeoLog.i("getNeoCoinOrderFlog", "getNeoCoinOrderFlog result onSuccess!", "");
                String data2 = json2.getString("data");
                String decrypted = NeoUtils.decryptFromBase64(data2, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The cache and its timestamp change only on success, so a failed fetch leaves the
                // previous cached value in place.
                cachedFlow = decrypted;
                cacheTime = SystemClock.elapsedRealtime();
                if (callback != null) ThreadUtil.runInUiThread(new FlowSuccessCallback(callback, decrypted));
                NeoLog.i("getNeoCoinOrderFlog", "getNeoCoinOrderFlog result onSuccess!", decrypted);
            } else {
                // Non-zero reply: type and repeat must both read as integers, or the toast is
                // skipped. Only type 1 shows the server message.
                try {
                    int type = json2.getInt("type");
                    json2.getInt("repeat");
                    if (type == 1) {
                        String code = json2.getString("code");
                        String msg = json2.getString("msg");
                        // The toast is msg followed by the code in brackets, for example "Expired
                        // [12]".
                        ToastHelper.toast(context, msg + " [" + code + "]");
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
                // A rejection reports an empty string, the same value that timeouts and exceptions
                // give.
                if (callback != null) ThreadUtil.runInUiThread(new FlowEmptyCallback(callback));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getNeoCoinOrderFlog", "getNeoCoinOrderFlog SocketTimeoutException:", e.getLocalizedMessage());
            // A timeout gets its own log message but the same empty result as the other failures.
            if (callback != null) ThreadUtil.runInUiThread(new FlowTimeoutCallback(callback));
        } catch (Exception e) {
            NeoLog.e("getNeoCoinOrderFlog", "getNeoCoinOrderFlog Exception:", e.getMessage());
            // Catches JSON, crypto and any other failure in the steps above.
            if (callback != null) ThreadUtil.runInUiThread(new FlowExceptionCallback(callback));
        }
    }

    /**
     * Unlike queryOrderFlow there is no cache: each call starts a new worker-thread fetch that
     * sends only the base fields.
     */
    public final void queryOrderStatus(Context context, ResultCallback4<String> callback) {
        ThreadUtil.runInSubThread(() -> fetchOrderStatus(context, callback));
    }

    /**
     * Builds and handles the request the same way as fetchOrderFlow, but against the order-status
     * endpoint and without touching cachedFlow or cacheTime.
     */
    private void fetchOrderStatus(Context context, ResultCallback4<String> callback) {
        try {
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(context);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap postParams = new HashMap();
            postParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            postParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            postParams.put("data", data);
            postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            String responseStr = new HttpResult().dataPost(NeoUrl.getOrderStatus(), postParams, data, rsa);
            JSONObject json2 = new JSONObject(responseStr);
            if (json2.getInt("code") == 0) {
                NeoLog.i("getOrderStatus", "getOrderStatus result onSuccess!", "");
                String data2 = json2.getString("data");
                String decrypted = NeoUtils.decryptFromBase64(data2, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The decrypted status payload goes to the caller on the UI thread, and nothing is
                // stored.
                if (callback != null) ThreadUtil.runInUiThread(new StatusSuccessCallback(callback, decrypted));
                NeoLog.i("getOrderStatus", "getOrderStatus result onSuccess!", decrypted);
            } else {
                try {
                    int type = json2.getInt("type");
                    json2.getInt("repeat");
                    if (type == 1) {
                        String code = json2.getString("code");
                        String msg = json2.getString("msg");
                        ToastHelper.toast(context, msg + " [" + code + "]");
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
                // Rejections, timeouts and exceptions each deliver an empty string through their
                // own Status runnable.
                if (callback != null) ThreadUtil.runInUiThread(new StatusEmptyCallback(callback));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getOrderStatus", "getOrderStatus SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) ThreadUtil.runInUiThread(new StatusTimeoutCallback(callback));
        } catch (Exception e) {
            NeoLog.e("getOrderStatus", "getOrderStatus Exception:", e.getMessage());
            if (callback != null) ThreadUtil.runInUiThread(new StatusErrorCallback(callback));
        }
    }
}
