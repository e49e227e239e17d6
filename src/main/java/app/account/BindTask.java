/*
 * Checks a verification code for the signed-in user on a worker thread and, if the server accepts
 * it, starts account deletion. run collects signature hashes, operator and game ids, a timestamp,
 * the device id, the user's account, name and token, and the phone, email and code given to the
 * constructor. It turns them into JSON, encrypts that with the configured secret and IV, and
 * RSA-encrypts the IV and key with the public key. Both are posted to the code-verify URL. A
 * response code of 0 dismisses the presenter's page and passes deletion to DeleteAccountTask2 on a
 * sub thread; other codes can show a toast.
 */
package app.account;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindTask implements Runnable {

    /**
     * Gives the activity used for signature hashes, login info and toasts; it is also the page
     * that is dismissed on success.
     */
    public final BindPage presenter;

    public final String securePhone;

    public final String secureEmail;

    /**
     * Verification code sent in the "code" field of the payload; it is separate from the "code"
     * field read from the response.
     */
    public final String code;


    public BindTask(BindPage presenter, String securePhone, String secureEmail, String code) {
        this.presenter = presenter;
        this.securePhone = securePhone;
        this.secureEmail = secureEmail;
        this.code = code;
    }

    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> signatureData = new HashMap<>();
            signatureData.put("hashValue", SignatureUtils.getSignatureHash(this.presenter.activity));
            signatureData.put("md5Value", SignatureUtils.getSignMd5(this.presenter.activity));
            signatureData.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            signatureData.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            signatureData.put("timestamp", timestamp);
            signatureData.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.presenter.activity);
            signatureData.put("account", userInfo.getAccount());
            signatureData.put("username", userInfo.getUserName());
            signatureData.put("token", userInfo.getAccessToken());
            signatureData.put("securePhone", securePhone);
            signatureData.put("secureEmail", this.secureEmail);
            signatureData.put("code", this.code);
            String json = NeoUtils.getJson(signatureData);
            // CR, LF and CRLF are removed from the key, IV, ciphertext and RSA output, so
            // "ab\r\ncd" becomes "abcd" before it is used or sent.
            String encryptKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String encryptIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, encryptKey, encryptIV).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the key; swapping the order changes the value
            // sent.
            String rsaSignature = NeoUtils.getRSA(encryptIV + encryptKey, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");

            // Only opId, gameId and the ciphertext are sent as plain params; the user fields are
            // sent only inside the encrypted data.
            HashMap requestParams = new HashMap<>();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("data", encryptedData);

            String response = (new HttpResult()).dataPost(
                    NeoUrl.delUserCodeVerify(), requestParams, encryptedData, rsaSignature);

            JSONObject responseJson = new JSONObject(response);
            // getInt throws if "code" is missing, and that exception goes to the generic catch at
            // the end.
            if (responseJson.getInt("code") == 0) {
                NeoLog.i("checkBindCode", "checkBindCode result onSuccess!", "");
                // On success, deletion starts only when the page's activity is a
                // DelUserWebActivity; in any other activity only the log line runs.
                if (this.presenter.activity instanceof DelUserWebActivity) {
                    this.presenter.dismiss();
                    DelUserWebActivity webActivity = (DelUserWebActivity) this.presenter.activity;
                    InstanceHolder.getInstance();
                    // qid and remark are read from the activity now, so the deletion task uses the
                    // values it holds at this moment.
                    int qid = webActivity.qid;
                    String remark = webActivity.remark;
                    DelAccountNavigator navigator = new DelAccountNavigator(webActivity);
                    ThreadUtil.runInSubThread(new DeleteAccountTask2(
                            webActivity,
                            qid,
                            remark,
                            navigator));
                }
            } else {
                // "type" and "repeat" must both be present, otherwise the inner catch takes the
                // error; a toast appears only when type is 1, for example "Invalid code [105]".
                try {
                    int type = responseJson.getInt("type");
                    int repeat = responseJson.getInt("repeat");
                    if (type == 1) {
                        String code = responseJson.getString("code");
                        String msg = responseJson.getString("msg");
                        ToastHelper.toast(this.presenter.activity, msg + " [" + code + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("sendCode", "sendCode SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("sendCode", "sendCode Exception:", e.getMessage());
        }
    }
}
