/*
 * Fetches the account's VIP information on a worker thread and stores it on the shared
 * VipLevelChecker. The request is built the same way as the delete request: signature values, ids,
 * server and role from GameData, a timestamp and the SDK versions are JSON-encoded, then encrypted
 * with the configured secret and IV. The payload is posted together with the RSA-encrypted IV and
 * secret. On code 0 the data field is decrypted into checker.vipInfo, reported to the callback on
 * the UI thread, and parsed into the isVip, isContactWay and isQuestionnaire flags. When isVip is
 * 1 and isContactWay is 0, a ContactInfoTask is started next.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class VipLevelTask implements Runnable {

    public final Activity activity;
    public final GameData gameData;
    public final VipLevelChecker checker;

    public VipLevelTask(Activity activity, GameData gameData, VipLevelChecker checker) {
        this.checker = checker;
        this.gameData = gameData;
        this.activity = activity;
    }

    @Override
    public final void run() {
            try {
                NeoLog.d("getVIPLevel", "getVIPLevel ThreadUtil", "");
                // The account is read from the saved user info under the "account" key.
                String account = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("account");
                long curTs = NeoUtils.getTimes(false);
                HashMap<String, Object> map2 = new HashMap();
                map2.put("hashValue", SignatureUtils.getSignatureHash(NeoManager.getInstance().getContext()));
                map2.put("md5Value", SignatureUtils.getSignMd5(NeoManager.getInstance().getContext()));
                map2.put("opId", NeoData.getInstance().getOpId());
                map2.put("gameId", NeoData.getInstance().getGameId());
                map2.put("account", account);
                // A null GameData or an empty id is sent as an empty string, so serverId and
                // roleId are always present in the payload.
                if (gameData != null && !TextUtils.isEmpty(gameData.getServerId())) {
                    map2.put("serverId", gameData.getServerId());
                } else {
                    map2.put("serverId", "");
                }
                if (gameData != null && !TextUtils.isEmpty(gameData.getRoleId())) {
                    map2.put("roleId", gameData.getRoleId());
                } else {
                    map2.put("roleId", "");
                }

                map2.put("timestamp", curTs);
                map2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                map2.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                String jsonData = NeoUtils.getJson(map2);
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                // The encrypted payload is sent both as the "data" form field and as the body
                // argument of dataPost, with keyData carrying the RSA-encrypted IV and secret.
                jsonData = NeoUtils.getData(jsonData, secret, iv).replaceAll("\r\n|\r|\n", "");
                String keyData = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap formParams = new HashMap();
                formParams.put("opId", NeoData.getInstance().getOpId());
                formParams.put("gameId", NeoData.getInstance().getGameId());
                formParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                formParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                formParams.put("data", jsonData);
                String res = new HttpResult().dataPost(NeoUrl.getVipUrl(), formParams, jsonData, keyData);
                NeoLog.i("getVIPLevel", " getVIPLevel reuslt:" + res, "");
                JSONObject jsonObject = new JSONObject(res);
                final int code = jsonObject.getInt("code");
                final String msg = jsonObject.getString("msg");
                // Only code 0 continues. Any other code goes to onError with the server message
                // and returns, leaving the flags unchanged.
                if (code == 0) {
                    String dataStr = jsonObject.getString("data");
                    // The response data is decrypted with the same secret and IV used to encrypt
                    // the request.
                    checker.vipInfo = NeoUtils.decryptFromBase64(dataStr, secret, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("getVIPLevel", "getVIPLevel  info：" + checker.vipInfo, "");
                    if (checker.callback != null) {
                        // The success callback is posted before the flags below are parsed and
                        // stored.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checker.callback.onSuccess(checker.vipInfo);
                            }
                        });
                    }
                } else {
                    if (checker.callback != null) {
                        activity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        checker.callback.onError(code, msg);
                                    }
                                }
                        );
                    }
                    return;
                }

                // Malformed vipInfo is only logged, and the flags keep their earlier values; if
                // they are still -1, VipLevelChecker will query again on its next call.
                try {
                    JSONObject object = new JSONObject(checker.vipInfo);
                    checker.isVip = object.getInt("isVip");
                    checker.isContactWay = object.getInt("isContactWay");
                    checker.isQuestionnaire = object.getInt("isQuestionnaire");
                } catch (Exception e) {
                    NeoLog.i("getVIPLevel", "getVIPLevel Json Exception：", e.getLocalizedMessage());
                }
                // Example: isVip 1 with isContactWay 0 starts ContactInfoTask; isVip 1 with
                // isContactWay 1, or any isVip other than 1, ends here.
                if (checker.isVip != 1 || checker.isContactWay != 0) {
                    NeoLog.i("getVIPLevel", "getVIPLevel to getContact nothing!", "");
                    return;
                } else {
                    ThreadUtil.runInSubThread(new ContactInfoTask(activity, gameData, checker));
                    return;
                }

            } catch (SocketTimeoutException e) {
                // A timeout reports code 1900001 and is not retried, unlike in
                // DeleteServerDataTask; the message is the exception text prefixed with
                // "getVIPLevel".
                if (checker.callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checker.callback.onError(1900001, StringBuilders.newBuilder("getVIPLevel").append(e.getLocalizedMessage()).toString());
                        }
                    });
                }

            } catch (Exception e) {
                // Any other failure reports code 1902011 the same way; as with timeouts, nothing
                // is reported when no callback is registered.
                if (checker.callback != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checker.callback.onError(1902011, StringBuilders.newBuilder("getVIPLevel").append(e.getLocalizedMessage()).toString());
                        }
                    });
                }
                e.printStackTrace();
            }
        }
}
