/*
 * Registers the current role on a server for the logged-in user and reports the outcome through
 * its owning ServersManager. run() fetches a fresh timestamp and builds a parameter map from login
 * info, role data and the extra string. It encrypts that map with the configured secret and iv,
 * encrypts iv plus key with the public key, and posts the ciphertext along with a clear copy of
 * the ids. The reply's code picks the path. On success it calls owner.connectServerSucess with the
 * callback. Failures go to ServersManager.logLevelUpResult with either the server's code or a
 * local one.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ServersJoinTask implements Runnable {
    public final GameData        gameData;
    public final String          extraData;
    /**
     * Handed to owner.connectServerSucess only on code 0; this class never invokes it directly.
     */
    public final ServersCallBack callback;
    public final ServersManager  owner;

    public ServersJoinTask(ServersManager owner, GameData gameData, String extraData, ServersCallBack callback) {
        this.owner = owner;
        this.gameData = gameData;
        this.extraData = extraData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // A null login info fails at the first getAccount call and ends in the generic catch
            // with code 1902015.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            long timestamp = NeoUtils.getTimes(true);
            // A zero timestamp aborts before any request and is reported with local code 1900006.
            if (timestamp == 0) {
                ServersManager.logLevelUpResult(owner, 1900006, "levelUpHttp timeStamp error:getTimestamp is null");
                return;
            }
            HashMap<String, Object> parameterData = new HashMap<>();
            parameterData.put("opId", NeoData.getInstance().getOpId());
            parameterData.put("gameId", NeoData.getInstance().getGameId());
            parameterData.put("hashValue", SignatureUtils.getSignatureHash(this.owner.activity));
            parameterData.put("md5Value", SignatureUtils.getSignMd5(this.owner.activity));
            parameterData.put("account", userInfo.getAccount());
            parameterData.put("serverId", this.gameData.getServerId());
            parameterData.put("roleId", this.gameData.getRoleId());
            parameterData.put("ext", this.extraData);
            parameterData.put("roleName", this.gameData.getRoleName());
            parameterData.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            parameterData.put("timestamp", timestamp);

            String dataString = NeoUtils.getJson(parameterData);

            String keyString = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String ivString = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            dataString = NeoUtils.getData(dataString, keyString, ivString).replaceAll("\r\n|\r|\n", "");
            String keyData = NeoUtils.getRSA(ivString + keyString, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // Account, ids, role name and device id go out both in clear here and inside the
            // encrypted data; ext, signature hashes and timestamp exist only inside it.
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("account", userInfo.getAccount());
            params.put("serverId", this.gameData.getServerId());
            params.put("roleId", this.gameData.getRoleId());
            params.put("roleName", this.gameData.getRoleName());
            params.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            params.put("data", dataString);

            String result = new HttpResult().dataPost(NeoUrl.addMyServers(), params, dataString, keyData);
            NeoLog.i("levelUpHttp", "levelUpHttp result:", result);

            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            int type = jsonObject.getInt("type");
            String message = jsonObject.getString("msg");

            // For example, code 101 with msg "busy" logs "levelUpHttp error code:101 , msgbusy";
            // code 104 first calls getTimes(true) again, discarding its result, then logs the same
            // way.
            if (code == 0) {
                owner.connectServerSucess(callback);
            } else if (code == 101) {
                ServersManager.logLevelUpResult(owner, code, "levelUpHttp error code:" + code + " , msg" + message);
            } else if (code == 104) {
                NeoUtils.getTimes(true);
                ServersManager.logLevelUpResult(owner, code, "levelUpHttp error code:" + code + " , msg" + message);
            } else if (type == 1) {
                NeoUtils.showToast(owner.activity, message, code);
            }
        } catch (SocketTimeoutException socketTimeoutException) {
            NeoLog.e("levelUpHttp", "levelUpHttp SocketTimeoutException:", socketTimeoutException.getLocalizedMessage());
            ServersManager.logLevelUpResult(owner, 1900001, StringBuilders.newBuilder("levelUpHttp SocketTimeoutException:").append(socketTimeoutException.getMessage()).toString());
        } catch (Exception e) {
            NeoLog.e("levelUpHttp", "levelUpHttp Exception:", e.getLocalizedMessage());
            ServersManager.logLevelUpResult(owner, 1902015, StringBuilders.newBuilder("levelUpHttp Exception:").append(e.getMessage()).toString());
        }
    }
}
