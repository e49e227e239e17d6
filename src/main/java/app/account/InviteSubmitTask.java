/*
 * Background job that submits an invite code for the logged-in user's role on a server. It reads a
 * timestamp and builds a payload with app signature values, ids, account, invite code, server,
 * role and timestamp. NeoUtils.getData encrypts the payload's JSON with the secret and IV.
 * NeoUtils.getRSA turns the IV-plus-secret string into a sign using the public key. Both are
 * posted to the invite-code URL. A response "code" of 0 calls onSuccess, and any other code calls
 * onError with the code and message. Every outcome, including failures before the request, reaches
 * the callback through runOnUiThread on the holder's activity.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class InviteSubmitTask implements Runnable {
    public final String inviteCode;
    public final InviteCallBack callback;
    public final GameData gameData;
    public final ActivityHolder2 inviter;

    public InviteSubmitTask(ActivityHolder2 inviter, String inviteCode, InviteCallBack back, GameData data) {
        this.inviter = inviter;
        this.inviteCode = inviteCode;
        this.callback = back;
        this.gameData = data;
    }

    @Override
    public void run() {
        try {
            // Only the account is read from userInfo; if getUserLoginInfo returns null, the
            // getAccount call below throws and is reported through the general catch with 1902019.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.inviter.activity);
            long getTimestamp = NeoUtils.getTimes(true);


            // A timestamp of 0 counts as failure: the callback gets error 1900006 and no request
            // is sent.
            if (getTimestamp == 0) {
                final ActivityHolder2 invHost = this.inviter;
                final InviteCallBack callbackTmp = this.callback;
                final String msg = "inviterAddData timeStamp error:getTimestamp is null";

                // Dereferences the holder, so a null holder throws here before its activity is
                // used.
                invHost.getClass();
                NeoLog.i("reCheckInviterAddData", "reCheck inviterCode########", "");
                final int code2 = 1900006;
                final Activity activity = invHost.activity;
                final String obj = msg;
                final InviteErrorTask runnable = new InviteErrorTask(callbackTmp, code2, obj);
                activity.runOnUiThread(runnable);
                return;

            }

            // This map is the full payload that gets encrypted; only it carries the signature
            // hash, the MD5 value and the timestamp.
            HashMap<String, Object> reqParams = new HashMap<>();
            reqParams.put("hashValue", SignatureUtils.getSignatureHash(this.inviter.activity));
            reqParams.put("md5Value", SignatureUtils.getSignMd5(this.inviter.activity));
            reqParams.put("opId", NeoData.getInstance().getOpId());
            reqParams.put("gameId", NeoData.getInstance().getGameId());
            reqParams.put("account", userInfo.getAccount());
            reqParams.put("inviteCode", this.inviteCode);
            reqParams.put("serverId", this.gameData.getServerId());
            reqParams.put("roleId", this.gameData.getRoleId());
            reqParams.put("timestamp", getTimestamp);
            String json = NeoUtils.getJson(reqParams);


            // Every CR, LF or CRLF is removed from the secret, the IV and both outputs, so each
            // value is sent as one unbroken line.
            String secritKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String aesKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secritKey, aesKey).replaceAll("\r\n|\r|\n", "");
            // The input is the IV followed by the secret; for example, IV "ab" and secret "cd"
            // give "abcd".
            String sign = NeoUtils.getRSA(aesKey + secritKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");


            // The outer form repeats the plain ids next to the encrypted data; the signature
            // values and the timestamp travel only inside data.
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("account", userInfo.getAccount());
            params.put("inviteCode", this.inviteCode);
            params.put("serverId", this.gameData.getServerId());
            params.put("roleId", this.gameData.getRoleId());
            params.put("data", data);

            HttpResult dd = new HttpResult();
            String result = dd.dataPost(NeoUrl.getInvCodeUrl(), params, data, sign);
            NeoLog.i("inviterAddData", "inviterAddData result:", result);
            // A response that is not JSON, or that lacks "code" or "msg", throws here and is
            // reported by the general catch with 1902019.
            JSONObject jsonObject = new JSONObject(result);
            final int code = jsonObject.getInt("code");
            final String msg = jsonObject.getString("msg");

            // Both branches post through runOnUiThread, so the InviteCallBack runs on the
            // activity's UI thread whatever thread ran this task.
            if (code == 0) {
                NeoLog.i("inviterAddData", "inviterAddData result onSuccess!", "");
                this.inviter.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InviteSubmitTask.this.callback.onSuccess();     
                    }
                });

            } else {

                this.inviter.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, code 12 and msg "x" produce "inviterAddData error code:12 ,
                        // msgx".
                        InviteSubmitTask.this.callback.onError(code, "inviterAddData error code:"+ code +" , msg"+msg);
                    }
                });
            }

        } catch (SocketTimeoutException e) {
            // A socket timeout is reported with 1900001, apart from other failures; Java requires
            // this narrower catch to come before the general Exception one.
            NeoLog.e("inviterAddData", "inviterAddData SocketTimeoutException:", e.getLocalizedMessage());
            final ActivityHolder2 invHost = this.inviter;
            final InviteCallBack callbackTmp = this.callback;
            final String msg = "inviterAddData SocketTimeoutException:" + e.getMessage();

            invHost.getClass();
            NeoLog.i("reCheckInviterAddData", "reCheck inviterCode########", "");
            final int code2 = 1900001;
            final Activity activity = invHost.activity;
            final String obj = msg;
            final InviteErrorTask runnable = new InviteErrorTask(callbackTmp, code2, obj);
            activity.runOnUiThread(runnable);


        } catch (Exception e) {
            // Any other failure, including JSON errors and null dereferences, is reported with
            // 1902019 and the exception message.
            NeoLog.e("inviterAddData", "inviterAddData Exception:", e.getLocalizedMessage());
            final ActivityHolder2 invHost = this.inviter;
            final InviteCallBack callbackTmp = this.callback;
            final String msg = "inviterAddData Exception:" + e.getMessage();

            invHost.getClass();
            NeoLog.i("reCheckInviterAddData", "reCheck inviterCode########", "");
            final int code2 = 1902019;
            final Activity activity = invHost.activity;
            final String obj = msg;
            final InviteErrorTask runnable = new InviteErrorTask(callbackTmp, code2, obj);
            activity.runOnUiThread(runnable);
        }
    }
}
