/*
 * Creates a payment order on a worker thread and then starts the chosen payment flow on the UI
 * thread. run first requires a server id and role id in the game data and an account for the user.
 * If one is missing it reports 1900001 and makes no request. Otherwise it encrypts and signs the
 * order fields (product, quantity and custom data from the presenter's params, plus user and
 * device data), posts them to the create-order URL and, on code 0, decrypts the reply to get
 * orderId. useCommonPay picks PayDeductionTask or PayMPay. Most failures are reported through
 * presenter.notifyPayFail.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.module.pay.PayMPay;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class CreateOrderTask implements Runnable {

    public final PaymentManager presenter;

    /**
     * true sends the order to PayDeductionTask through InitErrorReporter; false sends it to
     * PayMPay.
     */
    public final boolean useCommonPay;

    public CreateOrderTask(PaymentManager presenter, boolean useCommonPay) {
        this.presenter = presenter;
        this.useCommonPay = useCommonPay;
    }

    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.presenter.activity);
            long timestamp = NeoUtils.getTimes(false);

            // 校验游戏和用户数据
            if (TextUtils.isEmpty(NeoManager.getInstance().getGameData().getServerId())
                    || TextUtils.isEmpty(NeoManager.getInstance().getGameData().getRoleId())
                    || TextUtils.isEmpty(userInfo.getAccount())) {
                // Reported before any network call, with an empty ciphertext and signature.
                this.presenter.notifyPayFail(
                        1900001,
                        "check data error",
                        "", "");
                return;
            }

            // 构建签名数据
            HashMap<String, Object> signatureData = new HashMap<>();
            signatureData.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            signatureData.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            signatureData.put("hashValue", SignatureUtils.getSignatureHash(this.presenter.activity));
            signatureData.put("md5Value", SignatureUtils.getSignMd5(this.presenter.activity));
            signatureData.put("account", userInfo.getAccount());
            signatureData.put("token", userInfo.getAccessToken());
            signatureData.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            // Values are copied from params as they are; a missing key puts null into the map.
            signatureData.put("customData", this.presenter.params.get("customData"));
            signatureData.put("quantity", this.presenter.params.get("quantity"));
            signatureData.put("productId", this.presenter.params.get("productId"));
            signatureData.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            signatureData.put("deviceId", NeoUtils.getDEVICE_ID(this.presenter.activity));
            signatureData.put("timestamp", timestamp);

            // 生成加密数据
            String json = NeoUtils.getJson(signatureData);
            // Line breaks are removed as in the other signed requests, so "ab\ncd" becomes "abcd".
            // The same key and IV are used again below to decrypt the response.
            String encryptKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String encryptIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, encryptKey, encryptIV).replaceAll("\r\n|\r|\n", "");
            String rsaSignature = NeoUtils.getRSA(encryptIV + encryptKey, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");

            // 构建请求参数
            HashMap requestParams = new HashMap<>();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("account", userInfo.getAccount());
            requestParams.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            requestParams.put("data", encryptedData);

            String response = (new HttpResult()).dataPost(
                    NeoUrl.createOrder(), requestParams, encryptedData, rsaSignature);

            NeoLog.i("createHttp", "createHttp result:", response);
            JSONObject jsonObject = new JSONObject(response);
            // "code" and "msg" must both be present; if either is missing the exception lands in
            // the generic catch and is reported as 1903004.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");

            if (code == 0) {
                // 解析响应数据
                String decryptedInfo = NeoUtils.decryptFromBase64(
                        jsonObject.getString("data"), encryptKey, encryptIV)
                        .replaceAll("\r\n|\r|\n", "");
                NeoLog.i("createHttp", "createHttp info:", decryptedInfo);
                JSONObject infoJson = new JSONObject(decryptedInfo);
                final String orderId = infoJson.getString("orderId");

                // The payment flow starts on the UI thread; orderId is final so the anonymous
                // Runnable can capture it.
                this.presenter.activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        if (useCommonPay) {
                            UdpMsgUtil.paway("neob");
                            InitErrorReporter payManager = InitErrorReporter.getInstance();
                            Activity activity = presenter.activity;
                            GameData gameData = NeoManager.getInstance().getGameData();
                            InitCallBack callback = presenter.callBack;
                            // InitErrorReporter's activity and static callback are set before the
                            // task starts, so it reports to this request's caller.
                            payManager.activity = activity;
                            InitErrorReporter.initCallback = callback;
                            NeoLog.i("pay", "neob   pay " + orderId, "");
                            ThreadUtil.runInSubThread(
                                    new PayDeductionTask(payManager, activity, orderId, true, gameData, callback));
                        } else {
                            PayMPay.getInstance()
                                    .pay(presenter.activity, NeoManager.getInstance().getGameData(), orderId,
                                            presenter.callBack);
                        }
                    }
                });
            } else if (code == 118) {
                // Code 118 shows the server message and checks logout; this branch sends no
                // pay-fail callback.
                NeoUtils.showToast(this.presenter.activity, msg, code);
                LoginManager.getInstance().checkLogout();
            } else if (code == 104) {
                // Code 104 calls getTimes(true) before reporting; this is the only call here that
                // passes true.
                NeoUtils.getTimes(true);
                // Codes 104 and 101 report combined text. For example, code 101 with msg "bad
                // sign" gives "createHttp error code:101 , msgbad sign", with no space after
                // "msg".
                this.presenter.notifyPayFail(
                        code,
                        "createHttp error code:" + code + " , msg" + msg,
                        encryptedData,
                        rsaSignature);
            } else if (code == 101) {
                this.presenter.notifyPayFail(
                        code,
                        "createHttp error code:" + code + " , msg" + msg,
                        encryptedData,
                        rsaSignature);
            } else {
                // Any other nonzero code passes the server msg through unchanged, together with
                // this request's ciphertext and signature.
                this.presenter.notifyPayFail(code, msg, encryptedData, rsaSignature);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("createHttp", "createHttp SocketTimeoutException:", e.getLocalizedMessage());
            this.presenter.notifyPayFail(
                    1900001,
                    StringBuilders.newBuilder("createHttp SocketTimeoutException:").append(e.getMessage()).toString(),
                    "", "");
        } catch (Exception e) {
            NeoLog.e("createHttp", "createHttp Exception:", e.getLocalizedMessage());
            this.presenter.notifyPayFail(
                    1903004,
                    ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("createHttp Exception:")),
                    "", "");
        }
    }
}
