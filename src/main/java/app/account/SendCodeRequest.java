/*
 * Sends a forgot-password verification-code request built from signature values, SDK config, the
 * device id and the user's contact input. The contact input is the email for types 1 and 2, and
 * the country code plus mobile number for any other type. The JSON body is AES-encrypted with the
 * configured key and IV, and IV plus key are RSA-signed with the public key before posting. With a
 * callback, the reply code goes to it on the UI thread. Without one, a zero code re-validates the
 * input and opens ForgotCheckCodeDialog. For a non-zero code with type 1, the server message is
 * shown as a toast.
 */
package app.account;

import android.content.Context;
import android.util.Patterns;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SendCodeRequest implements Runnable {
    public final LoginInputDialog owner;
    public final Context context;
    /**
     * 1 or 2 selects the email field; any other value sends the mobile fields, and 3 is validated
     * as a phone below.
     */
    public final int emailType;
    public final ResultCallback4 callback;

    public SendCodeRequest(LoginInputDialog owner, Context context, int type, CountdownCallback2 callback) {
        this.owner = owner;
        this.context = context;
        this.emailType = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            long mTime = NeoUtils.getTimes(false);
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("hashValue", SignatureUtils.getSignatureHash(context));
            jsonMap.put("md5Value", SignatureUtils.getSignMd5(context));
            jsonMap.put("opId", NeoData.getInstance().getOpId());
            jsonMap.put("gameId", NeoData.getInstance().getGameId());
            jsonMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            jsonMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            jsonMap.put("timestamp", mTime);
            jsonMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            jsonMap.put("emailTypes", emailType);
            if (emailType == 1 || emailType == 2) {
                String inputEmail = owner.emailInput.getText().toString().trim().replaceAll(" ", "");
                jsonMap.put("username", inputEmail);
            } else {
                // The character class removes whitespace and plus signs, so "+ 86" becomes "86".
                String mobileCode = LoginInputDialog.countryCodeText.getText().toString().trim().replaceAll("[\\s+]", "");
                String string = owner.phoneInput.getText().toString().trim().replaceAll(" ", "");
                jsonMap.put("mobileCode", mobileCode);
                jsonMap.put("mobile", string);
            }
            String jsonRequest = NeoUtils.getJson(jsonMap);
            // Line breaks are stripped from key, IV, ciphertext and signature so each travels as a
            // single-line value.
            String aesKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String aesIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(jsonRequest, aesKey, aesIv).replaceAll("\r\n|\r|\n", "");
            // The signature covers the IV followed by the key, not the encrypted payload.
            String sign = NeoUtils.getRSA(aesIv + aesKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            Map<String, Object> httpParams = new HashMap<String, Object>();
            httpParams.put("opId", NeoData.getInstance().getOpId());
            httpParams.put("gameId", NeoData.getInstance().getGameId());
            httpParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            httpParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            httpParams.put("data", data);
            // The encrypted data goes both into the form parameters and as its own argument beside
            // the signature.
            String resultString = new HttpResult().dataPost(NeoUrl.getForgotSendCode(), httpParams, data, sign);

            // A missing code, type or msg throws JSONException, which skips to the catch below.
            JSONObject json = new JSONObject(resultString);
            final int code = json.getInt("code");
            final int type = json.getInt("type");
            final String msg = json.getString("msg");

            if (callback != null) {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The code is passed as its decimal text, so 0 arrives as "0".
                        callback.callback(StringBuilders.newBuilder("").append(code).toString());
                    }
                });
            } else {
                if (code == 0) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String email;
                            // Type 3 is checked as a phone number; every other type is checked as
                            // an email address, even one that sent mobile fields.
                            if (emailType == 3) {
                                String phone = EditTextHelper.replaceInText(owner.phoneInput, " ", "");
                                if (!Patterns.PHONE.matcher(phone).matches()) {
                                    // A failed check shows a localized toast and returns without
                                    // opening the dialog.
                                    LocalizedToast.showLocalized("Neo_not_phone", StringBuilders.newBuilder(""), owner.activity);
                                    return;
                                }
                                email = phone;
                            } else {
                                String emailInput = EditTextHelper.replaceInText(owner.emailInput, " ", "");
                                if (!Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
                                    LocalizedToast.showLocalized("Neo_not_neEmail", StringBuilders.newBuilder(""), owner.activity);
                                    return;
                                }
                                email = emailInput;
                            }

                            // The validated, space-free phone or email becomes the target shown in
                            // the check-code dialog.
                            new ForgotCheckCodeDialog(owner.activity, email, emailType).show();
                        }
                    });
                }
            }

            // Logging and the error toast run whether or not a callback was given.
            if (code == 0) {
                NeoLog.i("sendCodeHttps", "sendCodeHttps result onSuccess!", "");
            } else {
                if (type == 1) {
                    NeoUtils.showToast(owner.activity, msg, code);
                }
            }
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("sendCodeHttps", "Exception:", e.getLocalizedMessage());
        }
        // Also reached after an exception skips the close inside the try, so the progress dialog
        // is closed on every path that returns normally.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
