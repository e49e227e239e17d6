/*
 * Fetches remote configuration for the running game and stores it in AppConfig. callCommon
 * collects ids, versions, signature values, device id, the logged-in account and token, and the
 * game's server and role into a map, turns it into JSON, runs it through NeoUtils.getData with the
 * configured secret and iv, and posts it to NeoUrl.commonUrl on a background thread. Code 0 leads
 * to decoding the data field and saving payment and recharge switches; other outcomes go to
 * onError, or, with no callback, to reCheck, which waits a second and calls again.
 */
package com.fenlevo.neosdk.module.common;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import app.account.SignatureUtils;
import app.account.StringBuilders;
import app.account.ExceptionMessageAppender;
import app.account.AppConfig;

import org.json.JSONObject;

public class CommonManager {

    private static CommonManager commonManager = null;

    /**
     * Shared by every callback-less call over the instance's lifetime; nothing in this class
     * resets it, so once it passes 2 later failures are no longer retried.
     */
    private int reCheck = 0;


    private CommonManager() {

    }

    public static CommonManager getInstance() {
        if (commonManager == null) {
            commonManager = new CommonManager();
        }
        return commonManager;
    }

    // Retries the request without a callback while the retry count is at most 2.
    private void reCheck(Activity activity, GameData gameData, int code, String msg, String data, String sign) {
        NeoLog.s("reCheck", "reCheckUpdata########", "");
        // Counts 0, 1 and 2 each trigger a retry and the count rises after every call, so from a
        // fresh counter a call that keeps failing is retried three times; the fourth failure sees
        // 3, skips the retry and leaves the counter at 4.
        if (this.reCheck <= 2) {
            try {
                NeoLog.i("reCheck", "Thread.sleep will reCheck soon########", String.valueOf(this.reCheck));
                // Sleeps on the background thread of the failed attempt; an interrupt is logged
                // and the retry still goes ahead.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                NeoLog.e("reCheck", "Thread.sleep InterruptedException", e.getLocalizedMessage());
            }
            // The retry passes a null callback, so its own failures come back to reCheck rather
            // than to any caller.
            callCommon(activity, gameData, null);
        }
        this.reCheck++;
    }

