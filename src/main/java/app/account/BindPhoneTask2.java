/*
 * Performs the phone-number bind request. Account, token, verification code, mobile number, phone
 * code, server and role ids, device id and a timestamp go into one JSON payload, which is
 * transformed with the configured secret and iv. The payload is posted to NeoUrl.bindPhone along
 * with iv plus secret passed through getRSA. The reply's code picks the outcome: success toasts
 * and notifies BindManager, certain codes route to BindPhoneHandler.showBindError or force a
 * logout, and exceptions also report through showBindError. The progress dialog is closed in the
 * finally block.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindPhoneTask2 implements Runnable {
    public final String code;
    public final String mobile;
    public final String phoneCode;
    public final BindPhoneHandler dialogView;

    /**
     * Arguments come in the order verification code, mobile, phone code; swapping them sends the
     * wrong fields with no error.
     */
    public BindPhoneTask2(BindPhoneHandler v,
                          String str,
                          String str2,
                          String str3) {
        this.dialogView = v;
        this.code = str;
        this.mobile = str2;
        this.phoneCode = str3;
    }

    @Override
    public final void run() {
        try {
            // The handler's activity serves as the Context for the user lookup, signature values,
            // device id and every toast.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(
                    dialogView.activity
            );
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("hashValue", SignatureUtils.getSignatureHash(
                    dialogView.activity
            ));
            params.put("md5Value", SignatureUtils.getSignMd5(
                    dialogView.activity
            ));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put(
                    "sdkResourceVersion",
                    Integer.valueOf(NeoData.getInstance().getSdkResourceVersion())
            );
            params.put("account", userInfo.getAccount());
            params.put("token", userInfo.getAccessToken());
            params.put("code", this.code);
            params.put("mobile", this.mobile);
            params.put("phoneCode", this.phoneCode);
            params.put(
                    "serverId",
                    NeoManager.getInstance().getGameData().getServerId()
            );
            params.put(
                    "roleId",
                    NeoManager.getInstance().getGameData().getRoleId()
            );
            params.put(
                    "deviceId",
                    NeoUtils.getDEVICE_ID(dialogView.activity)
            );
            // The timestamp was taken at the start of run, so it reflects when the work began, not
            // when the post is sent.
            params.put("timestamp", times);
            String jsonString = NeoUtils.getJson(params);
            // Line breaks are removed from secret and iv before use, and from both transformed
            // outputs, so the joined iv + secret and the posted strings stay single-line.
            String repairedVec = NeoData.getInstance().
                    getSecret().replaceAll("\r\n|\r|\n", "");
            String repairedIv = NeoData.getInstance().
                    getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedPayload = NeoUtils.getData(
                    jsonString, repairedVec, repairedIv
            ).replaceAll("\r\n|\r|\n", "");
            String signedPayload = NeoUtils.getRSA(
                    repairedIv + repairedVec,
                    NeoData.getInstance().getPublicKey()
            ).replaceAll("\r\n|\r|\n", "");
            // The outer form repeats identifying fields in clear but omits token, verification
            // code, server id and role id, which travel only inside data.
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            postParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParams.put(
                    "sdkResourceVersion",
                    Integer.valueOf(NeoData.getInstance().getSdkResourceVersion())
            );
            postParams.put("account", userInfo.getAccount());
            postParams.put("mobile", this.mobile);
            postParams.put("phoneCode", this.phoneCode);
            postParams.put(
                    "deviceId",
                    NeoUtils.getDEVICE_ID(dialogView.activity)
            );
            postParams.put("data", encryptedPayload);
            // Unlike BindOtpTask, this post passes an extra last argument of 10000.
            String responseString = new HttpResult().dataPost(
                    NeoUrl.bindPhone(),
                    postParams,
                    encryptedPayload,
                    signedPayload,
                    10000
            );
            NeoLog.i(
                    "bindPhoneHttp",
                    "bindPhoneHttp result:",
                    responseString
            );
            // code, type and msg are all required: if any is missing, getInt or getString throws
            // and the generic catch reports 1902006, even when code was 0.
            JSONObject jsonObject = new JSONObject(responseString);
            int code = jsonObject.getInt("code");
            int type = jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            switch (code) {
                case 0:
                    ToastHelper.toast(dialogView.activity, msg);
                    BindManager.getInstance().onBindSuccess();
                    break;
                // Code 104 differs from 101 only in calling NeoUtils.getTimes(true) first; both
                // report through showBindError, e.g. code 101 with msg "Busy" gives "bindPhoneHttp
                // error code:101 , msgBusy".
                case 104:
                    NeoUtils.getTimes(true);
                    BindPhoneHandler.showBindError(
                            dialogView,
                            code,
                            "bindPhoneHttp error code:" + code + " , msg" + msg
                    );
                    break;
                case 101:
                    BindPhoneHandler.showBindError(
                            dialogView,
                            code,
                            "bindPhoneHttp error code:" + code + " , msg" + msg
                    );
                    break;
                // Code 118 shows the message, closes the dialog and then asks LoginManager to
                // check for logout, in that order.
                case 118:
                    NeoUtils.showToast(dialogView.activity, msg, code);
                    dialogView.dismiss();
                    LoginManager.getInstance().checkLogout();
                    break;
                default:
                    // Unlisted codes surface only when type is 1; otherwise the reply is dropped
                    // silently.
                    if (type == 1) {
                        NeoUtils.showToast(dialogView.activity, msg, code);
                        break;
                    }
            }
        } catch (SocketTimeoutException timeoutException) {
            NeoLog.e(
                    "bindPhoneHttp",
                    "bindPhoneHttp SocketTimeoutException:",
                    timeoutException.getLocalizedMessage()
            );
            // Failures are reported with fixed codes, 1900001 for a timeout and 1902006 for any
            // other exception, plus the exception message.
            BindPhoneHandler.showBindError(
                    dialogView,
                    1900001,
                    "bindPhoneHttp SocketTimeoutException:"
                    + timeoutException.getMessage()
            );
        } catch (Exception exception) {
            NeoLog.e(
                    "bindPhoneHttp",
                    "bindPhoneHttp Exception:",
                    exception.getLocalizedMessage()
            );
            BindPhoneHandler.showBindError(
                    dialogView,
                    1902006,
                    "bindPhoneHttp Exception:" + exception.getMessage()
            );
        } finally {
            // Runs after success, after every error code and after both catches, so the progress
            // dialog is closed whatever the reply was.
            ProgressUtil.getInstance().closeProgressDialog();
        }

    }
}
