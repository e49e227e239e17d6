/*
 * Redeems a gift code for the logged-in account and current role. run() gathers a timestamp, login
 * info and signature values into JSON and passes it through getData with the configured secret and
 * IV. It wraps the IV plus secret with the public key and posts both to the gift-code URL. The
 * reply's status picks a UI-thread success runnable, a toast or a tracking event numbered 1 to 4.
 * Exceptions anywhere, including timeouts, bad replies and a null login, end in a toast.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 礼包码
 */

public final class GiftCodeTask implements Runnable {
    public final SdkInitState2 controller;
    public final String code;
    public final GameData gameData;

    public GiftCodeTask(SdkInitState2 controller, String code, GameData gameData) {
        this.controller = controller;
        this.code = code;
        this.gameData = gameData;
    }

    public void run() {
        try {
            UserInfo loginData = LoginManager.getInstance().getUserLoginInfo(controller.activity);
            long timestamp = NeoUtils.getTimes(false);
            // A zero timestamp from getTimes counts as failure: no request is sent, and a toast
            // with code 1900006 is shown instead.
            if (0L != timestamp) {
                HashMap<String, Object> orderMap = new HashMap<String, Object>();
                orderMap.put("opId", NeoData.getInstance().getOpId());
                orderMap.put("gameId", NeoData.getInstance().getGameId());
                orderMap.put("hashValue", SignatureUtils.getSignatureHash(controller.activity));
                orderMap.put("md5Value", SignatureUtils.getSignMd5(controller.activity));
                orderMap.put("timestamp", timestamp);
                orderMap.put("account", loginData.getAccount());
                orderMap.put("serverId", gameData.getServerId());
                orderMap.put("code", code);
                orderMap.put("roleId", gameData.getRoleId());

                String jsonString = NeoUtils.getJson(orderMap);
                // Line breaks are stripped from the secret, the IV and both derived strings, so
                // each value goes out as a single line.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(jsonString, secret, iv)
                        .replaceAll("\r\n|\r|\n", "");
                // getRSA receives the IV followed by the secret, in that order, and its result is
                // sent separately as the entry argument of dataPost.
                String entry = NeoUtils.getRSA(iv + secret, NeoData.getInstance()
                        .getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // The outer parameters repeat the identifying fields in plain form. The code,
                // role, timestamp and signatures travel only inside data.
                HashMap<String, Object> param = new HashMap<>();
                param.put("opId", NeoData.getInstance().getOpId());
                param.put("gameId", NeoData.getInstance().getGameId());
                param.put("account", loginData.getAccount());
                param.put("serverId", gameData.getServerId());
                param.put("data", data);
                String result = new HttpResult().dataPost(NeoUrl.giftCode(), param, data, entry);
                NeoLog.i("giftCodeHttp", "giftCodeHttp result:", result);

                // If the code, type or msg key is missing, the getters throw JSONException, which
                // lands in the generic catch with toast code 1902018.
                JSONObject jsonObject = new JSONObject(result);

                // This local code is the server status and shadows the gift-code field, which is
                // why the branches below read this.code for the gift code.
                int code = jsonObject.getInt("code");
                int type = jsonObject.getInt("type");
                String msg = jsonObject.getString("msg");

                if (code == 0) {
                    controller.activity.runOnUiThread(new GiftSuccessRunnable(controller));
                    NeoUtils.baLogEvent(controller.activity, "dc_code_log", "dc_code_log", 1, new String[]{""}, this.code, null);
                } else if (code == 101) {
                    NeoLog.i("reGiftCodeHttp", "reGiftCodeHttp########", "");
                    NeoUtils.showToast(controller.activity, "giftCode error code:" + this.code + " , msg" + msg, code);
                } else if (code == 141) {
                    NeoUtils.baLogEvent(controller.activity, "dc_code_log", "dc_code_log", 2, new String[]{""}, this.code, null);
                } else if (code == 128) {
                    NeoUtils.baLogEvent(controller.activity, "dc_code_log", "dc_code_log", 3, new String[]{""}, this.code, null);
                } else {
                    NeoUtils.baLogEvent(controller.activity, "dc_code_log", "dc_code_log", 4, new String[]{""}, this.code, null);
                    if (type == 1) {
                        NeoUtils.showToast(controller.activity, msg, code);
                    } else {
                        NeoLog.e("giftCodeFail", "giftCodeFail code:" + code + " , msg:" + msg, "");
                    }
                }
            } else {
                NeoLog.i("reGiftCodeHttp", "reGiftCodeHttp########", "");
                NeoUtils.showToast(controller.activity, "timeStamp error:getTimestamp is null", 1900006);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("giftCodeHttp", "giftCodeHttp SocketTimeoutException:", e.getLocalizedMessage());
            NeoLog.i("reGiftCodeHttp", "reGiftCodeHttp########", "");
            NeoUtils.showToast(controller.activity, "giftCode SocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (Exception e) {
            NeoLog.e("giftCodeHttp", "giftCodeHttp Exception:", e.getLocalizedMessage());
            NeoLog.i("reGiftCodeHttp", "reGiftCodeHttp########", "");
            NeoUtils.showToast(controller.activity, "giftCode Exception:" + e.getMessage(), 1902018);
        }
    }
}
