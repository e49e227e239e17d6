/*
 * Fetches a contact message for the logged-in account and stores it on the VipLevelChecker passed
 * in. run() builds a parameter map from the saved account, the app signature values, SDK config
 * and optional server and role ids. It encrypts that map with the configured secret and iv,
 * encrypts iv plus key with the public key, and posts both. It then decrypts the reply's data
 * field with the same key and iv. Failures are only logged or printed, and the callback's lastData
 * changes only on a fully successful reply.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class ContactInfoTask implements Runnable {

    /**
     * Receives the decrypted message in its lastData field; nothing else on it is touched.
     */
    public final VipLevelChecker callback;
    public final GameData        gameData;
    public final Activity        activity;

    public ContactInfoTask(Activity activity, GameData gameData, VipLevelChecker callback) {
        this.callback = callback;
        this.gameData = gameData;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            NeoLog.d("getContact", "getContact ThreadUtil", "");
            String account = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext())
                    .get("account");
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(NeoManager.getInstance().getContext()));
            params.put("md5Value", SignatureUtils.getSignMd5(NeoManager.getInstance().getContext()));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("account", account);
            // A null gameData and an empty id both send "", so the serverId and roleId keys are
            // always present in the payload.
            if (gameData != null && !TextUtils.isEmpty(gameData.getServerId())) {
                params.put("serverId", this.gameData.getServerId());
            } else {
                params.put("serverId", "");
            }
            if (gameData != null && !TextUtils.isEmpty(gameData.getRoleId())) {
                params.put("roleId", this.gameData.getRoleId());
            } else {
                params.put("roleId", "");
            }
            params.put("timestamp", timestamp);
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String data = NeoUtils.getJson(params);
            // Line breaks are stripped from key, iv, ciphertext and signature, so none of the sent
            // values contain them; the same cleaned key and iv are reused to decrypt the reply.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            data = NeoUtils.getData(data, key, iv).replaceAll("\r\n|\r|\n", "");
            // The signature value is iv followed by key, in that order, encrypted with the
            // configured public key; swapping the order changes what is sent.
            String sign = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Only ids, versions and the ciphertext travel in the outer form; account, signature
            // hashes and timestamp exist only inside the encrypted data.
            HashMap<String, Object> hashMaps = new HashMap<>();
            hashMaps.put("opId", NeoData.getInstance().getOpId());
            hashMaps.put("gameId", NeoData.getInstance().getGameId());
            hashMaps.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMaps.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            hashMaps.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.getContactUrl(), hashMaps, data, sign);
            NeoLog.i("getContact", " getContact reuslt:" + result, "");

            // code, msg and type must all be present, since getInt and getString throw otherwise
            // and the outer catch only prints the stack trace.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            int type = jsonObject.getInt("type");
            if (code == 0) {
                data = NeoUtils.decryptFromBase64(jsonObject.getString("data"), key, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getContact", "getContact  info：" + data, "");
                // A reply that decrypts but lacks a message field is logged here and leaves
                // lastData as it was.
                try {
                    JSONObject dataObject = new JSONObject(data);
                    String content = dataObject.getString("message");
                    this.callback.lastData = content;
                } catch (Exception e) {
                    NeoLog.e("getContact", "getContact Json Exception：", e.getLocalizedMessage());
                }
            } else {
                // Non-zero codes reach the user as a toast only when type is 1; any other type is
                // dropped without notice.
                if (type == 1) {
                    ToastHelper.toast(this.activity, message);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
