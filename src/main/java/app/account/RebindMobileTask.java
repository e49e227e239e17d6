/*
 * Changes the bound mobile number of the logged-in account on the server. run gathers the verify
 * code, the old and new numbers, the account, the token and device data, and encrypts them with
 * the configured secret and iv. It posts them with the RSA-wrapped key and reports to the callback
 * on the UI thread. The callback receives 0 with "success", the server's non-zero code with an
 * empty message, or -1 with an empty message on any exception.
 */
package app.account;

import android.content.Context;

import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.NeoSDK;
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

public final class RebindMobileTask implements Runnable {
    public final BindViewModel owner;
    public final Context context;
    public final String oldMobile;
    public final String mobile;
    public final String verifyCode;
    public final ResultCallback3<String> callback;
    /**
     * phoneCode travels both in the encrypted map and in the plain params, while verifyCode goes
     * only inside the encrypted data, under the key code.
     */
    public final String phoneCode;

    /**
     * The activity is kept as a plain Context for the signature, device id and toast calls.
     */
    public RebindMobileTask(BindViewModel owner, String phoneCode, String verifyCode, String mobile, String oldMobile, BaseBindAndAct activity, ResultCallback3<String> bindCallback) {
        this.owner = owner;
        this.phoneCode = phoneCode;
        this.verifyCode = verifyCode;
        this.mobile = mobile;
        this.oldMobile = oldMobile;
        this.context = activity;
        this.callback = bindCallback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            NeoLog.i("reMobile", "goto forgot password:", "");
            HashMap<String, Object> map = new HashMap();
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("phoneCode", this.phoneCode);
            map.put("code", this.verifyCode);
            map.put("mobile", this.mobile);
            map.put("oldMobile", this.oldMobile);
            // account and token are read from the SDK's user info map; a missing entry puts null
            // into the map.
            map.put("account", NeoSDK.getInstance().getUserInfo().get("account"));
            map.put("token", NeoSDK.getInstance().getUserInfo().get("accessToken"));
            map.put("hashValue", SignatureUtils.getSignatureHash(this.context));
            map.put("md5Value", SignatureUtils.getSignMd5(this.context));
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.context));
            map.put("timestamp", timestamp);
            String json = NeoUtils.getJson(map);
            // Newlines are stripped from the key, the iv and each encoded output before they are
            // used.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataPostData = NeoUtils.getData(json, key, iv).replaceAll("\r\n|\r|\n", "");
            String publicKeyStr = NeoData.getInstance().getPublicKey();
            // iv and secret are sent RSA-encrypted with the public key
            String dataPostencryptKey = NeoUtils.getRSA(iv + key, publicKeyStr).replaceAll("\r\n|\r|\n", "");
            // The plain params repeat routing fields next to the ciphertext; the code, token,
            // signatures and timestamp travel only inside data.
            HashMap<String, Object> params = new HashMap();
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("oldMobile", this.oldMobile);
            params.put("phoneCode", this.phoneCode);
            params.put("mobile", this.mobile);
            // String concatenation turns a missing account into the text null here, unlike the
            // encrypted map.
            params.put("account", "" + NeoSDK.getInstance().getUserInfo().get("account"));
            params.put("deviceId", NeoUtils.getDEVICE_ID(this.context));
            params.put("data", dataPostData);
            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.rePhoneApi(), params, dataPostData, dataPostencryptKey, 10000);
            NeoLog.i("Mobile reMobile result:" + result);
            // A reply that is not JSON throws here and is reported to the callback as -1.
            final JSONObject jsonObject = new JSONObject(result);
            // code is final so the posted Runnables can capture it.
            final int code = jsonObject.getInt("code");
            if (code == 0) {
                NeoLog.i("checkMobileCode", "checkMobileCode result onSuccess!", "");
                // The callback is optional on both result paths; without one, only the progress
                // dialog closes.
                if (this.callback != null) {
                    this.owner.getClass();
                    ThreadUtil.runInUiThread(new Runnable() {
                        public final void run() {
                            RebindMobileTask.this.callback.callback(code, "success");
                        }
                    });
                }
            } else {
                Context toastContext = this.context;
                try {
                    // type and repeat are read before the toast. If either is missing, getInt
                    // throws, the toast is skipped and the stack trace printed, but the callback
                    // below still runs.
                    int retcode = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");
                    // Only type 1 shows a toast, built as msg followed by the code in brackets,
                    // e.g. msg "Code expired" with code 1002 gives "Code expired [1002]".
                    if (retcode == 1) {
                        String mobileCode = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        String toastString = msg + " [" + mobileCode + "]";
                        ToastHelper.toast(toastContext, toastString);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        public final void run() {
                            // The server's non-zero code is passed through with an empty message.
                            RebindMobileTask.this.callback.callback(code, "");
                        }
                    });
                }
            }
        } catch (Exception err) {
            // Network, JSON or encryption failures all report -1 to the callback.
            NeoLog.e("reMobile", "HttpResult error：", err.getLocalizedMessage());
            ThreadUtil.runInUiThread(new Runnable() {
                public final void run() {
                    RebindMobileTask.this.callback.callback(-1, "");
                }
            });
        }
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
