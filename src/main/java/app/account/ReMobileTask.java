/*
 * Asks the server to rebind the logged-in account's phone number from oldMobile to mobile, using a
 * verification code and a phone country code. Every parameter, including account, access token,
 * signature hashes and device id, is JSON-encoded and encrypted with the stored secret and IV.
 * Some of the plain fields go alongside as form values, together with the ciphertext and the
 * getRSA value of IV plus secret. On code 0 it shows the server message and dismisses the dialog
 * on the UI thread; otherwise it shows a toast through NeoUtils when type is 1. The progress
 * dialog is closed at the end of run in every case.
 */
package app.account;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import org.json.JSONObject;

public final class ReMobileTask implements Runnable {
    public final String phoneCode;
    public final String code;
    public final String mobile;
    public final String oldMobile;
    public final PhoneRebindDialog owner;

    public ReMobileTask(PhoneRebindDialog phoneRebindDialog, String phoneCode, String code, String mobile, String oldMobile) {
        this.owner = phoneRebindDialog;
        this.phoneCode = phoneCode;
        this.code = code;
        this.mobile = mobile;
        this.oldMobile = oldMobile;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            NeoLog.i("reMobile", "goto forgot password:", "");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("phoneCode", this.phoneCode);
            params.put("code", this.code);
            params.put("mobile", this.mobile);
            params.put("oldMobile", this.oldMobile);
            // The access token goes only into the encrypted payload, while account is sent both
            // encrypted and as a plain form field.
            params.put("account", NeoSDK.getInstance().getUserInfo().get("account"));
            params.put("token", NeoSDK.getInstance().getUserInfo().get("accessToken"));
            params.put("hashValue", SignatureUtils.getSignatureHash(this.owner.activity));
            params.put("md5Value", SignatureUtils.getSignMd5(this.owner.activity));
            params.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            params.put("timestamp", timestamp);

            String jsonStr = NeoUtils.getJson(params);

            String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String sendData = NeoUtils.getData(jsonStr, secretKey, iv).replaceAll("\r\n|\r|\n", "");
            String dataSign = NeoUtils.getRSA(iv + secretKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap requestParams = new HashMap<>();
            requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            requestParams.put("opId", NeoData.getInstance().getOpId());
            requestParams.put("gameId", NeoData.getInstance().getGameId());
            requestParams.put("oldMobile", this.oldMobile);
            requestParams.put("phoneCode", this.phoneCode);
            requestParams.put("mobile", this.mobile);
            // Concatenating with "" turns the user-info value into a string, so a missing account
            // is sent as "null".
            requestParams.put("account", "" + NeoSDK.getInstance().getUserInfo().get("account"));
            requestParams.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            requestParams.put("data", sendData);
            String httpResult = new HttpResult().dataPost(NeoUrl.rePhoneApi(), requestParams, sendData, dataSign, 10000);
            NeoLog.i("Mobile reMobile result:" + httpResult);
            JSONObject jsonObj = new JSONObject(httpResult);
            // Code, type and msg are all read before branching, so a response without type or msg
            // throws even on success and lands in the catch, which shows no toast.
            int responseCode = jsonObj.getInt("code");
            int responseType = jsonObj.getInt("type");
            String message = jsonObj.getString("msg");
            
            // A response with code 0 and msg "OK" shows "OK" and then posts the dialog's dismissal
            // to the activity's UI thread.
            if (responseCode == 0) {
                ToastHelper.toast(this.owner.activity, message);
                this.owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        owner.dismiss();
                    }
                });
            } else {
                if (responseType == 1) {
                    NeoUtils.showToast(this.owner.activity, message, responseCode);
                }
                NeoLog.i("reMobileFail", "reFail to reMobile", "");
                ProgressUtil.getInstance().closeProgressDialog();
            }
        } catch (Exception e) {
            NeoLog.i("reMobileFail", "reFail to reMobile", "");
            ProgressUtil.getInstance().closeProgressDialog();
            NeoLog.e("reMobile", "HttpResult error：", e.getLocalizedMessage());
        }
        // This runs after success, server error and exception alike, so the progress dialog is
        // closed even when a branch above already closed it.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