    /**
     * Hands all work to ThreadUtil.runInSubThread; results reach the caller only through callBack
     * or, when it is null, through AppConfig updates.
     */
    public void callCommon(final Activity activity, final GameData gameData, final CommonCallBack callBack) {
        NeoLog.s("callCommon", "android callCommon########", "");

        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this returns null, getAccount below throws and the outer catch reports
                    // 1902019.
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
                    long timestamp = NeoUtils.getTimes(false);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("opId", NeoData.getInstance().getOpId());
                    map.put("gameId", NeoData.getInstance().getGameId());
                    map.put("hashValue", SignatureUtils.getSignatureHash(activity));
                    map.put("md5Value", SignatureUtils.getSignMd5(activity));
                    map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    map.put("gameVersion", AppConfig.getInstance().gameVersion);
                    map.put("isTest", AppConfig.getInstance().isTest);
                    map.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                    map.put("timestamp", timestamp);
                    map.put("account", userInfo.getAccount());
                    map.put("token", userInfo.getAccessToken());
                    map.put("serverId", gameData.getServerId());
                    map.put("roleId", gameData.getRoleId());

                    String jsonData = NeoUtils.getJson(map);

                    // Line breaks are stripped from the key, iv and each derived string so they
                    // travel as single-line values; the same cleaned key and iv are reused to
                    // decode the response.
                    String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String aesData = NeoUtils.getData(jsonData, key, iv).replaceAll("\r\n|\r|\n", "");
                    // aesKey is iv followed by key, passed through NeoUtils.getRSA with the
                    // configured public key, and sent to dataPost with aesData.
                    String aesKey = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                    // The outer request repeats the identifying fields openly and puts the
                    // processed payload under "data"; device id, token, signature values,
                    // timestamp, server and role travel only inside that payload.
                    HashMap<String, Object> map2 = new HashMap<>();
                    map2.put("opId", NeoData.getInstance().getOpId());
                    map2.put("gameId", NeoData.getInstance().getGameId());
                    map2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    map2.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    map2.put("gameVersion", AppConfig.getInstance().gameVersion);
                    map2.put("isTest", AppConfig.getInstance().isTest);
                    map2.put("account", userInfo.getAccount());
                    map2.put("data", aesData);

                    HttpResult httpResult = new HttpResult();
                    String response = httpResult.dataPost(NeoUrl.commonUrl(), map2, aesData, aesKey);
                    NeoLog.i("callCommon", "callCommon result:", response);
                    // A body that is not JSON or lacks code or msg throws here and ends up in the
                    // outer catch as 1902019.
                    JSONObject mjsonObject = new JSONObject(response);
                    int errorCode = mjsonObject.getInt("code");
                    String msg = mjsonObject.getString("msg");

                    if (errorCode == 0) {
                        String result = mjsonObject.getString("data");
                        String info = NeoUtils.decryptFromBase64(result, key, iv).replaceAll("\r\n|\r|\n", "");
                        NeoLog.i("callCommon", "callCommon result info:", info);
                        try {

                            JSONObject jsonObject = new JSONObject(info);
                            // These four keys are required: if one is missing, the read throws
                            // before any AppConfig field is written, the inner catch logs it, no
                            // callback fires and the method returns without a retry.
                            String paymentwall = jsonObject.getString("paymentwall");
                            String googles = jsonObject.getString("default_pay");
                            String paymentsbuff = jsonObject.getString("paymentwall_buff");
                            boolean isRechargeOpen = jsonObject.getInt("is_recharge_open") == 1 ? true : false;
                            // The next three keys are optional; a missing or wrongly typed value
                            // is ignored and the earlier AppConfig value stays.
                            try {
                                int channel = jsonObject.getInt("old_coin_buff");
                                AppConfig.getInstance().channel = channel;
                            } catch (Exception e) {

                            }
                            try {
                                int payVersion = jsonObject.getInt("new_coin_buff");
                                AppConfig.getInstance().resourceVersion = payVersion;
                            } catch (Exception e) {

                            }
                            try {
                                String diff_by = jsonObject.getString("neo_coin_switch");
                                AppConfig.getInstance().applyPayMode(diff_by);
                            } catch (Exception e) {

                            }

                            // Flags compare against the string "1", so "1" gives true and any
                            // other text, such as "0" or "true", gives false.
                            AppConfig.getInstance().paymentwallOpen = paymentwall.equals("1") ? true : false;
                            AppConfig.getInstance().paymentBuff = paymentsbuff;
                            AppConfig.getInstance().defaultPay = googles.equals("1") ? true : false;
                            AppConfig.getInstance().rechargeOpen = isRechargeOpen;
                            if (callBack != null) {
                                // onSuccess is posted to the UI thread, while the onError calls
                                // below run directly on this background thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onSuccess(info);
                                    }
                                });
                            }
                            NeoLog.i("callCommon", "payments:" + paymentwall + " , paymentsbuff:" + paymentsbuff + " , googles:" + googles, "");
                            NeoLog.i("callCommon", "int payments:" + AppConfig.getInstance().paymentwallOpen + " , paymentsbuff:" + AppConfig.getInstance().paymentBuff + " , googles:" + AppConfig.getInstance().defaultPay, "");
                        } catch (Exception e) {
                            NeoLog.e("callCommon", "startService Exception：", e.getLocalizedMessage());
                        }
                        return;
                    }

                    // With no callback a non-zero code goes to reCheck; with one, the server's
                    // code and msg are passed through and nothing is retried.
                    if (callBack == null) {
                        reCheck(activity, gameData, errorCode, "callCommon error code:" + errorCode + " , msg" + msg, aesData, aesKey);

                    } else {
                        callBack.onError(errorCode, msg);
                    }

                } catch (SocketTimeoutException e) {
                    NeoLog.e("callCommon", "callCommon SocketTimeoutException:", e.getLocalizedMessage());
                    if (callBack == null) {
                        reCheck(activity, gameData, 1900001, StringBuilders.newBuilder("callCommon SocketTimeoutException:").append(e.getMessage()).toString(), "", "");

                    } else {
                        callBack.onError(1900001, StringBuilders.newBuilder("callCommon SocketTimeoutException:").append(e.getMessage()).toString());
                    }
                } catch (Exception e) {
                    // Every other failure, such as a decoding or JSON error, maps to 1902019; the
                    // retry path builds its message with ExceptionMessageAppender, the callback
                    // path with getMessage only.
                    NeoLog.e("callCommon", "callCommon Exception:", e.getLocalizedMessage());
                    if (callBack == null) {
                        reCheck(activity, gameData, 1902019,
                                ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("callCommon Exception:")), "", "");
                    } else {
                        callBack.onError(1902019, StringBuilders.newBuilder("callCommon Exception:").append(e.getMessage()).toString());
                    }
                }
            }
        });
        NeoLog.s("callCommon", "callCommon end!", "");
    }


    /**
     * onSuccess receives the decoded configuration text; onError receives the server's code and
     * msg, 1900001 for a socket timeout or 1902019 for other exceptions.
     */
    public interface CommonCallBack {
        void onSuccess(String data);

        void onError(int errorCode, String errorMsg);
    }
}
