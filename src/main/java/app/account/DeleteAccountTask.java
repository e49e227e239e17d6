/*
 * Sends a request to the delete-account check endpoint and hands the decrypted reply to a
 * callback. It puts app signature hashes, operator and game ids, a timestamp, the device id and
 * the logged-in account into JSON. That JSON is encrypted with the configured secret and IV, and
 * IV plus secret are encrypted with the configured public key for the server. A code of 0 decrypts
 * the returned data with the same secret and IV; other codes may show a toast, and errors are
 * logged.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注销账号检查任务类。
 *
 * <p>
 * 本类实现了 {@link Runnable} 接口。<br>
 * 它会向服务端发起 HTTP 请求，请求数据经过加密，密钥使用 RSA 公钥加密，<br>
 * 并根据返回的结果进行 UI 提示或回调。
 * </p>
 */
public final class DeleteAccountTask implements Runnable {

    /**
     * 当前上下文 Activity。
     */
    public final Activity activity;

    /**
     * 结果回调接口。
     */
    public final ResultCallback4 callback;

    /**
     * 构造函数。
     *
     * @param activity 当前 Activity，用于签名校验与 UI 提示。
     * @param callback 结果回调。
     */
    public DeleteAccountTask(Activity activity, ResultCallback4 callback) {
        // callback may be null, in which case a successful result is only logged.
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 执行注销账号检查接口请求。
     *
     * <p>
     * 执行流程：
     * <ol>
     *     <li>构造请求参数（包括签名、设备ID、账号等）</li>
     *     <li>加密请求数据，并用 RSA 加密密钥</li>
     *     <li>发起网络请求</li>
     *     <li>解析响应 JSON</li>
     *     <li>根据状态码提示结果或回调数据</li>
     * </ol>
     * </p>
     */
    @Override
    public final void run() {
        try {
            // 获取时间戳
            long timestamp = NeoUtils.getTimes(false);

            // 构造请求参数
            Map<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(activity));
            params.put("md5Value", SignatureUtils.getSignMd5(activity));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", timestamp);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            params.put("account", LoginManager.getInstance().getUserLoginInfo(activity).getAccount());

            // 转为 JSON 并加密
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, IV, ciphertext and wrapped key so each is
            // one continuous string; the same stripped secret and IV decrypt the reply later, so
            // they must match what encrypted the request.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key material sent under the public key is the IV followed by the secret, in that
            // order.
            String rsaKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // 组装请求体
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("opId", NeoData.getInstance().getOpId());
            requestMap.put("gameId", NeoData.getInstance().getGameId());
            requestMap.put("data", encryptedData);

            // 发起 HTTP 请求
            String url = NeoUrl.checkDelAccount();
            // dataPost gets the plain outer map plus the ciphertext and wrapped key; a reply that
            // is not a JSON object, or lacks an int code, throws and is logged by the generic
            // catch below.
            String result = new HttpResult().dataPost(url, requestMap, encryptedData, rsaKey);
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");

            if (code == 0) {
                // 请求成功
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", "");
                String retData = resultJson.getString("data");
                // The data field is decrypted with the request's secret and IV, and the result,
                // without line breaks, is what the callback receives.
                String jsonKey = NeoUtils.decryptFromBase64(retData, secret, iv).replaceAll("\r\n|\r|\n", "");

                if (callback != null) {
                    callback.callback(jsonKey);
                }
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", jsonKey);
            } else {
                // 请求失败；解析失败结果出错时只打印堆栈
                try {
                    // type and repeat must both be ints, or the JSON exception is caught below and
                    // no toast appears; only type 1 shows msg followed by the code, e.g. msg
                    // "Failed" with code 5 gives "Failed [5]".
                    int type = resultJson.getInt("type");
                    resultJson.getInt("repeat");

                    if (type == 1) {
                        String resCode = resultJson.getString("code");
                        String msg = resultJson.getString("msg");
                        ToastHelper.toast(activity, msg + " [" + resCode + "]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (SocketTimeoutException e) {
            // A timeout is logged apart from other failures; in either case the callback is not
            // called.
            NeoLog.e("delAccount", "delAccount SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("delAccount", "delAccount Exception:", e.getMessage());
        }
    }
}
