/*
 * Backs the account-binding screens. Each public request method hands a blocking HTTP call to
 * ThreadUtil.runInSubThread, and its private request method then builds, encrypts, signs and posts
 * the request and reports back through a small Runnable task passed to ThreadUtil.runInUiThread.
 * Every request uses the same envelope: base params from NumberFormatUtil plus call-specific
 * fields, serialized with NeoUtils.getJson, run through NeoUtils.getData with the NeoData secret
 * and IV, and sent with a signature from NeoUtils.getRSA. A response code of 0 is success. Any
 * other code may show a server toast before reporting failure, and timeouts and other exceptions
 * each get their own task. Bind-channel state and the phone-code list are exposed to observers
 * through LiveData fields.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.data.PhoneData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ContextViewModel; requestUpdateVerify reads the inherited context field from it for its
 * failure toast.
 */
public final class BindViewModel extends ContextViewModel {

    /**
     * Latest channel entry found by refreshBindChannel; stays null until a refresh finds the
     * requested channel.
     */
    public MutableLiveData<BindChannelResult> bindChannelResult;
    public MutableLiveData<Integer> countdown;
    public MutableLiveData<Boolean> loading;
    /**
     * Filled by loadPhoneCodes with one PhoneData per key of the phone-list JSON; null until then.
     */
    public MutableLiveData<BindPhoneData> phoneCodeData;
    public MutableLiveData<String> pendingEmail;
    /**
     * Channel id from the last refreshBindChannel call.
     */
    public int bindChannel;
    /**
     * Screen stored by init; the request methods take their context as arguments rather than
     * reading this field.
     */
    public BaseBindAndAct activity;

