/*
 * Fetches the server's list of dialing-code entries and keeps it in a process-wide singleton.
 * requestPhoneList moves the blocking request to a background thread. There the base parameters
 * are encrypted with the secret and IV from NeoData, signed and posted. A successful reply is
 * decrypted and parsed on the UI thread into cachedPhone, phoneList and two name-to-code lookups,
 * json and params, which callers read afterwards. The parse runs only when a callback was given,
 * and that path does not invoke the callback. Every failure path calls the callback on the UI
 * thread with an empty string.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.ixsazo.neo_user.data.PhoneData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class PhoneListManager{
    public ResultCallback4<String> listener;

    /**
     * getDefaultPhone returns this when it is set, and cachedPhone otherwise.
     */
    public PhoneData defaultPhone;
    public ArrayList<PhoneData> phoneList;
    public PhoneData cachedPhone;

    private static PhoneListManager instance;

    /**
     * json and params are only added to in this class, never cleared. Repeated successful requests
     * merge into them, and a repeated name overwrites the earlier entry.
     */
    public JSONObject json = new JSONObject();
    public HashMap params = new HashMap();

    public static PhoneListManager getInstance() {
        if (instance == null) {
            instance = new PhoneListManager();
        }
        return instance;
    }

    public void requestPhoneList(final Activity activity, final ResultCallback4<String> callback) {
        // The network call blocks, so it runs on a worker thread. Results come back through
        // runInUiThread.
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                requestMobileList(activity, callback);
            }
        });
    }

    /**
     * 获取手机号列表
     */
    private void requestMobileList(final Context context, final ResultCallback4 callback) {
        try {
            String publicKey;
            // The base parameters built from the context are serialized to JSON. That JSON is the
            // plaintext that gets encrypted into data.
            HashMap<String, Object> originalString = NumberFormatUtil.buildBaseParams(context);
            String originalJson = NeoUtils.getJson(originalString);

            // Every line-break form (\r\n, \r, \n) is stripped from the keys and from each derived
            // value, so each one travels as a single line.
            publicKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(originalJson, publicKey, iv).replaceAll("\r\n|\r|\n", "");
            String signature = iv + publicKey;
            //用公钥对 iv 与密钥做 RSA 加密，作为请求签名
            String sign = NeoUtils.getRSA(signature, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap param = new HashMap();
            param.put("opId", NeoData.getInstance().getOpId());
            param.put("gameId", NeoData.getInstance().getGameId());
            param.put("data", data);
            param.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            param.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            HttpResult httpResult = new HttpResult();
            // The encrypted payload is sent twice: in the parameter map and as its own argument,
            // alongside the signature.
            String result = httpResult.dataPost(NeoUrl.getNewMobileList(), param, data, sign);
            JSONObject json = new JSONObject(result);
            // Only code 0 counts as success. A reply with no code throws JSONException, which the
            // generic catch turns into an empty-string callback.
            int code = json.getInt("code");
            if (code == 0) {
                NeoLog.i("getNewMobileList", "getNewMobileList result onSuccess!", "");
                // The reply's data field is decrypted with the same secret and IV that encrypted
                // the request.
                final String decrypted = NeoUtils.decryptFromBase64(json.getString("data"), publicKey, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getNewMobileList", "getNewMobileList result onSuccess!",decrypted);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(decrypted);
                                // The "default" entry becomes cachedPhone, which getDefaultPhone
                                // falls back to when defaultPhone is unset.
                                cachedPhone = (PhoneData) GsonHelper.getInstance().fromJson2(json.getString("default"), PhoneData.class);
                                Type type = new PhoneListTypeToken().getType();
                                // PhoneListTypeToken supplies the generic ArrayList<PhoneData>
                                // type that Gson cannot infer on its own.
                                phoneList = new Gson().fromJson(json.getString("list"), type);
                                // the name-to-code table the dialing-code popups read (params: by their row)
                                for (PhoneData phone : phoneList) {
                                    // For example, a row named "X" with code "1" puts X→1 into
                                    // json and "X (+1)"→1 into params.
                                    PhoneListManager.this.json.put(phone.getName(), phone.getCode());
                                    params.put(phone.getName() + " (+" + phone.getCode() + ")", phone.getCode());
                                }
                            } catch (Exception e) {
                                // A parse failure is only printed. Fields assigned before it keep
                                // their new values, and no callback fires.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                try {
                    // A toast with the message and code appears only when type is 1. If type or
                    // repeat is missing, the exception is printed and no toast is shown.
                    int type = json.getInt("type");
                    int repeat = json.getInt("repeat");
                    if (type == 1) {
                        // getString returns the numeric code as text, which is appended in
                        // brackets after the message.
                        String errCode = json.getString("code");
                        String msg = json.getString("msg");
                        ToastHelper.toast(context, msg + " [" + errCode + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After any non-zero code, whether or not a toast was shown, the caller gets an
                // empty string on the UI thread.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback("");
                        }
                    });
                }
            }
        } catch (SocketTimeoutException e) {
            // Timeouts and other exceptions both end in the same empty-string callback. Only the
            // log differs.
            NeoLog.e("getNewMobileList", "getNewMobileList SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback("");
                    }
                });
            }
        } catch (Exception e) {
            NeoLog.e("getNewMobileList", "getNewMobileList Exception:",e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback("");
                    }
                });
            }
        }
    }

    /**
     * 获取默认手机号码
     */
    public PhoneData getDefaultPhone() {
        if (defaultPhone != null) {
            return defaultPhone;
        }
        return cachedPhone;
    }

    /**
     * Stays null until the first successful response has been parsed.
     */
    public ArrayList<PhoneData> getPhoneList() {
        return phoneList;
    }

    /**
     * Returns the live name-to-code object, so later requests change what callers already hold.
     */
    public JSONObject getJson() {
        return json;
    }
}
