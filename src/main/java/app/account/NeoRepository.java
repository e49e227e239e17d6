/*
 * Holds the account network calls. Work runs on a background thread through ThreadUtil, and
 * results return to the UI thread as small Runnable callbacks. The OAuth and reset-password
 * requests both JSON-encode the parameters and encrypt them with the configured secret and IV.
 * They sign the IV followed by the secret using RSA with the public key. The OAuth request puts
 * the payload in a query URL opened in a web view. The reset request posts it and maps the
 * response code to success, server error, timeout or generic failure callbacks.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpRequestHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.util.RouterUtil;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

//账户逻辑处理
public final class NeoRepository {

    public InitCallBack initCallBack;

    /**
     * Created lazily by the first getInstance call and reused afterward.
     */
    public static NeoRepository instance = null;

    public static final NeoRepository getInstance() {
        if(instance == null){
            instance = new NeoRepository();
        }
        return instance;
    }

    /**
     * On success, the callback is never called; the URL is simply opened. The callback only gets
     * an empty string, on the UI thread, when building the URL throws.
     */
    public final void openOauthUrl(Context context, String isGame, final boolean isFast ,final ResultCallback4 callback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                int urlInt = 1;
                HashMap params = NumberFormatUtil.buildBaseParams(context);
                params.put("urlInt", urlInt);
                params.put("isGame", isGame);
                // isFast true sends ignoreSwitch "0"; false sends "1".
                params.put("ignoreSwitch", isFast?"0":"1");

                String json = NeoUtils.getJson(params);
                // Line breaks are stripped from the key material and from each encoded result, so
                // the values stay single-line in the query and in the signed text.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The signature covers the IV followed directly by the secret, so swapping their
                // order changes the sign value.
                String signSource = (new StringBuilder()).append(iv).append(secret).toString();
                String sign = NeoUtils.getRSA(signSource, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap query =new HashMap();
                query.put("opId", NeoData.getInstance().getOpId());
                query.put("gameId", NeoData.getInstance().getGameId());
                // data and sign are URL-encoded because they travel in the query string, unlike
                // the POST body in sendResetPassword.
                query.put("data", URLEncoder.encode(data));
                query.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                query.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                query.put("sign", URLEncoder.encode(sign));
                query.put("lang", NeoManager.getInstance().getLanguage());
                String url = HttpRequestHelper.appendQueryParams(NeoUrl.sdkOauthUrl(), query);
                NeoLog.i("sdkOauthUrl", "sdkOauthUrl url", url);

                // The web view opens only when the URL is non-empty.
                if (!TextUtils.isEmpty(url)) {
                    RouterUtil.openWeb(context, url);
                }

            } catch (SocketTimeoutException e) {
                String message = e.getLocalizedMessage();
                NeoLog.e("sdkOauthUrl", "sdkOauthUrl SocketTimeoutException:", message);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new OauthTimeoutCallback(callback));
                }


            } catch (Exception e) {
                String message = e.getMessage();
                NeoLog.e("sdkOauthUrl", "sdkOauthUrl Exception:", message);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new OauthFailureCallback(callback));
                }
            }

        });
    }


    /**
     * Both requests below run their task on a background thread; each task is responsible for
     * calling the callback.
     */
    public final void requestUserProfile(Context context, ResultCallback4 callback) {
        ThreadUtil.runInSubThread(new UserDetailFetcher(this, context, callback));
    }

    public final void requestBalance(Context context, ResultCallback4<String> callback) {
        ThreadUtil.runInSubThread(new NeoCoinBalanceTask(context, callback));
    }

    /**
     * Builds the plain (unencrypted) map of app signature hashes, IDs, the current timestamp, the
     * logged-in user's token and names, and the device ID. It reads the stored login info, so a
     * user must be logged in.
     */
    public static HashMap buildCommonParams(Context context) {

        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
        long timestamp = NeoUtils.getTimes(false);
        HashMap params = new HashMap();
        params.put("hashValue", SignatureUtils.getSignatureHash(context));
        params.put("md5Value", SignatureUtils.getSignMd5(context));
        params.put("opId", NeoData.getInstance().getOpId());
        params.put("gameId", NeoData.getInstance().getGameId());
        params.put("timestamp", timestamp);
        params.put("token", userInfo.getAccessToken());
        params.put("username", userInfo.getUserName());
        params.put("account", userInfo.getAccount());
        params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        return params;
    }


    /**
     * Moves the request off the caller's thread, because sendResetPassword does blocking network
     * I/O.
     */
    public final void resetPassword(ChangePasswordAct activity, String userType, String oldPwd, String newPwd, String confirmPwd, final PasswordChangeCallback callback) {

        ThreadUtil.runInSubThread(() -> {
            sendResetPassword(activity, userType, oldPwd, newPwd, confirmPwd, callback);
        });

    }

    /**
     * newPwd1 carries the confirmation copy. The server reply decides the outcome, so no local
     * comparison of the passwords is done here.
     */
    private void sendResetPassword(Context context, String userType, String oldPwd, String newPwd, String confirmPwd, ResultCallback3 callback) {
        try {
            HashMap params = NumberFormatUtil.buildBaseParams(context);
            params.put("userType", userType);
            params.put("oldPwd", oldPwd);
            params.put("newPwd", newPwd);
            params.put("newPwd1", confirmPwd);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String signSource = (new StringBuilder()).append(iv).append(secret).toString();
            String sign = NeoUtils.getRSA(signSource, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap body = new HashMap();
            body.put("opId", NeoData.getInstance().getOpId());
            body.put("gameId", NeoData.getInstance().getGameId());
            body.put("data", data);
            body.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            body.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            // The encrypted data is passed both inside the body map and as its own argument,
            // together with the RSA sign value.
            String response = (new HttpResult()).dataPost(NeoUrl.resetPassword(), body, data, sign);
            JSONObject result = new JSONObject(response);
            final int code = result.getInt("code");
            // Code 0 means success, and the server's msg text is forwarded. Any other code goes to
            // the error branch.
            if (code == 0) {
                NeoLog.i("resetPassword", "resetPassword result onSuccess!", "");
                String message = result.getString("msg");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new ResetSuccessCallback(callback, code, message));
                }

            } else {
                try {

                    // Reading "repeat" with getInt throws if the key is missing, which skips the
                    // toast below. The inner catch keeps that from turning into the generic
                    // failure path.
                    int type = result.getInt("type");
                    result.getInt("repeat");

                    if (type == 1) {
                        // For a type-1 error, the toast shows the message with the code appended,
                        // for example "msg [1002]".
                        String errorCode = result.getString("code");
                        ToastHelper.toast(context, (result.getString("msg") + " [" + errorCode + "]"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // The non-zero server code goes back with an empty message, whether or not a
                    // toast was shown.
                    ThreadUtil.runInUiThread(new ResetCodeCallback(callback, code));
                }

            }

        } catch (SocketTimeoutException e) {
            String message = e.getLocalizedMessage();
            NeoLog.e("resetPassword", "resetPassword SocketTimeoutException:", message);
            if (callback != null) {
                // Timeouts and other exceptions both report -1, so the callback cannot tell them
                // apart.
                ThreadUtil.runInUiThread(new ResetTimeoutCallback(callback));
            }

        } catch (Exception e) {
            String message = e.getMessage();
            NeoLog.e("resetPassword", "resetPassword Exception:", message);
            if (callback != null) {
                ThreadUtil.runInUiThread(new ResetErrorCallback(callback));
            }
        }

    }


}
