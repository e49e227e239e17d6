/*
 * Runs a one-tap phone-number login through the CtAuth SDK and hands the result to the game's
 * account server. init configures the SDK with the one-key app id and secret from the common
 * parameters, and it stores the static context that every later step uses. For that reason init
 * must run before requestPreLogin. requestPreLogin pre-checks the number, then opens the SDK auth
 * page, with its layout and operator-specific privacy text built by the two config helpers. A
 * successful auth result goes to login, which posts the access and auth codes with the shared
 * listener. Every failure, switch-account or close action falls back to AccountLogin and closes
 * the auth page.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.google.gson.Gson;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.TYResultBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.AnnouncementActivity;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

/**
 * appid and appsecret belong to the instance, but the context and the settings read during login
 * are static, because the static SDK callbacks and the static listener below must reach them.
 */
public class AKeyLoginUtils {

    private static final String TAG = "AKeyLoginUtils";

    public static AKeyLoginUtils instance;
    private String appid;
    private String appsecret;
    /**
     * Assigned by init before its null check, so it stays null until init has run. Every report,
     * activity jump and SDK call in this class reads it.
     */
    private static Activity mContext;
    private boolean isPre = true;
    private static String logo;
    private static String bind_phone;
    /**
     * Copied from the init info by login, or nulled there. The listener compares it with "display"
     * to decide whether an unverified user always gets the real-name screen.
     */
    private static String cardauthname;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on later
     * calls.
     */
    public static AKeyLoginUtils getInstance() {
        if (instance == null) {
            instance = new AKeyLoginUtils();
        }
        return instance;
    }

