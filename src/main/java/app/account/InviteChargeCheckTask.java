/*
 * Runs off the UI thread to submit an invite-charge claim and reports the outcome to an
 * InviteChargeCallBack on the activity's UI thread. It builds an inner payload from app signature
 * values, ids, account, role, claim id, type and a timestamp, then encrypts it with the configured
 * secret and iv. It signs the iv and secret with the public key and posts an outer map together
 * with the encrypted data and the signature. A server code of 0 calls onSuccess. A non-zero code,
 * a zero timestamp, a timeout or any other exception is reported through ChargeErrorTask with a
 * code and message.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class InviteChargeCheckTask implements Runnable {

    public final ActivityHolder2 chargeManager;
    public final InviteChargeCallBack callBack;
    public final int type;
    public final GameData gameData;
    public final String claimId;

    public InviteChargeCheckTask(ActivityHolder2 chargeManager, InviteChargeCallBack callBack,
                           int type, GameData gameData, String claimId) {
        this.chargeManager = chargeManager;
        this.callBack = callBack;
        this.type = type;
        this.gameData = gameData;
        this.claimId = claimId;
    }

    @Override
    public final void run() {
        try {
            // A null user info makes getAccount() throw further down, which ends in the generic
            // exception branch with code 1902020.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(chargeManager.activity);
            long times = NeoUtils.getTimes(true);
            // A timestamp of 0 counts as a failure. The task reports code 1900006 and returns
            // before any request is built or sent.
            if (times == 0) {
                NeoLog.i("recharge", "reCheck inviterCharge########", "");
                chargeManager.activity.runOnUiThread(new ChargeErrorTask(callBack, 1900006,
                        "inviterCharge timeStamp error:getTimestamp is null"));
                return;
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("hashValue", SignatureUtils.getSignatureHash(chargeManager.activity));
            map.put("md5Value", SignatureUtils.getSignMd5(chargeManager.activity));
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("account", userInfo.getAccount());
            map.put("serverId", gameData.getServerId());
            map.put("roleId", gameData.getRoleId());
            map.put("claimId", claimId);
            map.put("type", type);
            map.put("timestamp", times);
            String json = NeoUtils.getJson(map);
            // Line breaks are stripped from the secret, iv, encrypted data and signature.
            // Multi-line values from config or from the encryption and RSA helpers are therefore
            // sent as single-line strings.
            String secret = NeoData.getInstance().getSecret().replaceAll(
                    "\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The value passed to the RSA helper is the iv followed by the secret, in that order;
            // swapping them changes the signature.
            String key = iv + secret;
            String sign = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");

            // The outer map repeats the ids, account, role and type in clear and carries the
            // encrypted payload under "data". claimId, the signature values and the timestamp
            // travel only inside the encrypted payload.
            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map2.put("account", userInfo.getAccount());
            map2.put("serverId", gameData.getServerId());
            map2.put("roleId", gameData.getRoleId());
            map2.put("type", type);
            map2.put("data", data);

            String host = NeoUrl.getInvCHargeUrl();
            String result = new HttpResult().dataPost(host, map2, data, sign);
            NeoLog.i("charge", "inviterCharge result:", result);
            JSONObject resultAll = new JSONObject(result);
            // getInt and getString throw if "code" or "msg" is missing, and that failure is
            // reported with code 1902020.
            int code = resultAll.getInt("code");
            String msg = resultAll.getString("msg");
            if (code == 0) {
                NeoLog.i("charge", "inviterCharge result onSuccess!", "");
                chargeManager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callBack.onSuccess();
                    }
                });
            } else {
                NeoLog.i("recharge", "reCheck inviterCharge########", "");
                chargeManager.activity.runOnUiThread(new ChargeErrorTask(callBack,
                        code, "inviterCharge error code:" + code + " , msg" + msg));
            }

        } catch (SocketTimeoutException e) {
            NeoLog.e("charge", "inviterCharge SocketTimeoutException:", e.getLocalizedMessage());
            NeoLog.i("recharge", "reCheck inviterCharge########", "");
            chargeManager.activity.runOnUiThread(new ChargeErrorTask(callBack, 1900001,
                    StringBuilders.newBuilder("inviterCharge SocketTimeoutException:").append(e.getMessage()).toString()));
        } catch (Exception e) {
            NeoLog.e("charge", "inviterCharge Exception:", e.getLocalizedMessage());
            NeoLog.i("recharge", "reCheck inviterCharge########", "");
            chargeManager.activity.runOnUiThread(new ChargeErrorTask(callBack, 1902020,
                    StringBuilders.newBuilder("inviterCharge Exception:").append(e.getMessage()).toString()));
        }
    }
}
