/*
 * Sends a request that binds a third-party account, given a user type and username, and reports
 * success to an optional callback on the UI thread. It extends the common parameters with userType
 * and username, encrypts them as JSON with the configured secret and IV, and posts them to the
 * bind endpoint with the RSA-encrypted IV plus secret. A server failure shows a toast only when
 * the response marks type 1. Network and parse errors are only logged, and the callback is not
 * called.
 */
package app.account;

import android.content.Context;

import com.ixsazo.neo_user.ui.BindAct;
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

public final class BindThirdTask implements Runnable {
    public final NeoRepository owner;
    public final Context context;
    public final int userType;
    public final String username;
    /**
     * May be null. It is called only on success, and then with an empty string.
     */
    public final ResultCallback4 callback;

    public BindThirdTask(NeoRepository neoRepository, Context context, int userType, String username, ResultCallback4 resultCallback) {
        this.owner = neoRepository;
        this.context = context;
        this.userType = userType;
        this.username = username;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            HashMap params = NeoRepository.buildCommonParams(this.context);
            // The two fields are put after the common parameters, so they replace any keys of the
            // same name already in the map.
            params.put("userType", Integer.valueOf(this.userType));
            params.put("username", this.username);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap requestParams = new HashMap();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("data", data);
            requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String response = new HttpResult().dataPost(NeoUrl.newBindThird(), requestParams, data, encryptedKey);
            JSONObject result = new JSONObject(response);
            // On code 0 the method returns early, so none of the failure handling below runs.
            if (result.getInt("code") == 0) {
                NeoLog.i("bindThird", "bindThird result onSuccess!", "");
                if (this.callback != null) {
                    // Held in a final local so the anonymous Runnable can capture it; the callback
                    // always receives an empty string rather than response data.
                    final String emptyResult = "";
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            BindThirdTask.this.callback.callback(emptyResult);
                        }
                    });
                }
                NeoLog.i("bindThird", "bindThird result onSuccess!", "");
                return;
            }
            Context toastContext = this.context;
            // If "type" or "repeat" is missing, getInt throws here, so the stack trace is printed
            // and no toast appears.
            try {
                int type = result.getInt("type");
                result.getInt("repeat");
                if (type == 1) {
                    String code = result.getString("code");
                    // With msg "Already bound" and code 105, the toast reads "Already bound
                    // [105]".
                    ToastHelper.toast(toastContext, result.getString("msg") + " [" + code + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SocketTimeoutException e) {
            // Timeouts and other errors are only logged, under the getBindInfo tag, and the
            // caller's callback never fires.
            NeoLog.e("getBindInfo", "getBindInfo SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("getBindInfo", "getBindInfo Exception:", e.getMessage());
        }
    }
}
