/*
 * Background task that posts to the checkUserGoogleAuthorize endpoint for the logged-in user and
 * passes the decrypted reply to a callback. It builds a JSON payload of app signature values, ids,
 * timestamp, device id and login details, and encrypts it with the configured secret and iv. It
 * also encrypts iv plus secret with the configured public key. On response code 0 the data field
 * is decrypted with the same secret and iv; other codes may show a server message toast.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CheckGoogleAuthorizeTask implements Runnable {
   public final Context context;
   public final ResultCallback4 callback;

   public CheckGoogleAuthorizeTask(Context context, ResultCallback4 callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void run() {
      try {
         UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
         long times = NeoUtils.getTimes(false);
         Map<String, Object> map = new HashMap<>();
         map.put("hashValue", SignatureUtils.getSignatureHash(this.context));
         map.put("md5Value", SignatureUtils.getSignMd5(this.context));
         map.put("opId", NeoData.getInstance().getOpId());
         map.put("gameId", NeoData.getInstance().getGameId());
         map.put("timestamp", times);
         map.put("token", userLoginInfo.getAccessToken());
         map.put("username", userLoginInfo.getUserName());
         map.put("account", userLoginInfo.getAccount());
         map.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
         String jsonValue = NeoUtils.getJson(map);
         // Line breaks are removed from the secret, the iv and each encrypted output, so every
         // value sent is a single-line string.
         String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
         String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
         String dataValue = NeoUtils.getData(jsonValue, secret, iv).replaceAll("\r\n|\r|\n", "");
         // The key material sent is the iv followed by the secret, encrypted with the configured
         // public key and passed with the encrypted data.
         String paramsKey = iv + secret;
         String paramsValue = NeoData.getInstance().getPublicKey();
         String rsaValue = NeoUtils.getRSA(paramsKey, paramsValue).replaceAll("\r\n|\r|\n", "");
         Map<String, Object> params = new HashMap<>();
         params.put("opId", NeoData.getInstance().getOpId());
         params.put("gameId", NeoData.getInstance().getGameId());
         // Only opId, gameId and the encrypted data go into the form params; the user fields
         // travel inside the encrypted payload.
         params.put("data", dataValue);
         String result = (new HttpResult()).dataPost(NeoUrl.checkUserGoogleAuthorize(), params, dataValue, rsaValue);
         JSONObject responseJson = new JSONObject(result);
         int code = responseJson.getInt("code");
         if (code == 0) {
            NeoLog.i("checkUserGoogleAuthorize", "bindOptCode result onSuccess!", "");
            String data = responseJson.getString("data");
            // The reply is decrypted with the same secret and iv that were used for the request.
            String decryptedData = NeoUtils.decryptFromBase64(data, secret, iv);
            decryptedData = decryptedData.replaceAll("\r\n|\r|\n", "");
            if (this.callback != null) {
               this.callback.callback(decryptedData);
            }

            NeoLog.i("checkUserGoogleAuthorize", "bindOptCode result onSuccess!", decryptedData);
         } else {
            try {
               // If the type or repeat field is missing, getInt throws JSONException, which is
               // caught below, so no toast is shown.
               int type = responseJson.getInt("type");
               responseJson.getInt("repeat");
               // Only type 1 shows a toast, formatted as the message followed by the code in
               // brackets.
               if (type == 1) {
                  String statusCode = responseJson.getString("code");
                  String msg = responseJson.getString("msg");
                  ToastHelper.toast(this.context, msg + " [" + statusCode + "]");
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (SocketTimeoutException e) {
         NeoLog.e("checkUserGoogleAuthorize", "bindOptCode SocketTimeoutException:", e.getLocalizedMessage());
      } catch (Exception e) {
         NeoLog.e("checkUserGoogleAuthorize", "bindOptCode Exception:", e.getMessage());
      }

   }
}
