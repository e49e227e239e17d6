/*
 * Fetches the logged-in user's profile from the server. It gathers account, token, signature
 * hashes and device ID into a map and encrypts its JSON with the configured secret and IV. It
 * RSA-encrypts iv + secret as the signature and posts the ciphertext with a few plain identifiers.
 * On code 0 it decrypts the reply's data field and gives the plain text to the callback on the UI
 * thread. Other codes may only show a toast, and exceptions are only logged, so the callback runs
 * only on success.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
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
import java.util.Map;

import org.json.JSONObject;

public final class UserInfoFetcher implements Runnable {
    public final Context context;
    public final ResultCallback4 callback;

    public UserInfoFetcher(Context context1, ResultCallback4 listener) {
        context = context1;
        callback = listener;
    }

    @Override
    public final void run() {
        try {
            UserInfo saInfo = LoginManager.getInstance().getUserLoginInfo(context);
            // Unlike BindCodeTask, a zero timestamp is not rejected here and is sent as it is.
            long timeStamp = NeoUtils.getTimes(false);

            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(context));
            params.put("md5Value", SignatureUtils.getSignMd5(context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", timeStamp);
            params.put("userType", saInfo.getType());
            params.put("token", saInfo.getAccessToken());
            params.put("username", saInfo.getUserName());
            params.put("account", saInfo.getAccount());
            // Device ID is read through ContextUtil.context rather than the context passed in.
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            final String encryptStr = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            final String data = NeoUtils.getData(encryptStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            // iv comes first in the RSA input; the same secret and iv are reused below to decrypt
            // the reply.
            String signVerify = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            Map<String, Object> dataParam = new HashMap<>();
            dataParam.put("opId", NeoData.getInstance().getOpId());
            dataParam.put("gameId", NeoData.getInstance().getGameId());
            dataParam.put("data", data);
            dataParam.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            dataParam.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            // No timeout argument is passed here, unlike the bind-code request.
            String resultStr = new HttpResult().dataPost(NeoUrl.getUserInfo(), dataParam, data, signVerify);

            JSONObject jsonObject = new JSONObject(resultStr);
            // Only code 0 counts as success; a missing code key throws JSONException, which is
            // only logged.
            if (jsonObject.getInt("code") == 0) {
                NeoLog.i("getUserInfo", "getUserInfo result onSuccess!", "");
                // The reply is decrypted from Base64 with the same secret and IV as the request,
                // and its line breaks are stripped.
                final String userInfo = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                // A null callback is allowed; the result is then only logged.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(userInfo);
                        }
                    });
                }

                NeoLog.i("getUserInfo", "getUserInfo result onSuccess!", userInfo);
            } else {
                // 异常处理
                try {
                    // type and repeat must both be present, otherwise the stack trace is printed
                    // and no toast appears.
                    int type = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");
                    if (type == 1) {
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // Example: msg "Bad token" with code 5 becomes "Bad token [5]".
                        String toastMsg = msg + " [" + code + "]";
                        ToastHelper.toast(context, toastMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (SocketTimeoutException e) {
            // Timeouts and other errors are only logged; the callback is not invoked.
            NeoLog.e("getUserInfo", "getUserInfo SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("getUserInfo", "getUserInfo Exception:", e.getMessage());
        }
    }
}
