/*
 * Requests UDP key data from the server as a Runnable and stores what comes back. It builds a JSON
 * body of app signature values, operator and game ids, a timestamp and the device id, and encrypts
 * it with the configured secret and iv through NeoUtils. It also encrypts iv plus secret with the
 * public key and posts both. Code 0 decrypts the reply, saves two intervals and the method content
 * to preferences, and loads the content into the owner UdpCache; code 155 saves an empty list.
 * Every exception is caught and only logged.
 */
package app.account;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/** Fetches the UDP keys from the server and stores them. */
public final class UdpKeyLoader implements Runnable {
  public final UdpCache owner;

  public UdpKeyLoader(UdpCache owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      long times = NeoUtils.getTimes(true);
      HashMap<String, Object> map = new HashMap<>();
      map.put("hashValue", SignatureUtils.getSignatureHash(UdpCache.getActivity(owner)));
      map.put("md5Value", SignatureUtils.getSignMd5(UdpCache.getActivity(owner)));
      NeoData neoData = NeoData.getInstance();
      map.put("opId", Integer.valueOf(neoData.getOpId()));
      map.put("gameId", Integer.valueOf(neoData.getGameId()));
      map.put("timestamp", times);
      String deviceId = NeoUtils.getDEVICE_ID(ContextUtil.context);
      map.put("deviceId", deviceId);
      String json = NeoUtils.getJson(map);
      // Line breaks are stripped from the key, the iv and each encoded value before use.
      String dataKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
      String dataIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
      String data = NeoUtils.getData(json, dataKey, dataIv).replaceAll("\r\n|\r|\n", "");
      // The concatenation puts the iv before the secret.
      String rsaKey = dataIv + dataKey;
      String publicKey = NeoData.getInstance().getPublicKey();
      String rsa = NeoUtils.getRSA(rsaKey, publicKey).replaceAll("\r\n|\r|\n", "");
      HashMap<String, Object> map2 = new HashMap<>();
      NeoData neoData2 = NeoData.getInstance();
      map2.put("opId", Integer.valueOf(neoData2.getOpId()));
      NeoData neoData3 = NeoData.getInstance();
      map2.put("gameId", Integer.valueOf(neoData3.getGameId()));
      map2.put("data", data);
      HttpResult httpResult = new HttpResult();
      // The encrypted body is sent both inside map2 and as its own argument, with the encrypted
      // key beside it.
      String result = httpResult.dataPost(NeoUrl.getUdpKey(), map2, data, rsa);
      NeoLog.i("loadUdpKey", "loadUdpKey result:", result);
      JSONObject jsonObject = new JSONObject(result);
      int code = jsonObject.getInt("code");
      // Marked ready as soon as a code is read, whatever its value. A failed post or an unparsable
      // reply skips this.
      UdpCache.markReady(owner);
      if (code == 0) {
        NeoLog.i("loadUdpKey", "loadUdpKey result onSuccess!", "");
        String decrypt = NeoUtils.decryptFromBase64(jsonObject.getString("data"),
            dataKey, dataIv);
        decrypt = decrypt.replaceAll("\r\n|\r|\n", "");
        NeoLog.i("loadUdpKey info received");
        JsonObject root = new JsonParser().parse(decrypt).getAsJsonObject();
        // A missing field makes get return null and the following call throw. The exception is
        // caught and logged, but any values saved before it stay saved.
        NeoPreferencesUtils.setOnlineTimeInt(root.get("online_time_int").getAsLong());
        NeoPreferencesUtils.setSendTimeInt(root.get("send_time_int").getAsLong());
        String methodContentStr = root.get("method_content").getAsString();
        NeoPreferencesUtils.saveUdpKeys(methodContentStr);
        UdpCache.loadCache(owner, methodContentStr);
      } else if (code == 155) {
        // Stores an empty JSON array without calling loadCache; other codes store nothing.
        NeoPreferencesUtils.saveUdpKeys("[]");
      }
    } catch (SocketTimeoutException se) {
      NeoLog.e("loadUdpKey",
          "loadUdpKey SocketTimeoutException:",
          se.getLocalizedMessage());
    } catch (Exception e) {
      NeoLog.e("loadUdpKey", "loadUdpKey Exception:", e.getMessage());
    }
  }
}
