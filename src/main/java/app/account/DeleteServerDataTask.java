/*
 * Sends a signed, encrypted request to delete a role's server data and reports the outcome through
 * OperateCallBack on the activity's UI thread. run builds a JSON payload from app signature
 * values, ids, status and a timestamp. It encrypts the payload with the configured secret and IV,
 * RSA-encrypts the IV and secret with the public key, and posts both to the delete URL. A response
 * code of 0 calls onSuccess; any other code goes to onError with the server message. On a socket
 * timeout it queues a new copy of itself, sharing the retry counter held on the ServersManager.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteServerDataTask implements Runnable {
    public final OperateCallBack callback;
    public final Activity activity;
    public final String account;
    public final String serverId;
    public final String roleId;
    public final String status;
    /**
     * Shared ServersManager whose deleteRetryCount counts timeouts across this task and every copy
     * created for a retry.
     */
    public final ServersManager retryHolder;

    public DeleteServerDataTask(Activity activity, OperateCallBack callback, ServersManager manager, String account, String serverId, String roleId, String status) {
        this.retryHolder = manager;
        this.account = account;
        this.serverId = serverId;
        this.roleId = roleId;
        this.status = status;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Timestamp placed inside the encrypted payload.
            long curTs = NeoUtils.getTimes(false);
            HashMap<String, Object> map2 = new HashMap();
            map2.put("hashValue", SignatureUtils.getSignatureHash(NeoManager.getInstance().getContext()));
            map2.put("md5Value", SignatureUtils.getSignMd5(NeoManager.getInstance().getContext()));
            map2.put("opId", NeoData.getInstance().getOpId());
            map2.put("gameId", NeoData.getInstance().getGameId());
            map2.put("account", account);
            map2.put("serverId", this.serverId);
            map2.put("roleId", this.roleId);
            map2.put("timestamp", curTs);
            map2.put("status", this.status);
            String jsonData = NeoUtils.getJson(map2);
            // CR and LF are stripped from the secret, the IV, the ciphertext and the RSA output so
            // that no line breaks reach the request values.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            jsonData = NeoUtils.getData(jsonData, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The IV followed by the secret, in that order, is RSA-encrypted with the configured
            // public key and sent as keyData alongside the encrypted payload.
            String keyData = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Plain form fields repeat the identifiers outside the ciphertext; status and the
            // timestamp travel only inside the encrypted data.
            HashMap params = new HashMap();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("account", account);
            params.put("serverId", this.serverId);
            params.put("roleId", this.roleId);
            params.put("data", jsonData);
            String res = new HttpResult().dataPost(NeoUrl.getdelUrl(), params, jsonData, keyData);
            NeoLog.i("operateServerData", "deleteServerData:", res);
            // A non-JSON response, or one without code or msg, throws here and is handled by the
            // generic catch, which reports 1902014.
            JSONObject jsonObject = new JSONObject(res);
            final int code = jsonObject.getInt("code");
            final String msg = jsonObject.getString("msg");
            if (code == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onSuccess();
                    }
                });
                NeoLog.i("operateServerData", "deleteServerData success!", "");
            } else {
                NeoLog.i("operateServerData", "deleteServerData error!", String.valueOf(code));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onError(code, msg);
                    }
                });
            }
        } catch (SocketTimeoutException e2) {
            // A timeout resubmits a fresh task after a five-second sleep on this worker thread,
            // and reports an error to the callback once the retry limit is reached.
            e2.printStackTrace();
            NeoLog.e("deleteretry", "deleteretry Will try again soon", "");
            // retry up to six times, five seconds apart
            try {
                // deleteRetryCount lives on the shared ServersManager and is never reset here, so
                // once it reaches 6 later timeouts are reported to the callback as errors.
                if (this.retryHolder.deleteRetryCount < 6) {
                    // For counter values 0 through 5, each timeout waits five seconds and queues a
                    // retry; the timeout seen at value 6 or higher goes to onError instead.
                    Thread.sleep(5000L);
                    // When serverId, roleId and status are all empty, no retry is queued, but the
                    // counter below still advances.
                    if (TextUtils.isEmpty(this.serverId) && TextUtils.isEmpty(this.roleId) && TextUtils.isEmpty(this.status)) {
                        NeoLog.e("operateServerData", "serverId or roleId is null!", "");
                    } else {
                        // The retry is a fresh instance with the same inputs and the same
                        // ServersManager, so its limit check sees the earlier attempts.
                        ThreadUtil.runInSubThread(new DeleteServerDataTask(this.activity, this.callback, this.retryHolder, this.account, this.serverId, this.roleId, this.status));
                    }
                    NeoLog.e("deleteretry", "deleteretry retryTime :  " + this.retryHolder.deleteRetryCount, "");
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onError(1902014, StringBuilders.newBuilder("operateServerData Exception:").append(e2.getLocalizedMessage()).toString());
                        }
                    });
                }
                this.retryHolder.deleteRetryCount++;
            } catch (InterruptedException e4) {
                // An interrupted sleep skips the increment, and neither a retry nor a callback
                // follows.
                e4.printStackTrace();
            }
        } catch (Exception e5) {
            // Any other failure, such as an encryption or JSON error, reports code 1902014 with
            // the exception message on the UI thread.
            e5.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    callback.onError(1902014, StringBuilders.newBuilder("operateServerData Exception:").append(e5.getLocalizedMessage()).toString());
                }
            });
        }
    }
}
