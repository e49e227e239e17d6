/*
 * Performs the same encrypted bind-email request as the activity-bound task, but for a
 * BindPhoneHandler owner. The server and role always come from NeoManager's current game data. run
 * checks the timestamp, builds the map, encrypts it with secret and iv, and posts it with the
 * RSA-wrapped iv and secret. It then branches on the response code. On code 0 it toasts the
 * message, decrypts the data, stores the bound email and calls BindManager.onBindSuccess. It reads
 * no upgrade flag. The finally block closes the progress dialog on every path.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindEmailTask implements Runnable {
    public final BindPhoneHandler owner;
    public final String secureEmail;
    public final String code;

    /**
     * The owner supplies the Activity, read both through BindPhoneHandler.getActivity and through
     * its activity field. That activity is used for login info, signature digests, device id and
     * toasts.
     */
    public BindEmailTask(BindPhoneHandler owner, String secureEmail, String code) {
        this.owner = owner;
        this.secureEmail = secureEmail;
        this.code = code;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(BindPhoneHandler.getActivity(owner));

            long timestamp = NeoUtils.getTimes(false);
            // A zero timestamp is treated as missing. The request is abandoned with local code
            // 1902006 before any network call.
            if (timestamp == 0L) {
                final int code2 = 1902006;
                final String message = "bindEmailHttp timeStamp error:getTimestamp is null";
                final Activity act = owner.activity;
                final String desc1 = message;
                final int expired = code2;
                NeoUtils.showToast(act, desc1, expired);
                UdpMsgUtil.bindError(expired, desc1);
                return;
            }

            StringBuilder paramSb = new StringBuilder();
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("opId", NeoData.getInstance().getOpId());
            paramMap.put("gameId", NeoData.getInstance().getGameId());
            paramMap.put("hashValue", SignatureUtils.getSignatureHash(BindPhoneHandler.getActivity(owner)));
            paramMap.put("md5Value", SignatureUtils.getSignMd5(BindPhoneHandler.getActivity(owner)));
            paramMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramMap.put("account", userInfo.getAccount());
            paramMap.put("token", userInfo.getAccessToken());
            paramMap.put("code", code);
            // No role can be passed in, so the current game data always fills serverId and roleId.
            paramMap.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            paramMap.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            paramMap.put("secureEmail", secureEmail);
            paramMap.put("deviceId", NeoUtils.getDEVICE_ID(BindPhoneHandler.getActivity(owner)));
            paramMap.put("timestamp", timestamp);

            // The token and verification code travel only inside this encrypted JSON, not in the
            // outer map.
            String dataJson1 = NeoUtils.getJson(paramMap);
            // Line breaks are removed so that the same secret and iv strings serve the encryption,
            // the RSA input and the decryption of the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataStr = NeoUtils.getData(dataJson1, secret, iv).replaceAll("\r\n|\r|\n", "");
            // iv and secret are sent RSA-encrypted with the public key alongside the encrypted payload
            paramSb.setLength(0);
            // The RSA input is iv immediately followed by secret.
            paramSb.append(iv).append(secret);
            String signFinal = NeoUtils.getRSA(paramSb.toString(), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer map carries the identifying fields in plain form next to the encrypted
            // data.
            HashMap<String, Object> mTempMap = new HashMap<>();
            mTempMap.put("opId", NeoData.getInstance().getOpId());
            mTempMap.put("gameId", NeoData.getInstance().getGameId());
            mTempMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            mTempMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            mTempMap.put("account", userInfo.getAccount());
            mTempMap.put("secureEmail", secureEmail);
            mTempMap.put("data", dataStr);

            String jsonResult = new HttpResult().dataPost(NeoUrl.bindEmail(), mTempMap, dataStr, signFinal, 10000);
            NeoLog.i("bindEmailHttp", "bindEmailHttp result:", jsonResult);

            // A missing code, type or msg field throws here and ends in the generic catch as
            // 1902006.
            JSONObject resultJson = new JSONObject(jsonResult);
            final int statusCode = resultJson.getInt("code");
            int statusType = resultJson.getInt("type");
            final String statusMessage = resultJson.getString("msg");
            if (statusCode != 0) {
                // Code 118 shows the server message and triggers checkLogout, without a bindError
                // report.
                if (statusCode == 118) {
                    final int code2 = statusCode;
                    final String desc2 = statusMessage;
                    final Activity act = BindPhoneHandler.getActivity(owner);
                    final String desc1 = desc2;
                    final int expired = code2;
                    NeoUtils.showToast(act, desc1, expired);
                    LoginManager.getInstance().checkLogout();
                } else if (statusCode == 101) {
                    final int code2 = statusCode;
                    final String desc2 = "bindEmailHttp error code:" + statusCode + " , msg" + statusMessage;
                    final Activity act = owner.activity;
                    final String desc1 = desc2;
                    final int expired = code2;
                    NeoUtils.showToast(act, desc1, expired);
                    UdpMsgUtil.bindError(expired, desc1);
                } else if (statusCode == 104) {
                    long unused = NeoUtils.getTimes(true);
                    final int code2 = statusCode;
                    final String desc2 = "bindEmailHttp error code:" + statusCode + " , msg" + statusMessage;
                    final Activity act = owner.activity;
                    final String desc1 = desc2;
                    final int expired = code2;
                    NeoUtils.showToast(act, desc1, expired);
                    UdpMsgUtil.bindError(expired, desc1);
                } else {
                    // For other codes, type 1 toasts the raw server message through showToast with
                    // the status code. bindError is sent for every such code.
                    if (statusType == 1) {
                        final int code2 = statusCode;
                        final String desc2 = statusMessage;
                        final Activity act = BindPhoneHandler.getActivity(owner);
                        final String desc1 = desc2;
                        final int expired = code2;
                        NeoUtils.showToast(act, desc1, expired);
                    }
                    final int code2 = statusCode;
                    final String desc1 = statusMessage;
                    final int expired = code2;
                    UdpMsgUtil.bindError(expired, desc1);
                }
                return;
            }
            ToastHelper.toast(BindPhoneHandler.getActivity(owner), statusMessage);

            // The response data is decrypted with the same secret and iv that encrypted the
            // request.
            String plainResult = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("bindEmailHttp", "BindEmailView result info:", plainResult);

            String bindEmail;
            // If bind_email is missing or the JSON is malformed, the error is only logged. No
            // email is stored, and onBindSuccess still runs.
            try {
                final JSONObject innerJson = new JSONObject(plainResult);
                bindEmail = innerJson.getString("bind_email");
                LoginManager.getInstance().setEmail(bindEmail);
            } catch (Exception e) {
                NeoLog.e("bindEmailHttp", "getString bindEmail", e.getLocalizedMessage());
            }

            BindManager.getInstance().onBindSuccess();
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindEmailHttp", "bindEmailHttp SocketTimeoutException:", e.getLocalizedMessage());
            final int code2 = 1900001;
            final String desc2 = "bindEmailHttp SocketTimeoutException:" + e.getMessage();
            final Activity act = owner.activity;
            final String desc1 = desc2;
            final int expired = code2;
            NeoUtils.showToast(act, desc1, expired);
            UdpMsgUtil.bindError(expired, desc1);
        } catch (Exception e) {
            NeoLog.e("bindEmailHttp", "bindEmailHttp Exception:", e.getLocalizedMessage());
            final int code2 = 1902006;
            final String desc2 = "bindEmailHttp Exception:" + e.getMessage();
            final Activity act = owner.activity;
            final String desc1 = desc2;
            final int expired = code2;
            NeoUtils.showToast(act, desc1, expired);
            UdpMsgUtil.bindError(expired, desc1);
        } finally {
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
