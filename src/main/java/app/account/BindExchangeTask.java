/*
 * Sends a reward-exchange request for the saved account and the current role, then reacts to the
 * server's response code. run() reads the stored account and token and builds a parameter map. It
 * serializes the map to JSON, encrypts it with the configured secret and IV, and RSA-encrypts the
 * IV plus the secret as authData. It then posts to one of two URLs chosen by bindByEmail. On
 * success it notifies the owning RewardDialog's callback and dismisses the dialog on the UI
 * thread; other codes show toasts, refresh the time source or call logout handling.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class BindExchangeTask implements Runnable {
    public final RewardDialog owner;
    public final Activity activity;
    public final boolean bindByEmail;
    public final String pathId;
    public final GameData gameData;

    public BindExchangeTask(RewardDialog owner, Activity activity, boolean bindByEmail, String pathId, GameData gameData) {
        this.owner = owner;
        this.activity = activity;
        this.bindByEmail = bindByEmail;
        this.pathId = pathId;
        this.gameData = gameData;
    }

    @Override
    public final void run() {
        try {
            // The stored account and access token are what identify the user to the server.
            String account = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("account");
            String accessToken = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("accessToken");
            // The same time helper is called again with true when the server answers code 104.
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("account", account);
            map.put("token", accessToken);
            // pathId is sent only in the email variant; the phone variant leaves the key out of
            // the map.
            if (this.bindByEmail) {
                map.put("pathId", this.pathId);
            }
            map.put("serverId", this.gameData.getServerId());
            map.put("roleId", this.gameData.getRoleId());
            // The signature hash, signature MD5 and device id travel inside the encrypted payload
            // along with the role fields.
            map.put("hashValue", SignatureUtils.getSignatureHash(activity));
            map.put("md5Value", SignatureUtils.getSignMd5(activity));
            map.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            map.put("timestamp", timestamp);
            String raw = NeoUtils.getJson(map);
            // CR, LF and CRLF breaks are stripped from both keys and from every encoded result, so
            // the values posted carry no line breaks.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encrypted = NeoUtils.getData(raw, secret, iv).replaceAll("\r\n|\r|\n", "");
            // authData is the IV followed by the secret, in that order, RSA-encrypted with the
            // configured public key; the encrypted data is passed to dataPost along with it.
            String authData = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Only opId, gameId and the encrypted blob go in the form; every other field travels
            // inside data.
            HashMap postParams = new HashMap();
            postParams.put("opId", NeoData.getInstance().getOpId());
            postParams.put("gameId", NeoData.getInstance().getGameId());
            postParams.put("data", encrypted);
            String url = this.bindByEmail ? NeoUrl.bindExchangeUrl() : NeoUrl.bindExchangePhoneUrl();
            String response = (new HttpResult()).dataPost(url, postParams, encrypted, authData);
            NeoLog.i("bindExchange", "bindExchangeUrl  result：", response);
            // A response that is not JSON, or that lacks code, msg or type, lands in the inner
            // catch and is only logged; the dialog stays open.
            try {
                JSONObject jsonObj = new JSONObject(response);
                int code = jsonObj.getInt("code");
                String result = jsonObj.getString("msg");
                int type = jsonObj.getInt("type");
                // Only code 0 calls onclaimRewardSuccess, and that call and the dismiss are posted
                // to the UI thread.
                if (code == 0) {
                    NeoLog.i("bindExchange", "bindExchangeUrl ：", result);
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            owner.initCallback.onclaimRewardSuccess();
                            owner.dismissDialog();
                        }
                    });
                } else if (code == 139) {
                    NeoUtils.showToast(this.activity, result, code);
                    this.owner.dismissDialog();
                } else if (code == 104) {
                    NeoUtils.getTimes(true);
                    if (type == 1) {
                        NeoUtils.showToast(this.activity, result, code);
                    }
                } else if (code == 118) {
                    NeoUtils.showToast(this.activity, result, code);
                    LoginManager.getInstance().checkLogout();
                } else if (type == 1) {
                    NeoUtils.showToast(this.activity, result, code);
                }
            } catch (Exception e2) {
                NeoLog.e("bindExchange", "JSONObject  error：", e2.getLocalizedMessage());
            }
        } catch (Exception e1) {
            NeoLog.e("bindExchange", "Exception:", e1.getLocalizedMessage());
        }
    }
}
