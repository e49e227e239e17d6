/*
 * Asks the game server for a new order id on a worker thread, for the product, quantity and custom
 * data that the manager holds in mParams. The inner request carries the account, token, server,
 * role, device and app signature values. It is turned into JSON and passed through
 * NeoUtils.getData with the configured key and iv, then posted with a value built from iv plus key
 * and the configured public key. A code 0 reply is decrypted with the same key and iv, and its
 * orderId goes to PayManager.onPay on the UI thread through OpenPayTask. Other outcomes end in one
 * of the manager's failure reporters, except code 118, which logs the user out.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import app.account.SignatureUtils;
import app.account.StringBuilders;
import app.account.ExceptionMessageAppender;

import org.json.JSONObject;

public final class CreateOrderTask implements Runnable {
    /**
     * Supplies act, mParams and the failure reporters, and is the target of the final onPay call.
     */
    public final PayManager manager;
    /**
     * Passed unchanged through OpenPayTask as onPay's isNew argument, which sends the order to the
     * deduction route instead of a store or web payment.
     */
    public final boolean flag;

    public CreateOrderTask(PayManager manager, boolean flag) {
        this.manager = manager;
        this.flag = flag;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(manager.act);
            long timeStamp = NeoUtils.getTimes(false);
            // Server id, role id and account must all be non-empty. Otherwise nothing is sent and
            // 1900001 is reported through productListFail, which calls onPayFail because
            // getOrderId has set isPay.
            if (TextUtils.isEmpty(NeoManager.getInstance().getGameData().getServerId()) || TextUtils.isEmpty(NeoManager.getInstance().getGameData().getRoleId()) || TextUtils.isEmpty(userInfo.getAccount())) {
                manager.productListFail(1900001, "check data error", "", "");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("hashValue", SignatureUtils.getSignatureHash(manager.act));
            map.put("md5Value", SignatureUtils.getSignMd5(manager.act));
            map.put("account", userInfo.getAccount());
            map.put("token", userInfo.getAccessToken());
            map.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            map.put("customData", manager.mParams.get("customData"));
            map.put("quantity", manager.mParams.get("quantity"));
            map.put("productId", manager.mParams.get("productId"));
            map.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            map.put("deviceId", NeoUtils.getDEVICE_ID(manager.act));
            map.put("timestamp", timeStamp);
            String jsonStr = NeoUtils.getJson(map);
            // Line breaks are stripped so each value travels as a single line. The same key and iv
            // also decrypt the reply below.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(jsonStr, key, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("account", userInfo.getAccount());
            hashMap.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            hashMap.put("data", data);
            String jsonLogin = new HttpResult().dataPost(NeoUrl.createOrder(), hashMap, data, rsa);
            NeoLog.i("createHttp", "createHttp result:", jsonLogin);

            JSONObject jsonObject = new JSONObject(jsonLogin);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            // The order id is handed to the UI thread because onPay creates a Handler without a
            // Looper argument, and that needs a thread with a Looper.
            if (code == 0) {
                String info = jsonObject.getString("data");
                info = NeoUtils.decryptFromBase64(info, key, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("createHttp", "createHttp info:", info);
                JSONObject jsonInfo = new JSONObject(info);
                String orderId = jsonInfo.getString("orderId");
                manager.act.runOnUiThread(new OpenPayTask(this, orderId));
            } else if (code == 118) {
                // Code 118 shows the message and logs out without a failure callback. The progress
                // dialog then closes only through the ten-second timer set in getOrderId.
                NeoUtils.showToast(manager.act, msg, code);
                LoginManager.getInstance().checkLogout();
            } else if (code == 104) {
                // Codes 104 and 101 both go to reCreateOrderHttp, which sends a warning and
                // reports the failure; no request is repeated here.
                NeoUtils.getTimes(true);
                manager.reCreateOrderHttp(code, "createHttp error code:" + code + " , msg" + msg, data, rsa);
            } else if (code == 101) {
                manager.reCreateOrderHttp(code, "createHttp error code:" + code + " , msg" + msg, data, rsa);
            } else {
                manager.productListFail(code, msg, data, rsa);
            }
        } catch (SocketTimeoutException e) {
            // A timeout reports 1900001 with empty data and sign. Any other exception reports
            // 1903004, including a reply that lacks code, msg, data or orderId.
            NeoLog.e("createHttp", "createHttp SocketTimeoutException:", e.getLocalizedMessage());
            manager.reCreateOrderHttp(1900001, StringBuilders.newBuilder("createHttp SocketTimeoutException:").append(e.getMessage()).toString(), "", "");
        } catch (Exception e) {
            NeoLog.e("createHttp", "createHttp Exception:", e.getLocalizedMessage());
            manager.reCreateOrderHttp(1903004, ExceptionMessageAppender.appendExceptionMessage(e, StringBuilders.newBuilder("createHttp Exception:")), "", "");
        }
    }
}
