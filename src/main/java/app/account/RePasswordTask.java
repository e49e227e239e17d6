/*
 * Sends a password reset request on a background thread for PasswordResetDialog. The code, the
 * account and both new password entries go into a parameter map with app signature, SDK and device
 * data. The map is encrypted with the configured secret and IV and posted with an RSA-encrypted
 * key. On code 0 it closes the progress dialog, toasts the message if type is 1, dismisses the
 * reset dialog, and schedules RePasswordDoneTask on the UI thread. Other codes show the server
 * message only when type is 1.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import org.json.JSONObject;

public final class RePasswordTask implements Runnable {
    public final PasswordResetDialog dialog;
    public final Context context;
    public final String code;
    public final String account;
    public final String newPassword;
    public final String confirmPassword;

    /**
     * Argument order is code, account, new password, confirm password; both password strings are
     * sent as given, as newpwd and newpwd1, and are not compared here.
     */
    public RePasswordTask(PasswordResetDialog passwordResetDialog, Context context, String str, String str2, String str3, String str4) {
        this.dialog = passwordResetDialog;
        this.context = context;
        this.code = str;
        this.account = str2;
        this.newPassword = str3;
        this.confirmPassword = str4;
    }

    @Override
    public final void run() {
        try {
            NeoLog.i("rePassWordHttp", "goto rePassWordHttp:", "");
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(this.context));
            params.put("md5Value", SignatureUtils.getSignMd5(this.context));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("timestamp", times);
            // The device id comes from the global ContextUtil.context rather than the context
            // passed to this task.
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            params.put("code", this.code);
            params.put("account", this.account);
            params.put("newpwd", this.newPassword);
            params.put("newpwd1", this.confirmPassword);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // As with the data, the key blob is iv followed by secret, with line breaks stripped
            // before and after encryption.
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The plain body repeats the SDK version, resource version, opId and gameId next to
            // the encrypted data.
            HashMap body = new HashMap();
            body.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            body.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            body.put("opId", NeoData.getInstance().getOpId());
            body.put("gameId", NeoData.getInstance().getGameId());
            body.put("data", encryptedData);
            String response = new HttpResult().dataPost(NeoUrl.getRePassWord(), body, encryptedData, encryptedKey);
            NeoLog.i("rePassWordHttp", "goto rePassWordHttp result onSuccess!", response);
            try {
                JSONObject result = new JSONObject(response);
                int resultCode = result.getInt("code");
                String msg = result.getString("msg");
                int type = result.getInt("type");
                if (resultCode == 0) {
                    // closeProgressDialog is also called after parsing and again after the outer
                    // try, so success, server error, parse failure and network failure all reach a
                    // close.
                    ProgressUtil.getInstance().closeProgressDialog();
                    if (type == 1) {
                        ToastHelper.toast(this.context, msg);
                    }
                    this.dialog.dismiss();
                    ThreadUtil.runInUiThread(new RePasswordDoneTask());
                    NeoLog.i("rePassWordHttp result succes !");
                } else if (type == 1) {
                    // The cast requires the context to be an Activity; a ClassCastException would
                    // be caught by the inner catch and only logged.
                    NeoUtils.showToast((Activity) this.context, msg, resultCode);
                }
            } catch (Exception e) {
                // A malformed response is only logged, and the flow still falls through to closing
                // the progress dialog.
                NeoLog.e("rePassWordHttp", "JSONObject error：", e.getLocalizedMessage());
            }
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e2) {
            NeoLog.e("rePassWordHttp", "HttpResult error：", e2.getLocalizedMessage());
        }
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
