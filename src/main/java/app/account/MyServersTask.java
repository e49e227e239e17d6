/*
 * Runnable that fetches the signed-in account's server list for the given columns. It builds a
 * request map and serializes it to JSON. The JSON is encrypted with the configured secret and IV,
 * and iv plus secret is RSA-encrypted with the public key; both go into a POST. A code of 0
 * decrypts the response data and hands it to ServersManager. Every other outcome, exceptions
 * included, posts a ServersFailTask to the UI thread through runOnUiThread and logs the same code.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class MyServersTask implements Runnable {
    public final String columns;
    public final ServersCallBack callback;
    public final ServersManager manager;

    public MyServersTask(ServersCallBack c, ServersManager m, String col) {
        this.callback = c;
        this.manager = m;
        this.columns = col;
    }

    @Override
    public final void run() {
        try {

            // The login info is read before the timestamp check. A null result would fail later at
            // getAccount and end in the generic exception branch with 1902016.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.manager.activity);
            long timestamp = NeoUtils.getTimes(true);
            // A zero from getTimes is treated as failure. The request stops with 1900006 before
            // anything is encrypted or sent.
            if (timestamp == 0) {
                ServersCallBack finalServersCallBack = this.callback;
                NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:",
                        "getMyServerHttp timeStamp error:getTimestamp is null");
                manager.activity.runOnUiThread(new ServersFailTask(finalServersCallBack, 1900006, "getMyServerHttp timeStamp error:getTimestamp is null"));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1900006);
                return;
            }
            // This inner map is only serialized and encrypted; it is never sent as it stands.
            HashMap<String, Object> hashMap = new HashMap();
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("hashValue", SignatureUtils.getSignatureHash(manager.activity));
            hashMap.put("md5Value", SignatureUtils.getSignMd5(manager.activity));
            hashMap.put("account", userInfo.getAccount());
            hashMap.put("columns", columns);
            hashMap.put("timestamp", timestamp);

            String json = NeoUtils.getJson(hashMap);

            // Line breaks are stripped from the key material and from each encoded output so every
            // value stays on a single line in the request.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The IV goes before the secret. This combined string is what gets RSA-encrypted and
            // sent with the body.
            String encryptSecret = iv + secret;
            String rsa = NeoUtils.getRSA(encryptSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer map carries the identifiers in clear text and the encrypted payload under
            // "data".
            HashMap<String, Object> hashMapData = new HashMap();
            hashMapData.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMapData.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));

            hashMapData.put("account", userInfo.getAccount());
            hashMapData.put("columns", columns);
            hashMapData.put("data", data);

            // The encrypted body and the RSA value are passed to dataPost together with the outer
            // map.
            String response = new HttpResult().dataPost(NeoUrl.myServer(), hashMapData, data, rsa);
            NeoLog.i("getMyServerHttp", "getMyServerHttp result:", response);

            JSONObject jsonObject = new JSONObject(response);

            // code, type and msg must all be present. If any key is missing, JSONException is
            // thrown and reported as 1902016.
            int code = jsonObject.getInt("code");
            int type = jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                // The response data is decrypted with the same secret and IV that encrypted the
                // request.
                data = jsonObject.getString("data");
                String result = NeoUtils.decryptFromBase64(data, secret, iv);
                result = result.replaceAll("\r\n|\r|\n", "");

                // Success goes through the manager, not straight to the callback, and runs on
                // whatever thread runs this task.
                this.manager.onMyServersListSuccess(result, this.callback);
                return;
            }
            // Codes 101 and 104 both report the server code, with a reason string built from the
            // code and msg.
            if (code == 101) {
                String reason = "getMyServerHttp error code:" + code + " , msg" + msg;
                ServersCallBack finalServersCallBack = this.callback;
                NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", reason);
                manager.activity.runOnUiThread(new ServersFailTask(finalServersCallBack, code, reason));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
                return;
            }
            if (code == 104) {
                String reason = "getMyServerHttp error code:" + code + " , msg" + msg;
                timestamp = NeoUtils.getTimes(true);
                ServersCallBack finalServersCallBack = this.callback;
                NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", reason);
                manager.activity.runOnUiThread(new ServersFailTask(finalServersCallBack, code, reason));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
                return;
            }

            {
                // Any other code that is not 0 reports the server's msg as the reason. When type
                // is 1, msg is also shown as a toast.
                ServersCallBack finalServersCallBack = this.callback;
                NeoLog.i("myServersListFail", "ServersManager myServersListFail:", msg);
                this.manager.activity.runOnUiThread(new ServersFailTask(finalServersCallBack, code, msg));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
                if (type == 1) {
                    NeoUtils.showToast(this.manager.activity, msg, code);
                }
            }
        } catch (SocketTimeoutException e) {
            // Timeouts get their own code, 1900001, apart from the generic exception code.
            NeoLog.e("getMyServerHttp", "getMyServerHttp SocketTimeoutException:", e.getLocalizedMessage());
            String reason = "getMyServerHttp SocketTimeoutException:" + e.getMessage();
            ServersCallBack finalServersCallBack = this.callback;
            NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
            NeoLog.i("myServersListFail", "ServersManager myServersListFail:", reason);
            this.manager.activity.runOnUiThread(new ServersFailTask(finalServersCallBack, 1900001, reason));
            NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1900001);
            return;
        } catch (Exception e) {
            NeoLog.e("getMyServerHttp", "getMyServerHttp Exception:", e.getLocalizedMessage());
            // Any other failure reports 1902016 with the exception's message appended to the
            // reason; this covers JSON, decryption and null-value errors.
            String reason = ExceptionMessageAppender.appendExceptionMessage(e, new StringBuilder("getMyServerHttp Exception:"));
            ServersCallBack finalServersCallBack2 = this.callback;
            NeoLog.s("reGetMyServerHttp", "reproductHttp########", "");
            NeoLog.i("myServersListFail", "ServersManager myServersListFail:", reason);
            this.manager.activity.runOnUiThread(new ServersFailTask(finalServersCallBack2, 1902016, reason));
            NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1902016);
        }
    }
}