    /**
     * Each holder gets an explicit starting value (null, false, 0 or an empty string), so LiveData
     * hands observers that value as soon as they become active instead of waiting for the first
     * update.
     */
    public BindViewModel() {
        this.bindChannelResult = new MutableLiveData<BindChannelResult>(null);
        this.loading = new MutableLiveData<Boolean>(Boolean.FALSE);
        this.countdown = new MutableLiveData<Integer>(0);
        this.phoneCodeData = new MutableLiveData<BindPhoneData>(null);
        this.pendingEmail = new MutableLiveData<String>("");
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Integer> getCountdown() {
        return countdown;
    }

    /**
     * Logs a marker line, then toasts the raw pair; for example, code 500 and msg "busy" display
     * "code:500 , msgbusy".
     */
    private void reproductHttp(Activity activity, int code, String msg) {
        NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
        ToastHelper.toast(activity, "code:" + code + " , " + "msg" + msg);
    }

    public final MutableLiveData<BindChannelResult> getBindChannelResult() {
        return bindChannelResult;
    }

    /**
     * Only stores the screen reference for later reads of the activity field; it starts no
     * request.
     */
    public final void init(BaseBindAndAct activity) {
        this.activity = activity;
    }

    /**
     * Shows the message and code through NeoUtils.showToast on the given activity.
     */
    public static void showReproductError(BindViewModel viewModel, Activity activity, int code, String msg) {
        NeoUtils.showToast(activity, msg, code);
    }

    /**
     * Throws NullPointerException when viewModel is null; otherwise it returns with no effect.
     */
    public static void ensureAlive(BindViewModel viewModel) {
        Objects.requireNonNull(viewModel);
    }

    /**
     * Records the channel, asks NeoSDK to refresh bind info, and publishes the matching entry from
     * the returned channel map.
     */
    public final void refreshBindChannel(int bindChannel) {
        this.bindChannel = bindChannel;
        NeoSDK.getInstance().refreshBindInfo("1", new RefreshBindCallback() {
            @Override
            public void refreshBindInfo(BindResult bindResult) {
                BindChannelResult channelResult = bindResult.getBindChannelMap().get(bindChannel);
                // A channel missing from the map leaves the previous value in place, and so does
                // onFail, which has an empty body.
                if(channelResult != null){
                    // postValue is used because LiveData accepts it from any thread, and this code
                    // does not choose the thread the SDK callback runs on.
                    bindChannelResult.postValue(channelResult);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Returns at once; the role list arrives later through the callback on the UI thread.
     */
    public final void fetchRoleList(final Context context, final BindListCallback callback) {
        ThreadUtil.runInSubThread(() -> requestRoleList(context, callback));
    }

    /**
     * On code 0 the callback receives the decrypted data string. On a non-zero code, a timeout or
     * any other exception it receives an empty string, so callers cannot tell these three cases
     * apart by value.
     */
    private void requestRoleList(Context context, ResultCallback4 callback) {
        try {
            // The role-list request carries only the base params, with no call-specific fields.
            HashMap baseParam = NumberFormatUtil.buildBaseParams(context);
            String jsonStr = NeoUtils.getJson(baseParam);
            // 替换换行符
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // Every derived string has CRLF, CR and LF removed, giving single-line values. The
            // alternation tries \r\n first, so a CRLF pair is removed as one match.
            String encryptData = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The signature input is iv followed by secret; concatenating in the other order would
            // produce a different value.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer map carries the encrypted payload next to plain identifiers and SDK
            // versions; encryptData and sign also go to dataPost as separate arguments.
            final HashMap<String, Object> data = new HashMap<>();
            data.put("opId", NeoData.getInstance().getOpId());
            data.put("gameId", NeoData.getInstance().getGameId());
            data.put("data", encryptData);
            data.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            data.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            // dataPost blocks this worker thread; a SocketTimeoutException from it is routed to
            // the timeout branch.
            String response = new HttpResult().dataPost(NeoUrl.getRoleListByGameId(), data, encryptData, sign);
            // A non-JSON body or a missing code field throws JSONException, which falls into the
            // generic Exception branch and reports an error.
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                NeoLog.i("getRoleListByGameId", "getRoleListByGameId result onSuccess!", "");
                // The response data is decoded with the same secret and IV that were used to
                // encrypt the request.
                String decrypt = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    // Delivery goes through a task object on the UI thread; with a null callback,
                    // delivery is skipped but the request has still run.
                    ThreadUtil.runInUiThread(new RoleListSuccessTask(callback, decrypt));
                }
                NeoLog.i("getRoleListByGameId", "getRoleListByGameId result onSuccess!", decrypt);
            } else {

                // 请求失败提示，type为1时提示后台返回消息和错误码
                try {
                    // If type or repeat is absent, getInt throws, the catch below swallows it and
                    // no toast appears; the failure callback still follows.
                    int type = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");

                    if(type == 1){
                        String code2 = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // With msg "Expired" and code 1001 the toast reads "Expired [1001]".
                        ToastHelper.toast(context, msg+" ["+code2+"]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    ThreadUtil.runInUiThread(new RoleListEmptyTask(callback));
                }
            }
        } catch (SocketTimeoutException e) {
            // This catch has to come before catch (Exception), because Java rejects a subclass
            // catch placed after its superclass.
            NeoLog.e("getRoleListByGameId", "getRoleListByGameId SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new RoleListTimeoutTask(callback));
            }
        } catch (Exception e) {
            NeoLog.e("getRoleListByGameId", "getRoleListByGameId Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new RoleListErrorTask(callback));
            }
        }
    }

    /**
     * Sends the new and old secure email with the verification code; changeEmailCallback later
     * receives either "success" or an empty string.
     */
    public final void changeEmail(final BaseBindAndAct baseBindAndAct, final String secureEmail, final String oldSecureEmail, final String code, final ResultCallback4 changeEmailCallback) {
        ThreadUtil.runInSubThread(() -> {
            requestChangeEmail(baseBindAndAct, secureEmail, oldSecureEmail, code, changeEmailCallback);
        });
    }

    private void requestChangeEmail(Context context, String secureEmail, String oldSecureEmail, String verifyCode, ResultCallback4 callback) {
        try {
            HashMap buildBaseParams = NumberFormatUtil.buildBaseParams(context);
            // Call-specific fields join the base params before serialization, so they travel
            // inside the encrypted data and not in the outer map.
            buildBaseParams.put("secureEmail", secureEmail);
            buildBaseParams.put("oldSecureEmail", oldSecureEmail);
            buildBaseParams.put("code", verifyCode);
            String json = NeoUtils.getJson(buildBaseParams);
            // 替换换行符
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            final HashMap<String, Object> data = new HashMap<>();
            data.put("opId", NeoData.getInstance().getOpId());
            data.put("gameId", NeoData.getInstance().getGameId());
            data.put("data", encryptData);
            data.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            data.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String response = new HttpResult().dataPost(NeoUrl.changeEmail(), data, encryptData, sign);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // Success reports the literal "success"; this call decrypts no response data.
            if (code == 0) {
                NeoLog.i("changeEmail", "changeEmail result onSuccess!", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new ChangeEmailSuccessTask(callback));
                }
                NeoLog.i("changeEmail", "changeEmail result onSuccess!", "");
            } else {
                // 请求失败提示，type为1时提示后台返回消息和错误码
                try {
                    int type = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");

                    if(type == 1){
                        String code2 = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        ToastHelper.toast(context, msg+" ["+code2+"]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    // A server rejection, a timeout and an exception all report the same empty
                    // string.
                    ThreadUtil.runInUiThread(new ChangeEmailFailTask(callback));
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("changeEmail", "changeEmail SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new ChangeEmailTimeoutTask(callback));
            }
        } catch (Exception e) {
            NeoLog.e("changeEmail", "changeEmail Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new ChangeEmailErrorTask(callback));
            }
        }
    }

    /**
     * Returns at once; the update-verify result is delivered later on the UI thread.
     */
    public final void fetchUpdateVerify(final BaseBindAndAct baseBindAndAct, final ResultCallback4 updateVerifyCallback) {
        ThreadUtil.runInSubThread(() -> {
            requestUpdateVerify(baseBindAndAct, updateVerifyCallback);
        });
    }

    /**
     * On code 0 the callback receives the decrypted data string; every failure path, including
     * timeout and exception, gives it an empty string, and those two paths log nothing.
     */
    private void requestUpdateVerify(Activity activity, ResultCallback4 callback) {
        try {
            HashMap buildBaseParams = NumberFormatUtil.buildBaseParams(activity);
            String jsonStr = NeoUtils.getJson(buildBaseParams);
            // 替换换行符
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptData = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Unlike the other requests, the outer map here is built by
            // NumberFormatUtil.buildDataParams from the encrypted payload instead of inline.
            HashMap<String, Object> buildDataParams = NumberFormatUtil.buildDataParams(encryptData);
            String response = new HttpResult().dataPost(NeoUrl.getUpdateVerify(), buildDataParams, encryptData, sign);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                String decrypt = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new UpdateVerifySuccessTask(callback, decrypt));
                }
                NeoLog.i("getUpdateVerify", "getUpdateVerify result onSuccess!", "");
            } else {
                // 请求失败提示，type为1时提示后台返回消息和错误码
                Context toastContext = this.context;
                try {
                    int type = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");

                    if(type == 1){
                        String code2 = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // The toast uses the inherited context field, not the activity argument.
                        ToastHelper.toast(toastContext, msg+" ["+code2+"]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    ThreadUtil.runInUiThread(new UpdateVerifyEmptyTask(callback));
                }
            }
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new UpdateVerifyTimeoutTask(callback));
            }
        } catch (Exception e) {
            if (callback != null) {
                ThreadUtil.runInUiThread(new UpdateVerifyErrorTask(callback));
            }
        }
    }

    /**
     * Runs on the calling thread and publishes with setValue, which LiveData allows only on the
     * main thread. Each key becomes a name and its value a code: {"A":"1"} yields one PhoneData
     * named "A" with code "1", in the order keys() returns them.
     */
    public final void loadPhoneCodes() {
        JSONObject phoneListJson = PhoneListManager.getInstance().getJson();
        BindPhoneData phoneData = new BindPhoneData();

        ArrayList<PhoneData> phoneCodes = new ArrayList<PhoneData>();
        // A null list leaves phoneCodeData untouched; an empty object publishes a BindPhoneData
        // with an empty list.
        if (phoneListJson != null) {
            Iterator keys = phoneListJson.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    // A key whose get throws JSONException is skipped, and the loop continues with
                    // the next key.
                    String value = (String) phoneListJson.get(key);
                    PhoneData phoneCodeInfo = new PhoneData();
                    phoneCodeInfo.setCode(value);
                    phoneCodeInfo.setName(key);
                    phoneCodes.add(phoneCodeInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            phoneData.setLists(phoneCodes);
            phoneCodeData.setValue(phoneData);
        }
    }

    /**
     * Returns at once; verifyEmailCallback later receives "success" or an empty string on the UI
     * thread.
     */
    public final void verifySecureEmail(final BaseBindAndAct baseBindAndAct, final String email, final String code, final ResultCallback4 verifyEmailCallback) {
        ThreadUtil.runInSubThread(() -> requestVerifySecureEmail(baseBindAndAct, email, code, verifyEmailCallback));
    }

    private void requestVerifySecureEmail(Context context, String secureEmail, String verifyCode, ResultCallback4 callback) {
        try {
            HashMap buildBaseParams = NumberFormatUtil.buildBaseParams(context);
            // The email and code are added before serialization, so they are sent inside the
            // encrypted data.
            buildBaseParams.put("secureEmail", secureEmail);
            buildBaseParams.put("code", verifyCode);
            String json = NeoUtils.getJson(buildBaseParams);
            // 替换换行符
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            final HashMap<String, Object> data = new HashMap<>();
            data.put("opId", NeoData.getInstance().getOpId());
            data.put("gameId", NeoData.getInstance().getGameId());
            data.put("data", encryptData);
            data.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            data.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String response = new HttpResult().dataPost(NeoUrl.verifySecureEmail(), data, encryptData, sign);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                NeoLog.i("verifySecureEmail", "verifySecureEmail result onSuccess!", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new VerifySecureEmailSuccessTask(callback));
                }
                NeoLog.i("verifySecureEmail", "verifySecureEmail result onSuccess!", "");
            } else {
                // 请求失败提示，type为1时提示后台返回消息和错误码
                try {
                    int type = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");

                    if(type == 1){
                        String code2 = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        ToastHelper.toast(context, msg+" ["+code2+"]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    ThreadUtil.runInUiThread(new VerifySecureEmailFailTask(callback));
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("verifySecureEmail", "verifySecureEmail SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new VerifySecureEmailTimeoutTask(callback));
            }
        } catch (Exception e) {
            NeoLog.e("verifySecureEmail", "verifySecureEmail Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new VerifySecureEmailErrorTask(callback));
            }
        }
    }

    /**
     * The public order is phoneCode, mobile, code, while the private method takes mobile,
     * phoneCode, code. The lambda reorders them, so swapping the arguments would send each value
     * under the other's key.
     */
    public final void checkMobileCode(final BaseBindAndAct baseBindAndAct, final String phoneCode, final String mobile, final String code, final ResultCallback3 checkMobileCallback) {
        ThreadUtil.runInSubThread(() -> requestCheckMobileCode(baseBindAndAct, mobile, phoneCode, code, checkMobileCallback));
    }

    /**
     * The callback gets an int and a string: 0 and "success" on success, the server's code and ""
     * on rejection, and -1 and "" on timeout or error.
     */
    private void requestCheckMobileCode(Context context, String mobile, String phoneCode, String code, ResultCallback3 callback) {
        try {
            HashMap baseParams = NumberFormatUtil.buildBaseParams(context);
            baseParams.put("mobile", mobile);
            baseParams.put("phoneCode", phoneCode);
            baseParams.put("code", code);
            String jsonStr = NeoUtils.getJson(baseParams);
            // 替换换行符
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptData = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            final HashMap<String, Object> data = new HashMap<>();
            data.put("opId", NeoData.getInstance().getOpId());
            data.put("gameId", NeoData.getInstance().getGameId());
            data.put("data", encryptData);
            data.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            data.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String response = new HttpResult().dataPost(NeoUrl.checkMobileCode(), data, encryptData, sign);
            JSONObject jsonObject = new JSONObject(response);
            // Named code2 because the parameter code holds the verification code being sent.
            int code2 = jsonObject.getInt("code");
            if (code2 == 0) {
                NeoLog.i("checkMobileCode", "checkMobileCode result onSuccess!", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CheckMobileSuccessTask(callback, code2));
                }
            } else {
                // 请求失败提示，type为1时提示后台返回消息和错误码
                try {
                    int type = jsonObject.getInt("type");
                    int repeat = jsonObject.getInt("repeat");

                    if(type == 1){
                        // Read as a string for the toast; it is a separate read of the same field
                        // already held in code2.
                        String code3 = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        ToastHelper.toast(context, msg+" ["+code3+"]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    ThreadUtil.runInUiThread(new CheckMobileFailTask(callback, code2));
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("checkMobileCode", "checkMobileCode SocketTimeoutException:", e.getLocalizedMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new CheckMobileTimeoutTask(callback));
            }
        } catch (Exception e) {
            NeoLog.e("checkMobileCode", "checkMobileCode Exception:", e.getMessage());
            if (callback != null) {
                ThreadUtil.runInUiThread(new CheckMobileErrorTask(callback));
            }
        }
    }

}
