/*
 * Fetches the invited-user list for the current role and server. run blocks on dataPost, which
 * returns the reply body directly. The inner payload combines app signature values, config ids,
 * account, server and role ids, and a timestamp. It is encrypted with the configured key and iv
 * and signed, while a few ids also travel unencrypted. The reply is decrypted with the same key
 * and iv. Success and failures alike reach the callback through the activity's runOnUiThread, with
 * fixed codes for timeouts and other exceptions.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取邀请用户列表
 */
public final class InviterListTask implements Runnable {

    /**
     * Supplies the activity used for user info, signature values and UI-thread delivery.
     */
    public final ActivityHolder2 controller;
    public final GameData gameData;
    public final InvitePeopleCallBack callback;

    public InviterListTask(ActivityHolder2 controller, GameData gameData, InvitePeopleCallBack callback) {
        this.controller = controller;
        this.gameData = gameData;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {

            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(controller.activity);
            long times = NeoUtils.getTimes(true);
            String signHash = SignatureUtils.getSignatureHash(controller.activity);
            String md5 = SignatureUtils.getSignMd5(controller.activity);
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("hashValue", signHash);
            dataMap.put("md5Value", md5);
            dataMap.put("opId", NeoData.getInstance().getOpId());
            dataMap.put("gameId", NeoData.getInstance().getGameId());
            dataMap.put("account", userInfo.getAccount());
            // serverId comes from the passed gameData, while roleId comes from NeoManager's
            // current game data.
            dataMap.put("serverId", gameData.getServerId());
            dataMap.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            dataMap.put("timestamp", times);
            String dataJson = NeoUtils.getJson(dataMap);
            // Line breaks are removed from key, iv, ciphertext and signature so each is a
            // single-line string. The same cleaned key and iv later decrypt the reply.
            String encodeKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String encodeIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encodeData = NeoUtils.getData(dataJson, encodeKey, encodeIv).replaceAll("\r\n|\r|\n", "");
            String dataSign = NeoUtils.getRSA((encodeIv + encodeKey), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // Outer request: unlike the change-authorize request, which sends only opId, gameId
            // and data, this one also sends account and serverId in plain form alongside the
            // encrypted data.
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("account", userInfo.getAccount());
            map.put("serverId", gameData.getServerId());
            map.put("data", encodeData);

            HttpResult httpResult = new HttpResult();
            String url = NeoUrl.getInvListUrl();
            String result = httpResult.dataPost(url, map, encodeData, dataSign);
            NeoLog.i("inviterList", "inviterList result:", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // msg is read before the code check, so a reply lacking msg throws. It is then
            // reported with the generic exception code, even when code is 0.
            String msg = jsonObject.getString("msg");

            if (code == 0) {
                NeoLog.i("inviterList", "inviterList result onSuccess!", "");
                String data = jsonObject.getString("data");
                String inviterData = "";
                // Payloads of three characters or fewer are not decrypted, and the callback
                // receives an empty string; e.g. data "[]" gives onSuccess("").
                if (data.length() > 3) {
                    String enc_key = encodeKey;
                    String enc_iv = encodeIv;
                    inviterData = NeoUtils.decryptFromBase64(data, enc_key, enc_iv).replaceAll("\r\n|\r|\n", "");
                } else {
                    NeoLog.i("inviterList", "inviterList result onSuccess   data is null !", "");
                }
                // Copied to a final local so the UI-thread Runnable can capture it.
                final String finalInviterData = inviterData;
                controller.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(finalInviterData);
                    }
                });
            } else {
                // The server code is passed through unchanged; e.g. code 5 with msg "busy" yields
                // "inviterList error code:5 , msgbusy".
                String errMsg = "inviterList error code:" + code + " , msg" + msg;
                NeoLog.i("inviterList", "reCheck inviterList########", "");
                controller.activity.runOnUiThread(new InviteErrorTask2(callback, code, errMsg));
            }
        } catch (SocketTimeoutException p) {
            NeoLog.e("inviterList", "inviterList SocketTimeoutException:", p.getLocalizedMessage());
            String errMsg = new StringBuilder("inviterList SocketTimeoutException:").append(p.getMessage()).toString();
            NeoLog.i("inviterList", "reCheck inviterList########", "");
            controller.activity.runOnUiThread(new InviteErrorTask2(callback, 1900001, errMsg));
        } catch (Exception e) {
            NeoLog.e("inviterList", "inviterList Exception:", e.getLocalizedMessage());
            String errMsg = new StringBuilder("inviterList Exception:").append(e.getMessage()).toString();
            NeoLog.i("inviterList", "reCheck inviterList########", "");
            controller.activity.runOnUiThread(new InviteErrorTask2(callback, 1902020, errMsg));
        }
    }
}
