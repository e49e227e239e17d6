/*
 * Fetches the user detail record on a worker thread through an encrypted request. The common
 * params plus the login user type become JSON, which is encrypted with the configured secret and
 * iv. The iv and secret are themselves wrapped with getRSA using the public key, and both results
 * go to dataPost along with game and SDK identifiers. A reply with code 0 has its data field
 * decrypted with the same key and iv and delivered to the callback on the UI thread. Other codes
 * may show a toast, and failures are only logged.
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
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class UserDetailFetcher implements Runnable {

    public final NeoRepository manager;
    public final Context context;
    public final ResultCallback4 callback;

    public UserDetailFetcher(
            NeoRepository manager,
            Context context,
            ResultCallback4 callback
    ) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JSONObject result;
        try {
            HashMap<String, Object> params = NeoRepository.buildCommonParams(context);
            params.put("userType", LoginManager.getInstance().getUserLoginInfo(context).getType());
            String content = NeoUtils.getJson(params);
            // Every \r\n, \r and \n is stripped from each key and encoded value before use, so
            // "ab\r\ncd" becomes "abcd".
            String key = NeoData.getInstance().getSecret()
                    .replaceAll("\r\n|\r|\n", "");
            String ivKey = NeoData.getInstance().getIv()
                    .replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(content, key, ivKey)
                    .replaceAll("\r\n|\r|\n", "");
            // The RSA input is the iv followed by the secret, joined in that order.
            String rsa = NeoUtils.getRSA(ivKey + key, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> users = new HashMap<>();
            users.put("opId", NeoData.getInstance().getOpId());
            users.put("gameId", NeoData.getInstance().getGameId());
            users.put("data", data);
            users.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            users.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());


            // A reply that is not valid JSON throws here and ends in the generic catch.
            String str = (new HttpResult()).dataPost(NeoUrl.getUserDetailInfo(), users, data, rsa);
            result = new JSONObject(str);

            // getInt throws if code is missing or not numeric, which ends in the generic catch
            // with nothing delivered.
            if (result.getInt("code") == 0) {
                NeoLog.i("getUserDetailInfo", "getUserDetailInfo result onSuccess!", "");
                String resultDecrypt = NeoUtils.decryptFromBase64(result.getString("data"), key, ivKey)
                        .replaceAll("\r\n|\r|\n", "");
                // With a null callback the reply is still decrypted and logged but not delivered.
                if (callback != null) {
                    // Copied into a final local so that the UI-thread Runnable can capture it.
                    final String input = resultDecrypt;
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(input);
                        }
                    });

                }
                NeoLog.i("getUserDetailInfo", "getUserDetailInfo result onSuccess!", resultDecrypt);
            } else {
                try {
                    // type and repeat must both be readable as ints, or the exception skips the
                    // toast. Only type 1 shows a toast.
                    int type = result.getInt("type");
                    result.getInt("repeat");

                    if (type == 1) {
                        String code = result.getString("code");

                        // For example, msg "Denied" with code 5 shows "Denied [5]".
                        ToastHelper.toast(context, result.getString("msg") + " [" + code + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getUserDetailInfo", "getUserDetailInfo SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("getUserDetailInfo", "getUserDetailInfo Exception:", e.getMessage());
        }
    }
}
