/*
 * Fetches the user's account binding information in a single blocking network call. It serializes
 * the common request parameters, encrypts them with the stored secret and IV, RSA-encrypts the IV
 * and secret together with the public key, and posts a form to the bind-info URL. On a zero
 * response code it decrypts the payload with the same secret and IV and posts it to the callback
 * on the UI thread, so run itself can execute on a worker thread. Failures are only logged or
 * shown as a toast; the callback never receives them.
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

public final class BindInfoRequest implements Runnable{

        public final NeoRepository bindHelper;
        public final ResultCallback4 resultCallback;
        public final Context context;
        public BindInfoRequest(NeoRepository bindHelper, Context context, ResultCallback4 resultCallback) {
            this.bindHelper = bindHelper;
            this.context = context;
            this.resultCallback = resultCallback;
        }
        @Override
        public void run() {
            try {
                String jsonStr = NeoUtils.getJson(bindHelper.buildCommonParams(context));
                // Line breaks are stripped from each key and ciphertext so every value is one
                // unbroken string.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String encryptStr = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The IV is placed before the secret in the concatenation; swapping them changes
                // the RSA payload.
                String encryptSecretIv = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> formParams = new HashMap<>();
                formParams.put("opId", NeoData.getInstance().getOpId());
                formParams.put("gameId", NeoData.getInstance().getGameId());
                formParams.put("data", encryptStr);
                formParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                formParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                // The encrypted JSON is sent both as the "data" form field and as a separate
                // argument to dataPost.
                String result = new HttpResult().dataPost(NeoUrl.getUserBindInfo(), formParams, encryptStr, encryptSecretIv);
                JSONObject jsonObject = new JSONObject(result);
                if (0 == jsonObject.getInt("code")) {
                    NeoLog.i("getBindInfo", "getBindInfo result onSuccess!", "");
                    String resultData = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                    // With a null callback the decrypted data is still produced and logged, just
                    // not delivered.
                    if (resultCallback != null) {
                        ThreadUtil.runInUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resultCallback.callback(resultData);
                            }
                        });
                    }

                    NeoLog.i("getBindInfo", "getBindInfo result onSuccess!", resultData);
                } else {
                    try {
                        int type = jsonObject.getInt("type");
                        // The value is discarded, but a missing or non-integer "repeat" throws and
                        // skips the toast through the catch below.
                        jsonObject.getInt("repeat");
                        if (type == 1) {
                            // The numeric code is read back as a string; for example msg "Invalid"
                            // with code 1002 produces the toast "Invalid [1002]".
                            String code = jsonObject.getString("code");
                            ToastHelper.toast(context, jsonObject.getString("msg") + " [" + code + "]");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeouts are logged apart from other failures, such as malformed JSON or a
                // decryption error.
                NeoLog.e("getBindInfo", "getBindInfo SocketTimeoutException:", e.getLocalizedMessage());
            } catch (Exception e) {
                NeoLog.e("getBindInfo", "getBindInfo Exception:", e.getMessage());
            }
        }
    }
