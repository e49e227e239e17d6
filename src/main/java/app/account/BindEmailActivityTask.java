/*
 * Sends a bind-email request for the logged-in account and applies the server's answer to the
 * binding screen. run collects login data, app signature digests, SDK settings and a server and
 * role into one map. It serialises the map to JSON, encrypts it with the configured secret and iv,
 * and posts it. A nonzero response code ends in a toast, an error report, or both. Code 0 decrypts
 * the data field, stores the bound email, records an upgrade when flagged, and refreshes the view
 * model's bind channel. The progress dialog is closed in the finally block on every path,
 * including the early return.
 */
package app.account;

import android.app.Activity;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindEmailActivityTask implements Runnable {
    public final BindViewModel viewModel;
    public final Activity activity;
    public final String secureEmail;
    public final String code;
    public final RoleData role;

    /**
     * uiContent is kept only as an Activity. It supplies the context for the login info, signature
     * digests and device id, and it is where every toast is shown.
     */
    public BindEmailActivityTask(BindViewModel viewModel, BaseBindAndAct uiContent, String secureEmail, String code, RoleData role) {
        this.viewModel = viewModel;
        this.activity = uiContent;
        this.secureEmail = secureEmail;
        this.code = code;
        this.role = role;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);

            // A zero from getTimes(false) counts as a missing timestamp. The request is then
            // dropped before anything is sent and reported under local code 1902006, and the
            // finally block still closes the progress dialog.
            long timestamp = NeoUtils.getTimes(false);
            if (timestamp == 0L) {
                final int code2 = 1902006;
                final Activity act = this.activity;
                final String desc1 = "bindEmailHttp timeStamp error:getTimestamp is null";
                NeoUtils.showToast(act, desc1, code2);
                UdpMsgUtil.bindError(code2, desc1);
                return;
            }

            // paramSb is used only later, to join iv and secret for the RSA step.
            StringBuilder paramSb = new StringBuilder();
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("opId", NeoData.getInstance().getOpId());
            paramMap.put("gameId", NeoData.getInstance().getGameId());
            paramMap.put("hashValue", SignatureUtils.getSignatureHash(this.activity));
            paramMap.put("md5Value", SignatureUtils.getSignMd5(this.activity));
            paramMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramMap.put("account", userInfo.getAccount());
            paramMap.put("token", userInfo.getAccessToken());
            paramMap.put("code", code);
            // A role passed to the constructor takes priority. With a null role, the server and
            // role come from NeoManager's current game data.
            if (role != null) {
                paramMap.put("serverId", role.getServerId());
                paramMap.put("roleId", role.getRoleId());
            } else {
                paramMap.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                paramMap.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            }
            paramMap.put("secureEmail", secureEmail);
            paramMap.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            paramMap.put("timestamp", timestamp);

            // The whole map, including token and code, becomes JSON and is then encrypted with
            // secret and iv. The token and verification code reach the server only inside dataStr.
            String dataJson1 = NeoUtils.getJson(paramMap);
            // CR and LF characters are stripped from secret and iv before they are used, so the
            // same stripped values drive the encryption, the RSA input and the later decryption of
            // the response.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataStr = NeoUtils.getData(dataJson1, secret, iv).replaceAll("\r\n|\r|\n", "");
            // iv and secret are sent RSA-encrypted with the public key alongside the encrypted payload
            paramSb.setLength(0);
            // iv comes first and secret follows directly, with no separator between them.
            paramSb.append(iv).append(secret);
            String signFinal = NeoUtils.getRSA(paramSb.toString(), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer map repeats the identifying fields in plain form next to the encrypted
            // data. It carries no token or code.
            HashMap<String, Object> mTempMap = new HashMap<>();
            mTempMap.put("opId", NeoData.getInstance().getOpId());
            mTempMap.put("gameId", NeoData.getInstance().getGameId());
            mTempMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            mTempMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            mTempMap.put("account", userInfo.getAccount());
            mTempMap.put("secureEmail", secureEmail);
            mTempMap.put("data", dataStr);

            // A SocketTimeoutException raised by this post is handled by the first catch under
            // local code 1900001.
            String jsonResult = new HttpResult().dataPost(NeoUrl.bindEmail(), mTempMap, dataStr, signFinal, 10000);
            NeoLog.i("bindEmailHttp", "bindEmailHttp result:", jsonResult);

            // getInt and getString throw when code, type or msg is absent. That failure falls into
            // the generic catch and is reported as 1902006.
            JSONObject resultJson = new JSONObject(jsonResult);
            final int statusCode = resultJson.getInt("code");
            int statusType = resultJson.getInt("type");
            final String statusMessage = resultJson.getString("msg");
            if (statusCode != 0) {
                // Code 118 shows the server message as it stands and then calls checkLogout. It
                // sends no bindError report.
                if (statusCode == 118) {
                    final int code2 = statusCode;
                    final String desc2 = statusMessage;
                    final Activity act = this.activity;
                    final String desc1 = desc2;
                    final int expired = code2;
                    NeoUtils.showToast(act, desc1, expired);
                    LoginManager.getInstance().checkLogout();
                } else if (statusCode == 101) {
                    final int code2 = statusCode;
                    final String desc2 = "bindEmailHttp error code:" + statusCode + " , msg" + statusMessage;
                    final Activity act = this.activity;
                    final String desc1 = desc2;
                    final int expired = code2;
                    NeoUtils.showToast(act, desc1, expired);
                    UdpMsgUtil.bindError(expired, desc1);
                } else if (statusCode == 104) {
                    long unused = NeoUtils.getTimes(true);
                    final int code2 = statusCode;
                    final String desc2 = "bindEmailHttp error code:" + statusCode + " , msg" + statusMessage;
                    final Activity act = this.activity;
                    final String desc1 = desc2;
                    final int expired = code2;
                    NeoUtils.showToast(act, desc1, expired);
                    UdpMsgUtil.bindError(expired, desc1);
                } else {
                    // Any other nonzero code toasts only when type is 1, using ToastHelper without
                    // a code. bindError is sent whatever the type.
                    if (statusType == 1) {
                        final Activity act = this.activity;
                        final String desc1 = "code:" + statusCode + " , msg" + statusMessage;
                        ToastHelper.toast(act, desc1);
                    }
                    final int code2 = statusCode;
                    final String desc1 = statusMessage;
                    final int expired = code2;
                    UdpMsgUtil.bindError(expired, desc1);
                }
                // Returning here skips decryption and the view refresh. The finally block still
                // closes the progress dialog.
                return;
            }
            final Activity act = this.activity;
            final String desc2 = statusMessage;
            // On success, a BindStateReset is handed to ThreadUtil.checkThread first, and then the
            // server message is toasted.
            ThreadUtil.checkThread(new BindStateReset());
            ToastHelper.toast(act, desc2);

            // The response data is decrypted with the same stripped secret and iv that encrypted
            // the request.
            String plainResult = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("bindEmailHttp", "BindEmailView result info:", plainResult);

            String bindEmail;
            int _upgrade = 0;
            // Parse failures here are only logged, and the refresh below still runs. getString
            // throws before optInt runs, so a reply without bind_email leaves _upgrade at 0 even
            // if it carries upgrade 1. For example, plainResult "{}" sets no email and leaves
            // _upgrade at 0.
            try {
                final JSONObject innerJson = new JSONObject(plainResult);
                bindEmail = innerJson.getString("bind_email");
                LoginManager.getInstance().setEmail(bindEmail);
                _upgrade = innerJson.optInt("upgrade", 0);
            } catch (Exception e) {
                NeoLog.e("bindEmailHttp", "getString bindEmail", e.getLocalizedMessage());
            }
            // Only upgrade equal to 1 logs the upgrade event, saves isUpgrade=1 in the user info
            // and calls setUpgradeData. A failure in these steps is printed and does not stop the
            // refresh.
            if (_upgrade == 1) {
                try {
                    NeoUtils.logOnClick("dc_neo_sdk_upgrade_success", 0);
                    SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "isUpgrade", 1);
                    LoginManager.getInstance().setUpgradeData();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception s) {
                        NeoLog.e("bindEmailHttp", "getString bindEmail", s.getLocalizedMessage());
                    }
                }
            }
            // The refresh reuses the view model's own current bindChannel, and ensureAlive is
            // called on the same view model afterwards.
            final BindViewModel vl = this.viewModel;
            vl.refreshBindChannel(vl.bindChannel);
            BindViewModel.ensureAlive(this.viewModel);
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindEmailHttp", "bindEmailHttp SocketTimeoutException:", e.getLocalizedMessage());
            final int code2 = 1900001;
            final String desc2 = "bindEmailHttp SocketTimeoutException:" + e.getMessage();
            final Activity act = this.activity;
            final String desc1 = desc2;
            final int expired = code2;
            NeoUtils.showToast(act, desc1, expired);
            UdpMsgUtil.bindError(expired, desc1);
        } catch (Exception e) {
            NeoLog.e("bindEmailHttp", "bindEmailHttp Exception:", e.getLocalizedMessage());
            final int code2 = 1902006;
            final String desc2 = "bindEmailHttp Exception:" + e.getMessage();
            final Activity act = this.activity;
            final String desc1 = desc2;
            final int expired = code2;
            NeoUtils.showToast(act, desc1, expired);
            UdpMsgUtil.bindError(expired, desc1);
        } finally {
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
