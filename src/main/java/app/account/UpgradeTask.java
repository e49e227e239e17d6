/*
 * Upgrades the logged-in account to a username and password account, off the UI thread. It reads
 * the stored login info and a timestamp, builds a map with account, token, credentials and the
 * current server and role, encrypts the JSON, signs the iv-plus-secret string and posts both with
 * a plain subset of fields. The reply code selects the shared success handler, an error through
 * BindDialogView, or a logout check, and exceptions are reported with their own codes.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class UpgradeTask implements Runnable {
    public final BindDialogView view;
    public final String username;
    public final String password;

    public UpgradeTask(BindDialogView view, String username, String password) {
        this.view = view;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            // If no login info is returned, the first info call below throws NullPointerException,
            // which the generic catch reports as 1902005.
            UserInfo info = LoginManager.getInstance().getUserLoginInfo(view.activity);
            long timestamp = NeoUtils.getTimes(true);
            // A timestamp of 0 stops before any request and is reported as 1902005, the same code
            // as the generic exception branch.
            if (timestamp == 0) {
                BindDialogView.showErrorToast(
                    view,
                    1902005,
                    "upgradeHttp timeStamp error:getTimestamp is null"
                );
                return;
            }

            HashMap requestData = new HashMap();
            requestData.put("opId", NeoData.getInstance().getOpId());
            requestData.put("gameId", NeoData.getInstance().getGameId());
            requestData.put("hashValue", SignatureUtils.getSignatureHash(view.activity));
            requestData.put("md5Value", SignatureUtils.getSignMd5(view.activity));
            requestData.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestData.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            requestData.put("account", info.getAccount());
            requestData.put("token", info.getAccessToken());
            requestData.put("username", username);
            requestData.put("password", password);
            // Server and role fields are read from NeoManager's game data at send time, so they
            // reflect the role that is current then.
            requestData.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            requestData.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            requestData.put("roleName", NeoManager.getInstance().getGameData().getRoleName());
            requestData.put("deviceId", NeoUtils.getDEVICE_ID(view.activity));
            requestData.put("timestamp", timestamp);

            String json = NeoUtils.getJson(requestData);

            String rawSecret = NeoData.getInstance().getSecret();
            String secret = rawSecret.replaceAll("\r\n|\r|\n", "");
            String rawIv = NeoData.getInstance().getIv();
            String iv = rawIv.replaceAll("\r\n|\r|\n", "");
            String rawData = NeoUtils.getData(json, secret, iv);
            String encryptedData = rawData.replaceAll("\r\n|\r|\n", "");
            String publicKey = NeoData.getInstance().getPublicKey();
            // As in the phone-code request, the signed input is the iv followed by the secret, not
            // the payload.
            String keyMaterial = iv.concat(secret);

            String rawSign = NeoUtils.getRSA(keyMaterial, publicKey);
            String sign = rawSign.replaceAll("\r\n|\r|\n", "");

            // The plain params omit token, password, hashValue, md5Value, deviceId and timestamp;
            // those travel only inside data.
            HashMap params = new HashMap();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("account", info.getAccount());
            params.put("username", username);
            params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            params.put("roleName", NeoManager.getInstance().getGameData().getRoleName());
            params.put("data", encryptedData);

            String url = NeoUrl.upgrade();
            HttpResult httpResult = new HttpResult();

            String result = httpResult.dataPost(url, params, encryptedData, sign, 10000);

            NeoLog.i("upgradeHttp", "upgradeHttp result:", result);
            JSONObject jsonObj = new JSONObject(result);
            int code = jsonObj.getInt("code");
            // type is required in every reply; without it getInt throws and the generic catch
            // reports 1902005.
            int type = jsonObj.getInt("type");
            String msg = jsonObj.getString("msg");
            if (code == 0) {
                // On success, type 1 adds a toast made of the localized Neo_update_title text, a
                // space and the server msg.
                if (type == 1) {
                    String title = NeoLanguageData.getInstance().getString("Neo_update_title") + " " + msg;
                    ToastHelper.toast(view.activity, title);
                }

                // The handler singleton is created on first use, before the static success call.
                if (UpgradeSuccessHandler.instance == null) {
                    UpgradeSuccessHandler.instance = new UpgradeSuccessHandler();
                }

                UpgradeSuccessHandler.handleUpgradeSuccess();
            } else if (code == 101) {
                BindDialogView.showErrorToast(
                    view,
                    code,
                    "upgradeHttp error code:" + code + " , msg" + msg
                );
            } else if (code == 104) {
                // Code 104 calls getTimes(true) again and discards the value before showing the
                // same error as 101.
                NeoUtils.getTimes(true);
                BindDialogView.showErrorToast(
                    view,
                    code,
                    "upgradeHttp error code:" + code + " , msg" + msg
                );
            } else if (code == 118) {
                // Code 118 toasts and starts a logout check instead of showing the dialog error.
                NeoUtils.showToast(view.activity, msg, code);
                LoginManager.getInstance().checkLogout();
            } else if (type == 1) {
                // Other codes are shown only when type is 1.
                NeoUtils.showToast(view.activity, msg, code);
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are reported as 1900001; this catch must come before Exception, which also
            // matches SocketTimeoutException.
            NeoLog.e("upgradeHttp", "upgradeHttp SocketTimeoutException:", e.getLocalizedMessage());
            BindDialogView.showErrorToast(
                view,
                1900001,
                "upgradeHttp SocketTimeoutException:" + e.getMessage()
            );
        } catch (Exception e) {
            NeoLog.e("upgradeHttp", "upgradeHttp Exception:", e.getLocalizedMessage());
            BindDialogView.showErrorToast(
                view,
                1902005,
                "upgradeHttp Exception:" + e.getMessage()
            );
        }
    }
}
