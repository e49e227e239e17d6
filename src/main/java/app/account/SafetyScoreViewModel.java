/*
 * ViewModel holding the safety score, its display form, the coin balance and the point value as
 * LiveData. Both score getters share the initialized flag, so only one profile request is sent
 * through NeoRepository. getCoinBalance refetches balances on every call. showSafetyScore runs a
 * separate encrypted POST on a worker thread and, when a callback is given, reports on the UI
 * thread with the decrypted data or "". The requests use the stored context, so setContext has to
 * run before the getters.
 */
package app.account;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 安全分展示框逻辑
 */
public final class SafetyScoreViewModel extends ViewModel {

    /**
     * Each value starts as "", so observers see an empty string until a response arrives.
     */
    public final MutableLiveData<String> safetyScore = new MutableLiveData<>("");
    public final MutableLiveData<String> safetyScoreDisplay = new MutableLiveData<>("");
    public final MutableLiveData<String> coinBalance = new MutableLiveData<>("");
    public final MutableLiveData<String> pointValue = new MutableLiveData<>("");

    /**
     * Whichever score getter is called first sets this and sends the only profile request; later
     * calls just return the LiveData.
     */
    public boolean initialized = false;

    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public MutableLiveData<String> getPointValue() {
        return pointValue;
    }

    /**
     * Neo币余额
     */
    public MutableLiveData<String> getCoinBalance() {
        // Each call sends a new balance request, so observers may receive repeated updates.
        fetchBalances();
        return coinBalance;
    }

    /**
     * 安全分
     */
    public MutableLiveData<String> getSafetyScore() {
        if (!initialized) {
            initialized = true;
            NeoRepository.getInstance().requestUserProfile(context, new UserProfileCallback(this));
        }
        return safetyScore;
    }

    /**
     * 安全分
     */
    public MutableLiveData<String> getSafetyScoreDisplay() {
        if (!initialized) {
            initialized = true;
            NeoRepository.getInstance().requestUserProfile(context, new UserProfileCallback(this));
        }
        return safetyScoreDisplay;
    }

    /**
     * 从服务端拉取账户余额
     */
    public void fetchBalances() {
        // postValue works from any thread. A parse failure is printed and leaves the previous
        // values in place.
        NeoRepository.getInstance().requestBalance(context, new ResultCallback4<String>() {
            public void callback(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // NeoCoinBalance is formatted by formatCentsString and PointValance by
                    // formatNumberGrouped. Both keys are read exactly as spelled.
                    coinBalance.postValue(NumberFormatUtil.formatCentsString(json.getString("NeoCoinBalance")));
                    pointValue.postValue(NumberFormatUtil.formatNumberGrouped(json.getString("PointValance")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在子线程中请求安全分
     */
    public void showSafetyScore(FragmentActivity activity, ResultCallback4<String> callback) {
        ResultCallback4<String> finalCallback = callback;
        Context finalContext = activity;
        // The network call runs on a worker thread because Android does not allow network access
        // on the main thread.
        ThreadUtil.runInSubThread(() -> {
            requestSafetyScore(finalContext, finalCallback); });
    }

    private void requestSafetyScore(Context context, ResultCallback4<String> resultCallback){
        try {
            // The base params are converted to JSON and encrypted with the secret and iv. Line
            // breaks are stripped from the key material and the result so the values go over the
            // wire as single lines.
            String params = NeoUtils.getJson(NumberFormatUtil.buildBaseParams(context));
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            params = NeoUtils.getData(params, secret, iv);
            params = params.replaceAll("\r\n|\r|\n", "");
            // The iv followed by the secret is RSA-encrypted with the public key. That value is
            // sent to dataPost alongside the encrypted data.
            String secretKeyIv = iv + secret;
            String passwordSecret = NeoUtils.getRSA(secretKeyIv, NeoData.getInstance().getPublicKey());
            passwordSecret = passwordSecret.replaceAll("\r\n|\r|\n", "");
            // The map is created with an initial capacity of 16.
            HashMap<String, Object> postParamMap = new HashMap<>(16);
            postParamMap.put("opId", NeoData.getInstance().getOpId());
            postParamMap.put("gameId", NeoData.getInstance().getGameId());
            postParamMap.put("data", params);
            postParamMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParamMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            String result = new HttpResult().dataPost(NeoUrl.showSafetyScore(), postParamMap,params,passwordSecret);
            JSONObject json = new JSONObject(result);
            // A code of 0 means success. The data field is then decrypted with the same secret and
            // iv and given to the callback on the UI thread.
            if (json.getInt("code") == 0) {
                NeoLog.i("showSafetyScore", "showSafetyScore result onSuccess!", "");
                String data = json.getString("data");
                data = NeoUtils.decryptFromBase64(data, secret, iv);
                data = data.replaceAll("\r\n|\r|\n", "");
                if (null != resultCallback) {
                    ThreadUtil.runInUiThread(new StringResultRunnable(resultCallback, data));
                }
                NeoLog.i("showSafetyScore", "showSafetyScore result onSuccess!", data);
            } else {
                // A toast reading "msg [code]" appears only when type is 1; for example, msg
                // "Busy" with code 5 gives "Busy [5]". A missing type or repeat field skips the
                // toast, but the empty callback is still sent.
                try {
                    int type = json.getInt("type");
                    json.getInt("repeat");
                    if (type == 1) {
                        String returnCode = json.getString("code");
                        String informationText =
                                json.getString("msg") + " ";
                        informationText += '[' + returnCode + ']';
                        ToastHelper.toast(context, informationText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != resultCallback) {
                    ThreadUtil.runInUiThread(new EmptyResultCallback(resultCallback));
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("showSafetyScore", "showSafetyScore SocketTimeoutException:", e.getLocalizedMessage());
            if (null != resultCallback) {
                ThreadUtil.runInUiThread(new TimeoutCallback(resultCallback));
            }
        } catch (Exception e) {
            NeoLog.e("showSafetyScore", "showSafetyScore Exception:", e.getMessage());
            if (null != resultCallback) {
                ThreadUtil.runInUiThread(new FailureCallback(resultCallback));
            }
        }
    }

}
