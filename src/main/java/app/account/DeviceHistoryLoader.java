/*
 * Fetches one page of device history off the UI thread and returns the decrypted result through a
 * callback on the UI thread. loadDeviceHistory only schedules requestDeviceHistory on a sub
 * thread; that method encrypts the request parameters with the stored secret and IV, wraps the IV
 * and secret with the RSA public key, posts both, and decrypts the reply's data field. Each
 * outcome ends in one UI-thread callback: the decrypted text on code 0, and an empty string on any
 * other code, a timeout or another exception, so the callback cannot tell these failures apart by
 * value.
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

public final class DeviceHistoryLoader {

    public static DeviceHistoryLoader instance;


    /**
     * 异步获取设备历史记录
     */
    public final void loadDeviceHistory(final Context context,
                                        final int page, final int pageSize, final ResultCallback4<String> callback) {
        ThreadUtil.runInSubThread(() -> requestDeviceHistory(context, page, pageSize, callback));
    }

    private void requestDeviceHistory(final Context context,
                                      final int page, final int pageSize, final ResultCallback4<String> callback) {

        String result;
        try {
            HashMap<String, Object> params = NumberFormatUtil.buildBaseParams(context);
            params.put("page", page);
            params.put("pageSize", pageSize);

            String jsonParam = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, IV and each encoded value so every one
            // goes out as a single unbroken string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(jsonParam, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key material travels as the IV followed by the secret, encrypted with the stored
            // public key.
            String safeAuthData = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                .replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("opId", NeoData.getInstance().getOpId());
            hashMap.put("gameId", NeoData.getInstance().getGameId());
            hashMap.put("data", data);
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            // The encrypted payload is both in the form map and passed on its own, together with
            // the RSA-wrapped key, to dataPost.
            result = new HttpResult().dataPost(NeoUrl.getDeviceHistory(), hashMap, data, safeAuthData);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if (code == 0) {
                NeoLog.i("getDeviceHistory", "getDeviceHistory result onSuccess!", "");
                String reByte = object.getString("data");
                // The reply's data field is Base64 and is decrypted with the same secret and IV
                // used for the request.
                result = NeoUtils.decryptFromBase64(reByte, secret, iv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new DeviceHistorySuccess(callback, result));
                }
                NeoLog.i("getDeviceHistory", "getDeviceHistory result onSuccess!", result);
            } else {
                try {
                    int type = object.getInt("type");
                    // The repeat value is discarded, but getInt still throws when it or type is
                    // absent or not a number, which skips the toast; the empty callback below runs
                    // either way.
                    object.getInt("repeat");
                    // Only type 1 shows the server message with its code in brackets; msg "Failed"
                    // with code 3 gives "Failed [3]".
                    if (type == 1) {
                        String code1 = object.getString("code");
                        ToastHelper.toast(context, object.getString("msg") + " [" + code1 + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    ThreadUtil.runInUiThread(new DeviceHistoryEmpty(callback));
                }
            }
        } catch (SocketTimeoutException e) {
            // Timeouts reach DeviceHistoryTimeout here; any other failure, including a JSON
            // parsing error or a missing code field, falls to the generic catch below.
            NeoLog.e("getDeviceHistory", "getDeviceHistory SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new DeviceHistoryTimeout(callback));
            }
        } catch (Exception e) {
            NeoLog.e("getDeviceHistory", "getDeviceHistory Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new DeviceHistoryError(callback));
            }
        }
    }
}
