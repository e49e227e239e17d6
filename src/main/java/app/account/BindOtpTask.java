/*
 * Runs one blocking bind request for an OTP authenticator. It gathers the signed-in user's
 * credentials, app signature values, game ids, a timestamp and the entered auth name and code,
 * serializes them, and transforms them with the configured secret and iv. The result is posted to
 * NeoUrl.bindGoogleAuthorize together with iv plus secret passed through getRSA with the public
 * key. A zero response code hands the raw response text to the callback, while other codes may
 * toast the server message. Network and parsing failures are only logged, and the callback then
 * never fires.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindOtpTask implements Runnable {
        public final String authCode;
        public final Context context;
        public final ResultCallback4 callback;
        public final String authName;

        /**
         * The activity is kept only as the Context for the user lookup, the signature values and
         * toasts.
         */
        public BindOtpTask(OtpBindActivity activity,
                           String authName,
                           String authCode,
                           ResultCallback4 callback2) {
            this.context = activity;
            this.authName = authName;
            this.authCode = authCode;
            this.callback = callback2;
        }

        @Override
        public final void run() {
            String errorMessage;
            try {
                // Token, user name and account all come from this UserInfo; an exception in any
                // step up to the post ends in the outer catches.
                UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
                long times = NeoUtils.getTimes(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("hashValue", SignatureUtils.getSignatureHash(context));
                params.put("md5Value", SignatureUtils.getSignMd5(context));
                params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                params.put("timestamp", times);
                params.put("token", userInfo.getAccessToken());
                params.put("username", userInfo.getUserName());
                params.put("authName", this.authName);
                params.put("account", userInfo.getAccount());
                params.put("authCode", this.authCode);
                params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
                String jsonString = NeoUtils.getJson(params);
                // Line breaks are stripped from secret and iv because both are used twice, once as
                // transform inputs and once joined as iv + secret below.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(jsonString, secret, iv);
                String regex = "\r\n|\r|\n";
                String encryptedData = data.replaceAll(regex, "");
                // Order matters here: iv comes first, then secret, and that joined string, not the
                // payload, is what getRSA receives.
                String rsaOriginalString = iv + secret;
                String rsaPublicKey = NeoData.getInstance().getPublicKey();
                String rsa = NeoUtils.getRSA(rsaOriginalString, rsaPublicKey);
                String encryptedKey = rsa.replaceAll(regex, "");
                // The outer form repeats only opId and gameId in clear; all user fields travel
                // inside data.
                HashMap<String, Object> httpLocalParams = new HashMap<>();
                httpLocalParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                httpLocalParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                httpLocalParams.put("data", encryptedData);
                String httpUrl =  NeoUrl.bindGoogleAuthorize();
                String dataPost = new HttpResult().dataPost(
                    httpUrl,
                    httpLocalParams,
                    encryptedData,
                    encryptedKey
                );
                JSONObject jsonObject = new JSONObject(dataPost);
                String code = "code";
                String type = "type";
                // getInt throws if the reply is not JSON or lacks code, and that exception lands
                // in the generic catch below.
                if (jsonObject.getInt(code) == 0) {
                    NeoLog.i(
                        "bindOptCode",
                        "bindOptCode result onSuccess!",
                        ""
                    );
                    if (this.callback != null) {
                        this.callback.callback(dataPost);
                    }
                } else {
                    // failures while reading the error response are only printed
                    try {
                        int msgType = jsonObject.getInt(type);
                        // The value is discarded, but the call throws when repeat is absent, which
                        // skips the toast even for type 1.
                        jsonObject.getInt("repeat");
                        // Only type 1 replies are shown, and getString turns the numeric code into
                        // text; for example msg "Invalid code" with code 7 toasts "Invalid code
                        // [7]".
                        if (msgType == 1) {
                            String errorCode = jsonObject.getString(code);
                            StringBuilder stringBuilder = new StringBuilder();
                            errorMessage = "msg";
                            String msg = jsonObject.getString(errorMessage);
                            StringBuilder stringBuilder2 = stringBuilder.append(msg);
                            StringBuilder append = stringBuilder2.append(" [");
                            StringBuilder append2 = append.append(errorCode);
                            StringBuilder append3 = append2.append("]");
                            String string = append3.toString();
                            ToastHelper.toast(context, string);
                        }
                    } catch (Exception parseException) {
                        parseException.printStackTrace();
                    }
                }
            } catch (SocketTimeoutException socketTimeoutException) {
                errorMessage = "bindOptCode";
                String str = "bindOptCode SocketTimeoutException:";
                String localizedMessage = socketTimeoutException.getLocalizedMessage();
                NeoLog.e(
                    errorMessage,
                    str,
                    localizedMessage
                );
            } catch (Exception e) {
                errorMessage = "bindOptCode";
                String str = "bindOptCode Exception:";
                String message = e.getMessage();
                NeoLog.e(
                    errorMessage,
                    str,
                    message
                );
            }

        }
    }
