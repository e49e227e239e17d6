/*
 * Background task that asks the server to verify a Google authorization code for the logged-in
 * user. It gathers the app signature hash and MD5, operator and game ids, a timestamp, the code,
 * the user's token, name and account, and the device id. These are encrypted the same way as the
 * game icon request. On code 0, the reply's data field is decrypted with the same secret and iv
 * and handed to the callback on the UI thread. Other codes may show a toast; timeouts and other
 * errors are only logged, so the callback is not called on those paths.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GoogleAuthVerifyTask implements Runnable {
    public final Context context;
    public final String authCode;
    public final ResultCallback4 callback;

    public GoogleAuthVerifyTask(Activity context, String authCode, ResultCallback4 callback) {
        this.context = context;
        this.authCode = authCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
            long time = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("hashValue", SignatureUtils.getSignatureHash(context));
            map.put("md5Value",SignatureUtils.getSignMd5(context));
            map.put("opId",NeoData.getInstance().getOpId());
            map.put("gameId",NeoData.getInstance().getGameId());
            map.put("timestamp",time);
            map.put("authCode",authCode);
            map.put("token",userInfo.getAccessToken());
            map.put("username",userInfo.getUserName());
            map.put("account",userInfo.getAccount());
            // The device id is read through the global ContextUtil.context, not the task's own
            // context.
            map.put("deviceId",NeoUtils.getDEVICE_ID(ContextUtil.context));
            String json = NeoUtils.getJson(map);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n","");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n","");
            final String requestJsonData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n","");
            String key = iv+secret;
            // The same secret and iv later decrypt the reply, so both reads must stay consistent
            // for the whole request.
            String encrypt = NeoUtils.getRSA(key,NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n","");
            HttpResult httpResult = new HttpResult();
            // The outer params carry opId, gameId and the encrypted payload under "data".
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("data", requestJsonData);
            String result = httpResult.dataPost(NeoUrl.verifyGoogleAuthorize(),params,requestJsonData,encrypt);

            JSONObject object = new JSONObject(result);
            final int code = object.getInt("code");
            if (code == 0){
                NeoLog.i("verifyGoogleAuthorize","verifyGoogleAuthorize result onSuccess!","");
                String data = object.getString("data");
                // d is final so the anonymous Runnable can capture it; line breaks are also
                // stripped from the decrypted text.
                final String d = NeoUtils.decryptFromBase64(data, secret, iv).replaceAll("\r\n|\r|\n","");
                // A null callback still lets the request run and log; only delivery is skipped.
                if(callback != null){
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(d);
                        }
                    });
                }

                NeoLog.i("verifyGoogleAuthorize","verifyGoogleAuthorize result onSuccess!",d);
            }else {
                // Non-zero codes never reach the callback; a missing "type" or "repeat" key skips
                // the toast.
                try {
                    int type = object.getInt("type");
                    object.getInt("repeat");
                    if(type==1) {//用户需要处理,toast
                        String errorCode = object.getString("code") ;
                        String message = object.getString("msg");
                        ToastHelper.toast(context,message+ " [" + errorCode +"]");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (SocketTimeoutException ste){
            NeoLog.e("verifyGoogleAuthorize","verifyGoogleAuthorize SocketTimeoutException:",ste.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("verifyGoogleAuthorize","verifyGoogleAuthorize Exception:",e.getMessage());
        }
    }
}
