/*
 * Sends an encrypted bind-exchange request for the current account and role, then acts on the
 * server's code. run builds a parameter map, serialises it to JSON and encrypts it with the SDK
 * secret and IV. It RSA-encrypts IV plus secret with the public key so both travel with the POST,
 * and byEmail picks the endpoint. run does blocking network I/O; only the code 0 branch hops to
 * the UI thread through runOnUiThread. Code 0 fires the reward callback and refreshes the view
 * model's bind channel, while other codes toast, call getTimes(true) or check logout.
 */
package app.account;

import android.app.Activity;

import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseBindAndAct;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class BindExchangeTask2 implements Runnable {

    public final BindViewModel viewModel;
    public final Activity activity;
    public final boolean byEmail;
    /**
     * Sent as pathId only when byEmail is true.
     */
    public final String pathId;
    /**
     * roleData takes precedence; gameData supplies the server and role ids only when roleData is
     * null.
     */
    public final RoleData roleData;

    public final GameData gameData;

    public BindExchangeTask2(BindViewModel viewModel, BaseBindAndAct activity, boolean byEmail, String pathId, RoleData roleData, GameData gameData) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.byEmail = byEmail;
        this.pathId = pathId;
        this.roleData = roleData;
        this.gameData = gameData;
    }

    @Override
    public final void run(){
        try {
            // A missing key yields null, which is put into params as is.
            String userName = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("account");
            String token = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("accessToken");

            long tempTime = NeoUtils.getTimes(false);
            // 构造集合
            HashMap<String, Object> params = new HashMap<>();
            // opId and gameId are parsed to Integer here, so a non-numeric id throws
            // NumberFormatException, caught by the outer handler; in the outer data map they stay
            // strings.
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", userName);
            params.put("token", token);
            if (byEmail) {
                params.put("pathId", pathId);
            }
            if (roleData != null) {
                params.put("serverId", roleData.getServerId());
                params.put("roleId", roleData.getRoleId());
            } else {
                params.put("serverId",gameData.getServerId());
                params.put("roleId",gameData.getRoleId());
            }
            params.put("hashValue", SignatureUtils.getSignatureHash(activity));
            params.put("md5Value", SignatureUtils.getSignMd5(activity));
            params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            params.put("timestamp", tempTime);
            String jsonStr = NeoUtils.getJson(params);

            // Line breaks are stripped from the secret, the IV and each encrypted output so every
            // value is a single line in the request.
            String privateKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String aesIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String encData = NeoUtils.getData(jsonStr, privateKey, aesIv).replaceAll("\r\n|\r|\n", "");
            // The concatenation order is IV first, then secret.
            String keys = aesIv + privateKey;
            String rsaKeys = NeoUtils.getRSA(keys, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // 加密已准备好的数据，作为data提交的参数
            HashMap<String, Object> data = new HashMap<>();
            data.put("opId", NeoData.getInstance().getOpId());
            data.put("gameId", NeoData.getInstance().getGameId());
            // encData goes both into the form map and as a separate dataPost argument alongside
            // rsaKeys.
            data.put("data", encData);

            String url = byEmail ? NeoUrl.bindExchangeUrl() : NeoUrl.bindExchangePhoneUrl();
            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(url, data, encData, rsaKeys);
            NeoLog.i("bindExchange", "bindExchangeUrl  result：", result);
            JSONObject inTemp;
            try {
                // A missing code, msg or type key throws JSONException, which skips all handling
                // and is only logged.
                inTemp = new JSONObject(result);
                int code = inTemp.getInt("code");
                String msg = inTemp.getString("msg");
                int type = inTemp.getInt("type");

                if (code == 0) {
                    NeoLog.i("bindExchange", "bindExchangeUrl ：",msg);
                    // LiveData.setValue must run on the main thread, so the success branch posts
                    // its work with runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                NeoManager.getInstance().getCallBack().onclaimRewardSuccess();
                                viewModel.refreshBindChannel(viewModel.bindChannel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Loading is set to true even when the reward callback or the refresh
                            // throws.
                            viewModel.getLoading().setValue(true);
                        }
                    });
                } else if(code == 139){
                    // Code 139 shows the server message and sets loading to true.
                    ToastHelper.toast(activity, msg);
                    viewModel.getLoading().setValue(true);
                }else if (code == 104) {
                    // Code 104 calls getTimes(true) and toasts only when type is 1; loading is
                    // left unchanged.
                    NeoUtils.getTimes(true);
                    if (type == 1) {
                        ToastHelper.toast(activity, "msg:"+msg);
                    }
                } else if (code == 118) {
                    // Code 118 shows the message with its code and asks LoginManager to check
                    // logout.
                    NeoUtils.showToast(activity,msg,code);
                    LoginManager.getInstance().checkLogout();
                } else {
                    // Any other code is shown only when the server sets type to 1.
                    if (type == 1) {
                        NeoUtils.showToast(activity,msg,code);
                    }
                }
            } catch (Exception e) {
                NeoLog.e("bindExchange", "JSONObject  error：",e.getLocalizedMessage());
            }
        } catch (Exception e) {
            NeoLog.e("bindExchange", "Exception:",e.getLocalizedMessage());
        }
    }
}