    /**
     * Silently skips SDK initialisation when the context is null or either credential is empty.
     * requestPreLogin then catches missing credentials with its own check.
     */
    public void init() {
        appid = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appId();
        appsecret = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appsecret();
        mContext = LeLanSDK.getInstance().getContext();

        if (mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appsecret)) {
            return;
        }
        //初始化天翼SDK
        CtAuth.getInstance().init(mContext, appid, appsecret, false);
    }

    /**
     * 预登录，成功后唤起授权页
     */
    public void requestPreLogin() {
        // Reported before any check, so every attempt is logged, even one that fails at once for
        // lack of credentials.
        ReportLog.reportLoadingLog("", 9, "SDK_CALL_SHANYAN", "调用闪验", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext));
        // Read again from the common parameters instead of from the appid and appsecret fields, so
        // this check sees the current values rather than those captured by init.
        String appID = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appId();
        String appSecret = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appsecret();

        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appSecret)) {
            ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_ADVANCE_LANDING_FAILURE", "闪验预登陆失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n，失败的原因返回:获取到appid或者appsecret为空");
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            return;
        }

        // Pre-login is asynchronous. The listener receives a JSON string, which is parsed into
        // TYResultBean.
        CtAuth.getInstance().requestPreLogin(null, new ResultListener() {
            @Override
            public void onResult(String results) {
                LeLanLog.e("天翼SDK预登录结果:" + results);
                TYResultBean resultBean = null;
                // Parse errors are swallowed and treated like a null bean, so a malformed reply
                // takes the failure branch instead of throwing inside the SDK callback.
                try {
                    resultBean = new Gson().fromJson(results, TYResultBean.class);
                } catch (Exception e) {
                    resultBean = null;
                }
                // Only result 0 counts as success. For example, result 80200 and an unparseable
                // string both open AccountLogin and return here, so the auth page is never shown.
                // No finishAuthActivity is needed yet, because the auth page is not open.
                if (resultBean == null || resultBean.getResult() != 0) {
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_ADVANCE_LANDING_FAILURE", "闪验预登陆失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n解析失败：" + results);
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    return;
                }

                ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_ADVANCE_LANDING_SUCCESS", "闪验预登陆成功", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n预登陆成功返回值：" + results);
                // The pre-login data, including its operator type, is passed on because it selects
                // the privacy sentence of the auth page.
                openAuthActivity_Dynamical(resultBean.getData());
            }
        });
    }

    /**
     * 唤起授权页
     **/
    public static void openAuthActivity_Dynamical(TYResultBean.DataBean data) {
        // The page config maps the layout's views by id, and the view config adds the
        // operator-dependent text. A single listener then handles every outcome of the opened
        // page.
        AuthPageConfig authPageConfig = getAuthPageConfig();
        AuthViewConfig authViewConfig_Dynamical = getAuthViewDynamicConfig(data);
        CtAuth.getInstance().openAuthActivity(mContext, authPageConfig, authViewConfig_Dynamical, new ResultListener() {
            @Override
            public void onResult(String results) {
                // 解析 results
                LeLanLog.e("result ----------> " + results);
                TYResultBean resultBean = null;
                try {
                    resultBean = new Gson().fromJson(results, TYResultBean.class);
                } catch (Exception e) {
                    resultBean = null;
                }

                // The auth page is already open at this point, so each exit except success both
                // opens AccountLogin and calls finishAuthActivity.
                if (resultBean == null) {
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_LOGIN_FAILURE", "闪验登录失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n解析失败：" + results);
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    CtAuth.getInstance().finishAuthActivity();
                    return;
                }

                // Per their report events, 80201 is a switch-account click and 80200 is a close
                // click. The two are logged separately but end the same way.
                if (resultBean.getResult() == 80201 || resultBean.getResult() == 80200) {
                    if (resultBean.getResult() == 80201) {
                        ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_CLICK_SWITCH_BUTTON", "闪验登录_点击切换账号", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n用户点击切换账号：" + results);
                    } else {
                        ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_CLICK_CLOSE_BUTTON", "闪验登录_点击关闭", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n用户点击关闭页面：" + results);
                    }
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    CtAuth.getInstance().finishAuthActivity();
                } else if (resultBean.getResult() == 0) {
                    // On success, the auth page stays open while login sends the codes to the
                    // server. From then on, closing the page is left to login's early exits and to
                    // loginlistener.
                    login(resultBean);
                } else {
                    // Like the other failure paths, this one opens account login and closes the
                    // auth page.
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_LOGIN_FAILURE", "闪验登录失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n返回其他错误码：" + results);
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    CtAuth.getInstance().finishAuthActivity();
                }
            }
        });
    }

    /**
     * Set by login from the init info. It decides whether logo, bind_phone and cardauthname are
     * copied or cleared.
     */
    private static Boolean result;
    private static String auth_name;

    /**
     * Shared callback for every one-key login request. A failure callback opens account login and
     * closes the auth page.
     */
    private static Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLonginFailed(String s) {
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            CtAuth.getInstance().finishAuthActivity();
        }

        @Override
        public void onLoginSuccess(LoginData loginData) {
            // The server reply has its own code, separate from the SDK result. Only 0 is a login.
            // Any other code shows the server message and returns to AccountLogin.
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            Log.e(TAG, "onPostExecute: code" + code);
            if (code == 0) {
                String token = data.getToken();
                boolean is_real = data.isIs_real();
                String ts = data.getTs();
                String phone_number = data.getPhone_number();
                String account_id = data.getAccount_id();
                String name = data.getName();
                String user_type = data.getUser_type();
                String tick = data.getTick();
                //成功
                GeneralUtils.sendMessageToCallback(4, loginData);
                //注册登录提示信息
                if (data.isIs_reg_login()) {
                    //sdk打点注册登录
                    GeneralUtils.sendMessageToCallback(21, loginData);
                    // Registration logins and normal logins differ only in the extra callback and
                    // in the event reported. Both branches close the auth page before any
                    // follow-up screen opens.
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_REGISTER_SUCCESS", "闪验注册登录成功", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n闪验注册登录成功：" + loginData.toString());
                    CtAuth.getInstance().finishAuthActivity();
                } else {
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_LOGIN_SUCCESS", "闪验正常登录成功:", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n闪验正常登录成功返回值：" + result);
                    CtAuth.getInstance().finishAuthActivity();
                }
                // Under "display", any unverified user gets RealNameActivity in login mode.
                // Otherwise the real-name screen depends on the auth-name setting. For example,
                // with cardauthname null, is_real false and an auth name other than "hard" or
                // "medium", only the announcement check runs.
                if ("display".equals(cardauthname)) {
                    //实名按钮可见
                    if (!is_real) {
                        //未实名，打开实名认证界面
                        Intent intent1 = new Intent(mContext, RealNameActivity.class);
                        intent1.putExtra("openmode", "login");
                        mContext.startActivity(intent1);
                    } else {
                        // The announcement opens only when the notice setting is "display" and
                        // SharedPreferencesUtils.isNoticeDay agrees. The same test is repeated in
                        // each branch that skips the real-name screen.
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {
                            Intent intent = new Intent(mContext, AnnouncementActivity.class);
                            mContext.startActivity(intent);
                        }
                    }

                } else {
                    if (!is_real) {
                        LeLanLog.d("AKeyLoginUtils 强制实名认证没有开启");
                        // Both "hard" and "medium" force the real-name screen for an unverified
                        // user. Any other value, including null, skips it.
                        if ("hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName()) ||
                                "medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())
                        ) {
                            //未实名，打开实名认证界面
                            Intent intent1 = new Intent(mContext, RealNameActivity.class);
                            intent1.putExtra("openmode", "login");
                            mContext.startActivity(intent1);
                        } else {
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {
                                Intent intent = new Intent(mContext, AnnouncementActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(mContext)) {
                            Intent intent = new Intent(mContext, AnnouncementActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }

            } else {
                //错误
                ToastUtil.showInfo(mContext, message);
                // The server message has already been toasted above, so the user sees why before
                // being returned to AccountLogin.
                StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                CtAuth.getInstance().finishAuthActivity();
            }
        }
    };

    /**
     * Refreshes the static copies of the init settings first, so the listener reads values from
     * this login and not from an earlier one. It then validates the codes before any request is
     * sent.
     */
    private static void login(TYResultBean resultBean) {

        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();

        // When the init info reports no result, all three settings become null. cardauthname then
        // fails the "display" test in the listener, and the auth-name rule decides.
        if (result) {
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
        } else {
            logo = null;
            bind_phone = null;
            cardauthname = null;
        }

        if (resultBean.getData() != null) {

            String appID = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appId();
            String appSecret = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appsecret();

            // Any empty access code, auth code, app id or secret aborts with a localized error
            // toast instead of sending an incomplete request. The else branch below takes the same
            // exit when data is null.
            if (TextUtils.isEmpty(resultBean.getData().getAccessCode()) || TextUtils.isEmpty(resultBean.getData().getAuthCode()) || TextUtils.isEmpty(appID) || TextUtils.isEmpty(appSecret)) {
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_get_message_error"));
                StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                CtAuth.getInstance().finishAuthActivity();
                return;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("onekey_app_id", appID);
            paramsMap.put("onekey_app_secret", appSecret);
            paramsMap.put("accessCode", resultBean.getData().getAccessCode());
            paramsMap.put("authCode", resultBean.getData().getAuthCode());
            // A configured channel id of 0 counts as unset, and the value is then read through
            // Util's JSON helper. For example, ad_channel_id 0 sends the helper's value, while
            // ad_channel_id 12 sends "12". channel_id on the next line follows the same rule.
            paramsMap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0) ? Util.getADChannelIDFromJSON(LeLanSDK.getInstance().getContext()) + "" : LeLanConfig.ad_channel_id + "");
            paramsMap.put("channel_id", (LeLanConfig.channel_id == 0) ? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()) + "" : LeLanConfig.channel_id + "");
            // Every outcome of this request arrives in the shared loginlistener, which from here
            // on is responsible for closing the auth page.
            AccountRequests.login(mContext, paramsMap, 4, loginlistener);
        } else {
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_get_message_error"));
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            CtAuth.getInstance().finishAuthActivity();
        }
    }

    /**
     * Looks up each layout and view id by resource name through ResourceUtil instead of by R
     * constants, then passes them to the SDK page builder.
     */
    private static AuthPageConfig getAuthPageConfig() {

        int activityLayoutId = ResourceUtil.getLayoutId(mContext, "lelangf_activity_a_key_to_login");
        int id_nav_goback = ResourceUtil.getId(mContext, "ct_account_nav_goback");
        int id_account = ResourceUtil.getId(mContext, "ct_account_desensphone");
        int id_switchAccLayout = ResourceUtil.getId(mContext, "ct_account_other_login_way");
        int id_switchAcc = ResourceUtil.getId(mContext, "ct_account_brand_view");
        int id_loginBtn = ResourceUtil.getId(mContext, "ct_account_login_btn");
        int id_loading = ResourceUtil.getId(mContext, "ct_account_login_loading");
        int id_loginText = ResourceUtil.getId(mContext, "ct_account_login_text");
        int id_authCheckbox = ResourceUtil.getId(mContext, "ct_auth_privacy_checkbox");
        int id_protocol = ResourceUtil.getId(mContext, "ct_auth_privacy_text_dynamic");

        int privacyDialogLayoutId = ResourceUtil.getLayoutId(mContext, "lelangf_ct_account_privacy_dialog_dynamic");
        int id_dialog = ResourceUtil.getId(mContext, "ct_account_dialog_privacy_dynamic");
        int id_dialok = ResourceUtil.getId(mContext, "ct_account_dialog_confirm");
        int id_dialcancel = ResourceUtil.getId(mContext, "ct_account_dialog_cancel");

        int webviewLayoutId = ResourceUtil.getLayoutId(mContext, "lelangf_ct_account_privacy_webview_activity");
        int id_webviewGoBack = ResourceUtil.getId(mContext, "ct_account_webview_goback");
        int id_webviewTitle = ResourceUtil.getId(mContext, "ct_account_progressbar_gradient");
        int id_webview = ResourceUtil.getId(mContext, "ct_account_webview");

        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(activityLayoutId)
                .setAuthActivityViewIds(
                        id_nav_goback, id_account,
                        id_switchAcc, id_loginBtn,
                        id_loading, id_loginText,
                        id_switchAccLayout, id_authCheckbox,
                        id_protocol)
                /*参数1：隐私协议弹窗布局layout对应的id
                 * 参数2：隐私协议弹窗id
                 * 参数3：隐私协议弹窗的「取消」按钮id
                 * 参数4：隐私协议弹窗的「确定」按钮id*/
                .setPrivacyDialogLayoutId(privacyDialogLayoutId)
                .setPrivacyDialogViewIds(id_dialog, id_dialcancel, id_dialok)
                .setWebviewActivityLayoutId(webviewLayoutId)
                .setWebviewActivityViewIds(id_webviewGoBack, id_webviewTitle, id_webview)
                .build();
    }


    /**
     * The protocol link spans and their colour are fixed values. Only the privacy sentence changes
     * with the operator type from pre-login.
     */
    private static AuthViewConfig getAuthViewDynamicConfig(TYResultBean.DataBean data) {
        AuthViewConfig.Builder builder = new AuthViewConfig.Builder()
                .setCtAccountPrivacyProtocolLink(2, 15, 0XFF28A5E2)
                .setDialogCtAccountPrivacyProtocolLink(5, 18, 0XFF28A5E2);

        // Without data or an operator type, AccountLogin is opened, and the builder is returned
        // without a privacy text view set.
        if (data == null || data.getOperatorType() == null) {
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
        } else {
            // CT, CU and CM each pick their own agreement wording, and any other code gets the CT
            // wording. All four use the same view id, colour value and text size 14.
            if (data.getOperatorType().equals("CT")) {
                builder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《天翼账号服务与隐私协议》并授权示例科技获取本机号码", 0XFF919191, 14);
            } else if (data.getOperatorType().equals("CU")) {
                builder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《中国联通服务与隐私协议》并授权示例科技获取本机号码", 0XFF919191, 14);
            } else if (data.getOperatorType().equals("CM")) {
                builder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《中国移动服务与隐私协议》并授权示例科技获取本机号码", 0XFF919191, 14);
            } else {
                builder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《天翼账号服务与隐私协议》并授权示例科技获取本机号码", 0XFF919191, 14);
            }
        }

        return builder.build();
    }


}
