/*
 * Requests an invite download result from the server on a background thread and hands the
 * decrypted answer to an InviteDownloadCallBack on the UI thread. run builds a parameter map with
 * app signature values, opId, gameId, roleId and a timestamp. It encrypts the map as JSON with the
 * configured secret and IV, encrypts iv plus secret with the public key, and posts both through
 * HttpResult. A code of 0 leads to onSuccess. Other codes only show a toast when type is 1, and
 * exceptions are logged without any callback.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class InviteDownloadTask implements Runnable {
    public final Activity activity;
    public final InviteDownloadCallBack callback;

    public InviteDownloadTask(Activity activity, InviteDownloadCallBack inviteDownloadCallBack) {
        this.activity = activity;
        this.callback = inviteDownloadCallBack;
    }

    @Override
    public final void run() {
        String decrypted;
        try {
            long times = NeoUtils.getTimes(true);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            params.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            params.put("timestamp", times);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, the IV and each encoded result, so every
            // value passed on is a single-line string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key material is iv followed by secret, in that order, encrypted with the
            // configured public key.
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer body carries opId and gameId unencrypted, next to the encrypted data; the
            // encrypted key is passed separately to dataPost.
            HashMap body = new HashMap();
            body.put("opId", NeoData.getInstance().getOpId());
            body.put("gameId", NeoData.getInstance().getGameId());
            body.put("data", encryptedData);
            String response = new HttpResult().dataPost(NeoUrl.getInvDownloadUrl(), body, encryptedData, encryptedKey);
            NeoLog.i("inviterDownloadUrl", "inviterDownloadUrl result:", response);
            JSONObject result = new JSONObject(response);
            // getInt and getString throw if code, type or msg is missing, which lands in the
            // generic catch, so no callback fires.
            int code = result.getInt("code");
            int type = result.getInt("type");
            final String msg = result.getString("msg");
            if (code == 0) {
                NeoLog.i("inviterDownloadUrl", "inviterDownloadUrl result onSuccess!", "");
                final String data = result.getString("data");
                // A data string of three characters or fewer is treated as empty, and onSuccess
                // then receives "".
                if (data.length() > 3) {
                    decrypted = NeoUtils.decryptFromBase64(data, secret, iv).replaceAll("\r\n|\r|\n", "");
                } else {
                    NeoLog.i("inviterDownloadUrl", "inviterDownloadUrl result onSuccess   data is null !", "");
                    decrypted = "";
                }
                final String downloadInfo = decrypted;
                // The callback runs on the UI thread; downloadInfo is a final copy so the
                // anonymous Runnable can capture it.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        InviteDownloadTask.this.callback.onSuccess(downloadInfo);
                    }
                });
            } else if (type == 1) {
                NeoUtils.showToast(this.activity, msg, code);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("inviterDownloadUrl", "inviterDownloadUrl SocketTimeoutException:", e.getLocalizedMessage());
        } catch (Exception e2) {
            NeoLog.e("inviterDownloadUrl", "inviterDownloadUrl Exception:", e2.getLocalizedMessage());
        }
    }
}
