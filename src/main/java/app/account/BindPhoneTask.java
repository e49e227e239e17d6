/*
 * Binds a phone number to the logged-in account. It builds parameters from the saved login, the
 * SDK config, the entered code and number, and the role or the current game data. It encrypts them
 * as JSON with the configured secret and IV and posts them with an RSA-wrapped key. The reply's
 * code picks the path: 0 resets bind state, decodes the reply data to check for an account upgrade
 * and refreshes the presenter's bind channel; 118 logs out; the other codes only show messages.
 * Failures are toasted with fixed codes, and the finally block closes the progress dialog.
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
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindPhoneTask implements Runnable {
    /**
     * Receives the refreshed bind channel after a successful bind and is then passed to
     * BindViewModel.ensureAlive.
     */
    public final BindViewModel presenter;

    public final Activity activity;

    public final String code;

    public final String mobile;

    public final String phoneCode;

    public final RoleData role;

    /**
     * The BaseBindAndAct is kept only as a plain Activity. role may be null, and then the server
     * and role ids are read from NeoManager's game data when run() executes.
     */
    public BindPhoneTask(BindViewModel presenter, BaseBindAndAct activity, String verifyCode, String cellPhone, String phoneCode, RoleData role) {
        this.presenter = presenter;
        this.activity = activity;
        this.code = verifyCode;
        this.mobile = cellPhone;
        this.phoneCode = phoneCode;
        this.role = role;
    }

    @Override
    public final void run() {
        try {
            // A null login result would throw when its account is read, and the generic Exception
            // branch would report it.
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            // Code 104 later calls the same helper with true before it reports the error.
            long times = NeoUtils.getTimes(false);
            // This full parameter set is never sent in plain form; it travels only as the
            // encrypted data string built below.
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            //获取配置游戏id
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignatureUtils.getSignatureHash(activity));
            params.put("md5Value", SignatureUtils.getSignMd5(activity));
            //sdk版本号
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            //获取SDK资源文件的版本
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            //设置账号
            params.put("account", userLoginInfo.getAccount());
            //设置令牌
            params.put("token", userLoginInfo.getAccessToken());

            params.put("code", this.code);
            params.put("mobile", this.mobile);
            params.put("phoneCode", this.phoneCode);
            //获取游戏当前登录的serverId
            if (this.role != null) {
                params.put("serverId", this.role.getServerId());
                //获取游戏当前登录的RoleId
                params.put("roleId", this.role.getRoleId());
            } else {
                //获取游戏当前登录的serverId
                params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                //获取游戏当前登录的RoleId
                params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            }
            //获取设备Id
            params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            params.put("timestamp", times);

            String paramJson = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, the IV and every encoded output so each is
            // sent as a single-line value.
            String secrets = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String ivs = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            // The JSON is encrypted with the secret and IV, and then the IV followed by the secret
            // is RSA-encrypted with the configured public key.
            String strData = NeoUtils.getData(paramJson, secrets, ivs).replaceAll("\r\n|\r|\n", "");
            String strRsa = NeoUtils.getRSA(ivs + secrets, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer map repeats identifying fields in clear. The signature values, token,
            // code, server and role ids and timestamp appear only inside the encrypted data.
            HashMap<String, Object> paraMap = new HashMap<>();
            paraMap.put("opId", NeoData.getInstance().getOpId());
            //获取配置的游戏id
            paraMap.put("gameId", NeoData.getInstance().getGameId());
            //获取版本号
            paraMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            //获取SDK资源文件的版本
            paraMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            //获取account
            paraMap.put("account", userLoginInfo.getAccount());

            paraMap.put("mobile", this.mobile);
            paraMap.put("phoneCode", phoneCode);
            //获取设备id
            paraMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            paraMap.put("data", strData);
            HttpResult httpResult = new HttpResult();
            // strData is passed both inside paraMap and as a separate argument, together with
            // strRsa.
            String result = httpResult.dataPost(NeoUrl.bindPhone(), paraMap,
                    strData, strRsa, 10000);
            NeoLog.i("bindPhoneHttp", "bindPhoneHttp result:", result);

            // If code, type or msg is missing, JSONException is thrown, and the outer catch
            // reports it with 1902006.
            JSONObject jsonResult = new JSONObject(result);
            final int code = jsonResult.getInt("code");
            final int type = jsonResult.getInt("type");
            final String msg = jsonResult.getString("msg");

            // Only code 0 falls through to the data decoding below; every other branch returns
            // early, and the finally block still closes the dialog.
            if (code == 0) {
                ThreadUtil.checkThread(new BindStateReset());
                ToastHelper.toast(activity, msg);
            } else if (code == 118) {
                NeoUtils.showToast(activity, msg, code);
                //退出
                LoginManager.getInstance().checkLogout();
                return;
            } else if (code == 101) {
                String beforeCode = "";
                this.presenter.getClass();
                NeoLog.i(beforeCode + "reBindPhoneHttp","bindPhoneHttp Http########", "");
                NeoUtils.showToast(this.activity, "bindPhoneHttp error code:" + code + " , msg" + msg, code);
                return;
            } else if (code == 104) {
                NeoUtils.getTimes(true);
                NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
                NeoUtils.showToast(this.activity, "bindPhoneHttp error code:" + code + " , msg" + msg, code);
                return;
            } else {
                // For codes not handled above, a message appears only when the reply's type is 1;
                // otherwise the failure stays silent.
                if (type == 1) {
                    ToastHelper.toast(activity, "code:" + code + " , msg" + msg);
                }
                return;
            }

            // Decoding errors here are only logged, so a successful bind still refreshes the bind
            // channel even when data is unreadable.
            try {
                String resultData = jsonResult.getString("data");
                resultData = NeoUtils.decryptFromBase64(resultData,
                        secrets, ivs).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("bindPhoneHttp result info:" + resultData);
                JSONObject resultData2 = new JSONObject(resultData);
                // A missing upgrade field counts as 0. With 1, an event is logged, isUpgrade=1 is
                // saved and setUpgradeData runs, and any exception there is printed and ignored.
                int upgrade = resultData2.optInt("upgrade", 0);
                // User have the account upgrade
                this.presenter.getClass();
                if (upgrade == 1) {
                    try {
                        NeoUtils.logOnClick("dc_neo_sdk_upgrade_success", 0);
                        SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "isUpgrade", 1);
                        LoginManager.getInstance().setUpgradeData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                NeoLog.e("getString bindPhoneHttp" + e.getLocalizedMessage());
            }
            presenter.refreshBindChannel(presenter.bindChannel);
            BindViewModel.ensureAlive(this.presenter);
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindPhoneHttp", "bindPhoneHttp SocketTimeoutException:",
                    e.getLocalizedMessage());
            String beforeCode = "";
            this.presenter.getClass();
            NeoLog.i(beforeCode + "reBindPhoneHttp", "bindPhoneHttp Http########", "");
            NeoUtils.showToast(this.activity, "bindPhoneHttp SocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (Exception e) {
            NeoLog.e("bindPhoneHttp", "bindPhoneHttp Exception:",
                    e.getLocalizedMessage());
            String beforeCode = "";
            this.presenter.getClass();
            NeoLog.i(beforeCode + "reBindPhoneHttp", "bindPhoneHttp Http########", "");
            NeoUtils.showToast(this.activity, "bindPhoneHttp Exception:" + e.getMessage(), 1902006);
        } finally {
            // Runs on every path, including the early returns, so the progress dialog is closed
            // whatever the reply.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
