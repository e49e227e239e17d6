/*
 * Asks the server whether two word-list files have changed and starts downloading those that have;
 * as a Runnable it does network I/O off the calling thread. run posts an encrypted request built
 * from the app signature and SDK settings, then decrypts the reply. It copies any replacement mask
 * into the shared ShieldManager and compares the returned keys with the local keys given to the
 * constructor. A download task starts for each changed list, and five seconds later the manager is
 * re-initialised to load them.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ShieldConfigFetcher implements Runnable {
    public final Activity activity;
    public final String localCommonMd5Key;
    public final String localMd5Key;
    public final ShieldManager manager;

    public ShieldConfigFetcher(ShieldManager manager, Activity activity, String localMd5Key, String localCommonMd5Key) {
        this.manager = manager;
        this.activity = activity;
        this.localMd5Key = localMd5Key;
        this.localCommonMd5Key = localCommonMd5Key;
    }

    @Override
    public final void run() {
        String data;
        try {
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            map.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("timestamp", times);
            String json = NeoUtils.getJson(map);
            // Line breaks are stripped from the secret, IV, ciphertext and signature so each
            // travels as a single-line string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The signature is getRSA applied to iv followed by secret under the configured public
            // key, and it is sent as the sign argument of the post.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Plain fields are repeated outside the encrypted data; only the encrypted map holds
            // the signature hash, signature MD5 and timestamp.
            HashMap params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("data", encryptedData);
            String result = new HttpResult().dataPost(NeoUrl.getSensitiveUrl(), params, encryptedData, sign);
            NeoLog.i("shieldHttp", "shieldHttp result:", result);
            JSONObject resultObject = new JSONObject(result);
            // getInt and getString throw if code, msg or type is missing, which ends the run
            // through the catch below.
            int code = resultObject.getInt("code");
            String msg = resultObject.getString("msg");
            int type = resultObject.getInt("type");
            // A nonzero code stops the run; the server's message is shown as a toast only when
            // type is 1.
            if (code != 0) {
                if (type == 1) {
                    NeoUtils.showToast(this.activity, msg, code);
                }
                return;
            }
            NeoLog.i("shieldHttp", "shieldHttp result onSuccess!", "");
            // The reply's data field is decrypted with the same secret and IV that encrypted the
            // request.
            data = NeoUtils.decryptFromBase64(resultObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("shieldHttp", "shieldHttp data info:", data);
        } catch (SocketTimeoutException e) {
            NeoLog.e("shieldHttp", "shieldHttp SocketTimeoutException:", e.getLocalizedMessage());
            return;
        } catch (Exception e) {
            NeoLog.e("shieldHttp", "shieldHttp Exception:", e.getLocalizedMessage());
            return;
        }
        try {
            JSONObject dataObject = new JSONObject(data);
            // A missing or empty replaceWords value keeps the manager's current mask; an error
            // here is printed and does not stop the key checks.
            try {
                if (dataObject.has("replaceWords") && !TextUtils.isEmpty(dataObject.getString("replaceWords"))) {
                    this.manager.mask = dataObject.getString("replaceWords");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All four fields are required; if any is absent getString throws, and nothing is
            // downloaded or reloaded.
            String md5Key = dataObject.getString("md5Key");
            String cdnUrl = dataObject.getString("cdnUrl");
            String commonMd5Key = dataObject.getString("commonMd5Key");
            String commonCdnUrl = dataObject.getString("commonCdnUrl");
            NeoLog.i("shieldHttp", "ShieldMangerMd5 md5Key:" + md5Key + "\n commonMd5Key:" + commonMd5Key, "");
            NeoLog.i("shieldHttp", "ShieldMangerMd5 local md5Key:" + this.localMd5Key + "\n commonMd5Key:" + this.localCommonMd5Key, "");
            NeoLog.i("shieldHttp", "shieldHttp data commonCdnUrl:", commonCdnUrl);
            // A null local key counts as changed, so a fetcher built with null keys downloads both
            // lists.
            boolean languageChanged = this.localMd5Key == null || !this.localMd5Key.equals(md5Key);
            boolean commonChanged = this.localCommonMd5Key == null || !this.localCommonMd5Key.equals(commonMd5Key);
            if (languageChanged) {
                // The shared downloader is created lazily while holding the NeoDownloader class
                // lock, so the two checks here never create two instances.
                synchronized (NeoDownloader.class) {
                    if (NeoDownloader.instance == null) {
                        NeoDownloader.instance = new NeoDownloader();
                    }
                }
                // Both lists go into the same slan directory under NeoManager.SD_CARD_PATH and are
                // told apart only by file name.
                String dir = NeoManager.SD_CARD_PATH + "slan/";
                NeoLog.i("downloadForFile", "download start:", cdnUrl);
                new ShieldDownloadTask(cdnUrl, dir, "languageSensitive.txt").execute(new String[0]);
            }
            if (commonChanged) {
                synchronized (NeoDownloader.class) {
                    if (NeoDownloader.instance == null) {
                        NeoDownloader.instance = new NeoDownloader();
                    }
                }
                String dir = NeoManager.SD_CARD_PATH + "slan/";
                NeoLog.i("downloadForFile", "download start:", commonCdnUrl);
                new ShieldDownloadTask(commonCdnUrl, dir, "commonSensitive.txt").execute(new String[0]);
            }
            // When neither key changed, no reload is scheduled.
            if (!languageChanged && !commonChanged) {
                return;
            }
            // Reload the word lists once the downloads have had time to finish
            ThreadUtil.runPostDelayed(new Runnable() {
                @Override
                public final void run() {
                    NeoLog.i("shieldHttp", "shieldHttp reinit ShieldManger!!!", "");
                    // The manager is re-initialised with the activity captured at construction and
                    // false as its second argument.
                    ShieldConfigFetcher.this.manager.init(ShieldConfigFetcher.this.activity, false);
                }
            }, 5000L);
        } catch (Exception e) {
            NeoLog.e("shieldHttp", "shieldHttp dataSign Exception:", e.getLocalizedMessage());
        }
    }
}
