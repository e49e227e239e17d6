/*
 * Gates an in-game purchase behind login, real-name and age checks, then opens a web payment page.
 * pay reads the package type and the server's init flags to pick a branch. Verified users go
 * through isRealPay, which may run the server age check in checkAdultPay before startPay. startPay
 * asks the server for a pay type and, for type "1", builds a payment URL from the order and
 * launches WebPayActivity. Both server calls retry themselves after a successful token refresh on
 * code 1003, and the canPay flag on the singleton blocks a second age check while one is pending.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.ApiUrls;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.ui.activity.AdultPayHint;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.RealNameHint;
import com.taldalia.game.ui.activity.RealNameTrip;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PayUtils {
    /**
     * Tag used by the Log.e calls in this class.
     */
    private static final String TAG = "PayUtils";
    /**
     * Lazily created single instance; the canPay flag lives on it, so all callers share it.
     */
    private static PayUtils payUtils;
    /**
     * Cleared by checkAdultPay when its request starts and set back when the server answers or the
     * request fails; while it is false, isRealPay drops the call and shows nothing.
     */
    private boolean canPay = true;
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private PayUtils() {
    }
    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static PayUtils getInstance() {
        if (payUtils == null) {
            synchronized (UserUtils.class) {
                if (payUtils == null) {
                    payUtils = new PayUtils();
                }
            }
        }
        return payUtils;
    }
    /**
     * Entry point for a purchase; it returns nothing, and every outcome is a toast, a started
     * activity or an account switch.
     */
    public void pay(Context context, LeLanPayParams leLanPayParams) {
        // PackageType is read through the SDK's stored context, not the caller's context.
        String pacConfig = Util.getStringDataFromXML(LeLanSDK.getInstance().getContext(), "PackageType");
        // In a "Review" package no payment is ever started: every branch ends in a toast, an
        // account switch or a hint screen, then returns.
        if ("Review".equals(pacConfig)) {
            // With no login token the user is sent into the account switch flow, which casts
            // context, so the caller must pass an Activity here.
            if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.equals("", LeLanConfig.login_token)) {
                ToastUtil.showInfo(context, "登录错误请重新登录");
                LeLanSDK.getInstance().onSwitch((Activity) context);
                return;
            }
            // Verified users get an explanation instead of payment: the IS_GROW_UP flag gives a
            // plain toast, otherwise a hint screen with an age-specific message.
            if (LeLanConfig.is_real) {
                if (LeLanConfig.IS_GROW_UP) {
                    ToastUtil.showInfo(context, "当前充值功能未开放");
                } else {
                    // Age brackets: below 8, then below 16, then everything else; for example, age
                    // 12 fails age < 8 and passes age < 16, so the middle message is chosen.
                    int age = LeLanSDK.getInstance().getLoginData().getData().getAge();
                    Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                    if (age < 8) {
                        intent.putExtra("content", "根据国家相关规定，您属于未满8周岁的未成年用户，不能进行充值。当前充值功能未开放");
                    } else if (age < 16) {
                        intent.putExtra("content", "根据国家相关规定，您属于8周岁以上未满16周岁的未成年用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币。当前充值功能未开放");
                    } else {
                        intent.putExtra("content", "根据国家相关规定，您属于16周岁以上未满18周岁的未成年用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。当前充值功能未开放。");
                    }
                    // Started from the SDK's stored context rather than the caller's context.
                    LeLanSDK.getInstance().getContext().startActivity(intent);
                }
            } else {
                ToastUtil.showInfo(context, "未实名用户不能充值");
            }
            return;
        }
        // Outside review mode a missing token only shows a toast; unlike the review branch, no
        // account switch is made.
        if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.equals("", LeLanConfig.login_token)) {
            ToastUtil.showInfo(context, "请先登录后再支付");
            return;
        }
        //是否开启实名
        String card_auth_name = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        //验证类型 hard=>硬性实名 medium=>中度实名
        String leLanAuthPay = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
        //是否允许游客支付
        String isVisitorPay = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay();

        // Branch order matters: the card_auth_name "display" setting is tested first and wins over
        // any configured auth pay mode; the "hard" branch behaves the same but is reached only
        // when card_auth_name is not "display".
        if ("display".equals(card_auth_name)) {
            if (LeLanConfig.is_real) {
                isRealPay(context, leLanPayParams);
            } else {
                // Unverified users: when visitor pay is "display", RealNameTrip opens with the
                // is_pay flag; otherwise the real-name screen opens in "pay" mode. The return
                // stops the second intent from also starting.
                if ("display".equals(isVisitorPay)) {
                    Intent intent = new Intent(context, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    context.startActivity(intent);
                    return;
                }
                //跳转去实名
                Intent intent = new Intent(context, RealNameActivity.class);
                intent.putExtra("openmode", "pay");
                context.startActivity(intent);
            }
        } else if ("hard".equals(leLanAuthPay)) {
            if (LeLanConfig.is_real) {
                isRealPay(context, leLanPayParams);
            } else {
                if ("display".equals(isVisitorPay)) {
                    Intent intent = new Intent(context, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    context.startActivity(intent);
                    return;
                }
                //跳转去实名
                Intent intent = new Intent(context, RealNameActivity.class);
                intent.putExtra("openmode", "pay");
                context.startActivity(intent);
            }
        } else if ("medium".equals(leLanAuthPay)) {
            // Medium mode: verified users still go through isRealPay, while IS_MEDIUM_COLSE lets
            // unverified users go straight to startPay, skipping the age check.
            Log.e(TAG, "pay:  LeLanConfig.is_real  >>>>     " + LeLanConfig.is_real);
            if (LeLanConfig.is_real || LeLanConfig.IS_MEDIUM_COLSE) {
                if (LeLanConfig.is_real) {
                    isRealPay(context, leLanPayParams);
                } else {
                    startPay(context, leLanPayParams);
                }
            } else {
                if ("display".equals(isVisitorPay)) {
                    Intent intent = new Intent(context, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    context.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(context, RealNameActivity.class);
                intent.putExtra("openmode", "pay");
                context.startActivity(intent);
            }
        } else {
            // Default branch, used when neither real-name setting matched: it requires a
            // successful init result. Payment starts when the user is verified or visitor pay is
            // not "display"; for example, an unverified user with visitor pay "display" gets
            // RealNameTrip instead.
            if (LeLanSDK.getInstance().getLeLanInitInfo().isResult()) {
                if (LeLanConfig.is_real || !"display".equals(isVisitorPay)) {
                    Log.e(TAG, "pay: 支付吊起");
                    startPay(context, leLanPayParams);
                } else {
                    Intent intent = new Intent(context, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    context.startActivity(intent);
                }
            } else {
                ToastUtil.showInfo(context, "请先初始化SDK");
            }
        }
    }

    /**
     * 实名用户支付逻辑
     */
    private void isRealPay(Context context, LeLanPayParams leLanPayParams) {
        // Payment goes straight through when IS_GROW_UP is set or the adult setting is anything
        // other than "display"; only otherwise is the server age check run.
        boolean isKGUP = LeLanConfig.IS_GROW_UP;
        String adultOff = LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult();

        if (isKGUP || !"display".equals(adultOff)) {
            startPay(context, leLanPayParams);
            return;
        }
        // While an age check is already in flight, the call returns and nothing is shown.
        if(canPay){

            checkAdultPay(context, leLanPayParams);

        }

    }

    /**
     * Requires a non-empty login token and account id; without them it returns silently before any
     * request is made.
     */
    private void startPay(Context mContext, LeLanPayParams leLanPayParams) {
        LeLanLog.e("开始支付");
       // A non-zero configured id takes precedence, and zero means unset, so the id is read
       // through Util instead; for example, ad_channel_id 37 becomes "37", while 0 uses the value
       // Util returns.
       String ad_channel_id = LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(mContext) : ""+LeLanConfig.ad_channel_id;
        String channel_id = LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(mContext) : ""+LeLanConfig.channel_id;
        String account_id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        // The token captured here is the one sent in the init request and in the payment URL;
        // after a refresh, startPay runs again and so reads the new token.
        String token = LeLanConfig.login_token;

        if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.isEmpty(account_id)){
            return;
        }

        Map<String,String> initparams = new HashMap<>();
        initparams.put("token",token);
        initparams.put("account_id",account_id);
        // role_level is always sent as "1" in the init request.
        initparams.put("role_level","1");

        AccountRequests.initWebPay(initparams, new WebPayInitCallback() {

            @Override
            public void getpayinitsuccess(WebPayInit webPayInit) {

                // Response codes: 0 proceeds by pay type, 1003 refreshes the token and reruns
                // startPay, 1006 switches account and 10001 toasts the server message; any other
                // code is ignored.
                int newcode = webPayInit.getCode();
                String newmsg = webPayInit.getMessage();

                if(newcode == 0){
                   String pay_code =  webPayInit.getData().getPay_type();

                   LeLanLog.d("WebPayActivity WebPayInitCallback pay_type ="+ pay_code);

                   // Only pay type "1" opens the payment page; type "4" and any other type are
                   // only logged.
                   if("1".equals(pay_code)){
                       Map<String, String> params = new HashMap<>();
                       params.put("token", token);
                       params.put("subject", leLanPayParams.getProductName());
                       // Price is divided by 100 and sent in Java's double text form: 600 gives
                       // "6.0", and 1 gives "0.01".
                       params.put("amount", leLanPayParams.getPrice() / 100.0 + "");
                       params.put("product_id", leLanPayParams.getProductId());
                       params.put("account_id", account_id);
                       params.put("srv_id", leLanPayParams.getServerId());
                       params.put("role_id", leLanPayParams.getRoleId() + "");
                       params.put("notify_url", leLanPayParams.getPayNotifyUrl());
                       params.put("exdata", leLanPayParams.getExtension());
                       params.put("ad_channel_id",""+ad_channel_id);
                       params.put("channel_id",""+channel_id);


                       // Any exception in this block, such as unparsable ad extension JSON, is
                       // printed and the payment page is not opened.
                       try{
                           // Each entry of the ad extension JSON object with a non-empty key and
                           // value is copied into params; because put replaces, a key that matches
                           // one set above overrides that value.
                           if(!TextUtils.isEmpty(leLanPayParams.getAdEctension())){
                               JSONObject jsoadEctension = new JSONObject(leLanPayParams.getAdEctension());

                               Iterator<String> keys = jsoadEctension.keys();

                               while (keys.hasNext()){
                                   String ex_key = keys.next();
                                   String ex_val = jsoadEctension.getString(ex_key);



                                   if(!TextUtils.isEmpty(ex_key) && !TextUtils.isEmpty(ex_val)){

                                       LeLanLog.d("WebPayActivity getpayinitsuccess value ="+ ex_val+" key="+ex_key);

                                       params.put(ex_key,ex_val);
                                   }
                               }

                           }

                           // The query string comes from WebServerApi.getPayUrlParams over the
                           // map; the full URL and the order object travel to WebPayActivity as
                           // intent extras.
                           String pay_url = ApiUrls.payWapUrl +"?"+ WebServerApi.getPayUrlParams(params);
                           LeLanLog.e("WebPayActivity initview: 支付URL  " + pay_url);


                           Intent intent = new Intent(mContext, WebPayActivity.class);
                           intent.putExtra("leLanPayParams", leLanPayParams);
                           intent.putExtra("pay_url", pay_url);
                           mContext.startActivity(intent);

                       }catch (Exception e){
                           e.printStackTrace();
                       }



                   }else if("4".equals(pay_code)){

                       LeLanLog.e("WebPayActivity setWebViewClient pay_type = 4  应用宝沙箱支付");
                   }else {

                       LeLanLog.e("WebPayActivity setWebViewClient pay_type = 其他 其他类型支付");
                   }

                }else if (newcode == 1003){
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                    // On success, the whole of startPay reruns with the refreshed token; a
                    // repeated 1003 starts another refresh and retry.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newtoken) {

                            LeLanLog.e("WebPayActivity RefreshTokenListener newtoken="+ newtoken);
                            startPay(mContext,leLanPayParams);

                        }

                        @Override
                        public void onRefreshFailure(int errorCode, String errorMsg) {
                            // Refresh failure: 1006 switches account, 10001 toasts the message and
                            // 1003 is only logged; any other code, including -1 for a failed
                            // request, does nothing.
                            if (errorCode == 1003) {
                                LeLanLog.d("WebPayActivity  refreshToken result code=" + errorCode + "token过期");
                            } else if (errorCode == 1006) {
                                LeLanSDK.getInstance().onSwitch((Activity) mContext);
                                LeLanLog.d("WebPayActivity  refreshToken result code=" + errorCode + "token非法");
                            } else if (errorCode == 10001) {
                                ToastUtil.showInfo(mContext, errorMsg);
                            }
                        }

                    });

                }else if(newcode == 1006){
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    // The cast requires mContext to be an Activity.
                    LeLanSDK.getInstance().onSwitch((Activity) mContext);

                }else if(newcode == 10001){

                    ToastUtil.showInfo(mContext, newmsg);
                }

            }

            @Override
            public void getpayiniterror() {

            }
        });

    }

    /**
     * 防沉迷检测
     */
    private void checkAdultPay(final Context mContext, final LeLanPayParams leLanPayParams) {
        // Cleared before the request so that repeated taps reach isRealPay but stop there until
        // this check answers.
        canPay = false;
        Map<String, String> params = new HashMap<>();
        // Same amount format as in startPay, for example 600 gives "6.0".
        params.put("amount", leLanPayParams.getPrice() / 100.0 + "");
        params.put("token", LeLanConfig.login_token);
        params.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        params.put("name", LeLanSDK.getInstance().getLoginData().getData().getName());
        // Codes: 1003 refreshes the token and reruns the check; 2212, 2213 and 2215 show
        // AdultPayHint with the server message; 2214 sends the user to real-name flow; any other
        // code starts payment.
        AccountRequests.queryScanVerify(params, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo mAllbackinfo) {
                int code = mAllbackinfo.getCode();
                String msg = mAllbackinfo.getMessage();
                Intent intent;
                if (code == 1003) {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", LeLanConfig.login_token);
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newtoken) {
                            // The rerun clears canPay again; a refresh failure shows nothing and
                            // leaves canPay as set below.
                            checkAdultPay(mContext,leLanPayParams);
                        }

                        @Override
                        public void onRefreshFailure(int errorCode, String errorMsg) {

                        }

                    });

                } else if (code == 2212) {
                    intent = new Intent(mContext, AdultPayHint.class);
                    intent.putExtra("pay_msg", msg);
                    mContext.startActivity(intent);

                } else if (code == 2213) {
                    intent = new Intent(mContext, AdultPayHint.class);
                    intent.putExtra("pay_msg", msg);
                    mContext.startActivity(intent);

                } else if (code == 2214) {
                    // Picks the real-name screen the same way as the unverified branches in pay.
                    String isVisitor = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay();
                    if ("display".equals(isVisitor)) {

                        intent = new Intent(mContext, RealNameTrip.class);
                        intent.putExtra("is_pay", true);
                        mContext.startActivity(intent);

                    } else {

                        intent = new Intent(mContext, RealNameActivity.class);
                        intent.putExtra("openmode", "pay");
                        mContext.startActivity(intent);

                    }

                } else if (code == 2215) {

                    intent = new Intent(mContext, AdultPayHint.class);
                    intent.putExtra("pay_msg", msg);
                    mContext.startActivity(intent);

                } else {
                    startPay(mContext, leLanPayParams);
                }
                // Set after every code, including 1003 before its refresh finishes; the retry then
                // clears it again.
                canPay = true;
            }

            @Override
            public void allbackinfoerror() {
                // Allow paying again after a failed check
                canPay = true;
            }
        });
    }
}
