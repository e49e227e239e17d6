/*
 * Fetches the current player's binding state on a worker thread and spreads the answer over the
 * owning BindManager and the IBind callback. The account, token, app signature values, device id
 * and a timestamp are JSON-encoded and encrypted with the configured secret and iv. The
 * concatenation iv+secret is RSA-encrypted with the public key and posted along with them. On code
 * 0 the reply data is decrypted with the same secret and iv and parsed. Owner fields are written
 * partly here and partly in a runnable posted to the UI thread of the NeoManager context, and the
 * callback is notified there as well. Other codes and any exception reach the callback as a
 * BindFailRunnable on that UI thread.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.BindCallBack;
import com.fenlevo.neosdk.callback.IBind;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindInfoTask implements Runnable {
    public final BindManager owner;
    public final String pathId;
    public final IBind callback;
    public final Activity activity;

    public BindInfoTask(BindManager bindManager, String pathId, IBind callback, Activity activity) {
        this.owner = bindManager;
        this.pathId = pathId;
        this.callback = callback;
        this.activity = activity;
    }

    public void run() {
        try {
            // Both values come from the saved user-info map, fetched twice. They go into the
            // payload as "account" and "token".
            String account = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("account");
            String accessToken = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("accessToken");
            // Normal requests use getTimes(false). Only the code 104 branch below calls
            // getTimes(true), and it does so before reporting failure.
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> data = new HashMap<>();
            data.put("opId", NeoData.getInstance().getOpId());
            data.put("gameId", NeoData.getInstance().getGameId());
            data.put("account", account);
            data.put("token", accessToken);
            data.put("pathId", this.pathId);
            data.put("hashValue", SignatureUtils.getSignatureHash(NeoManager.getInstance().getContext()));
            data.put("md5Value", SignatureUtils.getSignMd5(NeoManager.getInstance().getContext()));
            data.put("deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
            data.put("timestamp", times);
            String json = NeoUtils.getJson(data);
            // Line breaks are stripped from the secret, the iv, the ciphertext and the signature
            // so each is a single line. The stripped secret and iv are also used later to decrypt
            // the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataEncoded = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String signature = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Only opId, gameId and the ciphertext go into the plain form. Every other field
            // travels inside the encrypted data.
            HashMap params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("data", dataEncoded);
            String result = new HttpResult().dataPost(NeoUrl.getBindInfo(), params, dataEncoded, signature);
            NeoLog.i("getbindInfo", "getBindInfo  result：", result);

            // code, msg and type are all required, even on success. A missing key throws
            // JSONException, which lands in the outer catch and is reported as 1902010.
            JSONObject resultObject = new JSONObject(result);
            int code = resultObject.getInt("code");
            String msg = resultObject.getString("msg");
            int type = resultObject.getInt("type");
            if (code == 0) {
                String bindInfo = NeoUtils.decryptFromBase64(resultObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getbindInfo", "getBindInfo  info：", bindInfo);
                final JSONObject jsonBindInfo = new JSONObject(bindInfo);
                final String bindEmail = jsonBindInfo.getString("bindEmail");
                // The bound email is stored as owner.pendingAccount. The refresh branch below
                // reads it back as the email channel's value.
                this.owner.pendingAccount = bindEmail;
                // realMobile and phoneCode are optional. A missing key is only logged. Because
                // realMobile is stored first, a missing phoneCode still leaves verifyCode set.
                try {
                    String realMobile = jsonBindInfo.getString("realMobile");
                    this.owner.verifyCode = realMobile;
                    String phoneCode = jsonBindInfo.getString("phoneCode");
                    this.owner.bindUrl = phoneCode;
                    NeoLog.i("getbindInfo mobile：" + phoneCode + "-" + realMobile);
                } catch (Exception e) {
                    NeoLog.i("getbindInfo Exception" + e.getLocalizedMessage());
                }

                // These reads sit outside the inner try, so a missing isBind or isFetch aborts the
                // whole success path and is reported as an exception failure.
                this.owner.emailVerified = jsonBindInfo.getInt("isBind") == 1;
                final boolean isFetched = jsonBindInfo.getInt("isFetch") == 1;

                LoginManager.getInstance().setEmail(bindEmail);
                // The runnable captures the parsed JSON, bindEmail and isFetched, and reads and
                // writes owner fields on the UI thread.
                NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            // A BindCallBack gets the email, the fetched flag and the verified
                            // flag. A RefreshBindCallback gets a BindResult. Any other IBind gets
                            // no call, but the owner fields below are still updated.
                            if (callback instanceof BindCallBack) {
                                ((BindCallBack) callback).onSuccess(bindEmail, isFetched, owner.emailVerified);
                            } else if (callback instanceof RefreshBindCallback) {
                                BindResult bindResult = new BindResult();
                                HashMap<Integer, BindChannelResult> bindChannelMap = new HashMap<>();
                                ArrayList<Integer> bindTypes = new ArrayList<>();
                                try {
                                    // The mobile channel (type 2) appears only when isOpen is 1.
                                    // Example: bindMobile "" gives needBind true and needClaim
                                    // false. bindMobile "123" with isMobileReward 0 gives needBind
                                    // false and needClaim true.
                                    if (jsonBindInfo.getInt("isOpen") == 1) {
                                        BindChannelResult mobileResult = new BindChannelResult();
                                        mobileResult.setBindType(2);
                                        String bindMobile = jsonBindInfo.getString("bindMobile");
                                        mobileResult.setValue(bindMobile);
                                        mobileResult.setNeedBind(TextUtils.isEmpty(bindMobile));
                                        mobileResult.setNeedClaim(!TextUtils.isEmpty(bindMobile) && jsonBindInfo.getInt("isMobileReward") != 1);
                                        bindChannelMap.put(2, mobileResult);
                                        bindTypes.add(2);
                                    }

                                    // The email channel (type 1) is always built. It follows the
                                    // same empty-value and reward rule, using pendingAccount and
                                    // isEmailReward.
                                    BindChannelResult emailResult = new BindChannelResult();
                                    emailResult.setBindType(1);
                                    emailResult.setValue(owner.pendingAccount);
                                    emailResult.setNeedBind(TextUtils.isEmpty(owner.pendingAccount));
                                    emailResult.setNeedClaim(!TextUtils.isEmpty(owner.pendingAccount) && jsonBindInfo.getInt("isEmailReward") != 1);
                                    bindChannelMap.put(1, emailResult);
                                    // The overall needBind and needClaim come only from isBind and
                                    // isFetch, independent of the per-channel flags.
                                    owner.emailVerified = jsonBindInfo.getInt("isBind") == 1;
                                    boolean fetched = jsonBindInfo.getInt("isFetch") == 1;
                                    bindResult.setNeedBind(!owner.emailVerified);
                                    bindResult.setNeedClaim(!fetched);
                                    bindTypes.add(1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                bindResult.setBindChannelMap(bindChannelMap);
                                ((RefreshBindCallback) callback).refreshBindInfo(bindResult);
                            }
                        }
                        NeoLog.i("getbindInfo", "bindCallBack  onSuccess over!", "");

                        // Owner state is derived from the same reply. mailSent is true when
                        // bindEmail is non-empty and cancelled is true when bindMobile is
                        // non-empty. A missing key stops the remaining assignments and is only
                        // logged as a warning.
                        try {
                            String bindToken = jsonBindInfo.getString("bindMobile");
                            owner.bindToken = bindToken;

                            if (TextUtils.isEmpty(bindEmail)) {
                                owner.mailSent = false;
                            } else {
                                owner.mailSent = true;
                            }

                            if (TextUtils.isEmpty(bindToken)) {
                                owner.cancelled = false;
                            } else {
                                owner.cancelled = true;
                            }

                            boolean mobileRewarded = jsonBindInfo.getInt("isMobileReward") == 1;
                            boolean emailRewarded = jsonBindInfo.getInt("isEmailReward") == 1;
                            jsonBindInfo.getInt("isFetch");
                            boolean isOpen = jsonBindInfo.getInt("isOpen") == 1;

                            // bindSucceeded mirrors isOpen, bindInProgress mirrors isEmailReward,
                            // and fetched mirrors isMobileReward.
                            owner.bindSucceeded = isOpen;
                            owner.mailSent = owner.mailSent;
                            owner.cancelled = owner.cancelled;
                            owner.bindInProgress = emailRewarded;
                            owner.fetched = mobileRewarded;
                            NeoLog.i("getbindInfo", "Mobile & Eamil  onSuccess over!", "");
                        } catch (Exception e) {
                            NeoLog.w("getbindInfo", "bindMobile info  wring：", e.getLocalizedMessage());
                        }
                    }
                });

            } else if (code == 104) {
                // The callback is still told about the failure with code 104 and the server
                // message.
                NeoUtils.getTimes(true);

                Activity context = NeoManager.getInstance().getContext();
                IBind iBind = this.callback;
                context.runOnUiThread(new BindFailRunnable(iBind, code, msg));
            } else if (code == 118) {
                NeoUtils.showToast(this.activity, msg, code);
                LoginManager.getInstance().checkLogout();
            } else {
                // For other codes the toast appears only when type is 1, but the callback always
                // receives the code and message.
                if (type == 1) {
                    NeoUtils.showToast(this.activity, msg, code);
                }

                Activity context = NeoManager.getInstance().getContext();
                IBind iBind = this.callback;
                context.runOnUiThread(new BindFailRunnable(iBind, code, msg));
            }
        } catch (Exception exception) {
            // Network, JSON and decryption errors all end up here. They are reported with code
            // 1902010 and the message "Exception:" followed by the exception text.
            NeoLog.e("getbindInfo", "Exception:", exception.getLocalizedMessage());
            Activity context = NeoManager.getInstance().getContext();
            String message = StringBuilders.newBuilder("Exception:").append(exception.getLocalizedMessage()).toString();
            IBind iBind = this.callback;
            context.runOnUiThread(new BindFailRunnable(iBind, 1902010, message));
        }

    }
}
