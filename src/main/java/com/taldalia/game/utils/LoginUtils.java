/*
 * Turns server login replies into SDK state and screen navigation. loginToListen builds a
 * Loginlistener whose success handler branches on the reply code: 0 stores the token and real-name
 * and age flags in static LeLanConfig fields, may start CheckExitService and the TaskUtils and
 * PollingUtils timers, sends callbacks, then routes to register-success, phone binding, real-name
 * or announcement screens by the init settings. 1003 refreshes the token and logs in again with a
 * listener built the same way; 1006 and 2401 open the account login screen. Most branches read
 * LeLanSDK's init info, so it must be loaded before a reply arrives.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.AccountRegesterSuccess;
import com.taldalia.game.ui.activity.AnnouncementActivity;
import com.taldalia.game.ui.activity.NoGrowUpCanNotEnter;
import com.taldalia.game.ui.activity.PhoneBinding;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.utils.PollingUtils.PollingUtils;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录结果的公共处理。
 */
public class LoginUtils {

    private static final String TAG = "LoginUtils";

    private static LoginUtils loginUtils;

    private LoginUtils() {
    }

    public static LoginUtils getInstance() {
        // Second null check inside the lock keeps two racing threads from each building an
        // instance.
        if (loginUtils == null) {
            synchronized (UserUtils.class) {
                if (loginUtils == null) {
                    loginUtils = new LoginUtils();
                }
            }
        }
        return loginUtils;
    }

    /**
     * Builds a listener for login replies. btn is re-enabled once any reply arrives. dialog ==
     * null means the host activity is finished after routing. login (a registration) forces the
     * register callback below and opens the register-success screen.
     */
    public Loginlistener loginToListen(Activity context, Button btn, Dialog dialog, boolean login) {
        // Only onLoginSuccess dismisses the shared loading dialog and re-enables btn;
        // onLonginFailed just shows a toast.
        Loginlistener loginlistener = new Loginlistener() {
            @Override
            public void onLoginSuccess(final LoginData data) {
                DialogUtils.getInstance().dismissDialog();
                if (btn != null) { //防止连点
                    btn.setClickable(true);
                }
                int code = data.getCode();
                String msg = data.getMessage();
                LeLanLog.d("AccountLogin onLoginSuccess code=" + code + " msg=" + msg);
                LoginData.DataBean dataBean = data.getData();
                switch (code) {
                    case 0:
                        if (dataBean != null) {
                            String login_token = dataBean.getToken();
                            boolean is_real = dataBean.isIs_real();
                            String phone_number = dataBean.getPhone_number();
                            // Reset on every successful login so flags from an earlier account do
                            // not carry over; IS_GROW_UP is not reset here and keeps its old value
                            // for an unverified user.
                            LeLanConfig.login_token = login_token;
                            LeLanConfig.SWITCH_ACCOUNT = false;
                            LeLanConfig.is_real = is_real;
                            LeLanConfig.IS_MEDIUM_COLSE = false;  //medium下实名弹框 是否关闭
                            LeLanConfig.IS_NO_GROW_UP_MODEL = false;
                            LeLanConfig.IS_CLICK = false;
                            if (is_real) { //实名用户后再判断是否已成年
                                // Age is read only for verified users; under 18 triggers the
                                // play-window check, 18 and over sets IS_GROW_UP.
                                int age = dataBean.getAge(); //已实名用户年龄
                                if (age < 18) {  //是未成年 需要判断当前时间能否游戏
                                        // Window bounds come from init info as date-time strings;
                                        // only their hour and minute are passed to
                                        // isCurrentInTimeScope below.
                                        long lelanNonageTimeSt = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st(), "yyyy-MM-dd HH:mm:ss");
                                        long lelanNonageTimeEnd = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end(), "yyyy-MM-dd HH:mm:ss");
                                        long longTs;
                                        // Server time arrives in seconds and is turned into
                                        // milliseconds: ts 1500 becomes 1500000; an empty ts gives
                                        // 0.
                                        if (TextUtils.isEmpty(data.getData().getTs())) {
                                            longTs = 0;
                                        } else {
                                            longTs = Long.valueOf(data.getData().getTs()) * 1000L;
                                        }

                                        // The window applies only when lelanAdult is display and
                                        // both bounds parsed to positive values; inside it the
                                        // blocking screen opens over the host, otherwise
                                        // getSDKTimes runs with type 2, and either way the success
                                        // path continues below.
                                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                                            if (lelanNonageTimeSt > 0 && lelanNonageTimeEnd > 0) {
                                                boolean isRange = TimeUtils.isCurrentInTimeScope(TimeUtils.getTime(lelanNonageTimeSt).hour, TimeUtils.getTime(lelanNonageTimeSt).minute,
                                                        TimeUtils.getTime(lelanNonageTimeEnd).hour, TimeUtils.getTime(lelanNonageTimeEnd).minute, longTs);
                                                if (isRange) {
                                                StartActivityUtil.activityJumpNotFinish(context, NoGrowUpCanNotEnter.class);
                                            } else {//不在范围内
                                                    SDKTimesUtils.getInstance().getSDKTimes(context, "2");
                                                }
                                            } else {
                                                SDKTimesUtils.getInstance().getSDKTimes(context, "2");
                                            }
                                        }

                                        LeLanConfig.IS_GROW_UP = false;
                                } else {
                                    LeLanConfig.IS_GROW_UP = true;
                                }
                            }

                            // && binds tighter than ||, so monitoring starts for an unverified
                            // user whose visitor duration is not "0", or for anyone whose
                            // IS_GROW_UP is false; a verified adult gives false || false and
                            // starts nothing.
                            if (!is_real && !LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration().equals("0") || !LeLanConfig.IS_GROW_UP) {
                                //开启退出监听服务
                                Intent startIntent = new Intent(context, CheckExitService.class);
                                context.startService(startIntent);
                                TaskUtils.getInstance().setTime();
                                PollingUtils.getInstance(context).setCountTimer();
                            }
                            // Callback 4 reports every successful login that has data; 21 follows,
                            // after recording cache type 2, when the reply marks a registration
                            // login or this listener was built for registration.
                            GeneralUtils.sendMessageToCallback(4, data);
                            if (dataBean.isIs_reg_login() || login) {
                                RegisterCacheUtils.getInstance().addRegisterCache(context, data.getData().getAccount_id(), 2);
                                GeneralUtils.sendMessageToCallback(21, data);
                            }

                            String bindPhone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
                            String opencardname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
                            LeLanLog.d("AccountLogin shushuuuuu cardauthname=" + opencardname);
                            // When RegisterCacheUtils reports no cache for this context, the login
                            // is still recorded with type 1 and reported with callback 21.
                            if (!RegisterCacheUtils.getInstance().isExistRegisterCacle(context)) {
                                //发送注册数据
                                RegisterCacheUtils.getInstance().addRegisterCache(context, data.getData().getAccount_id(), 1);
                                GeneralUtils.sendMessageToCallback(21, data);
                            }
                            // A registration first shows its name and password; that screen routes on.
                            if (login) {
                                // The register-success screen reads name and password from the
                                // account UserUtils holds for this id, so that account must be
                                // saved before the reply; the host is finished here whatever
                                // dialog is.
                                SelectPhone saved = UserUtils.getInstance().getThisUser(context, dataBean.getAccount_id());
                                Intent intent = new Intent(context, AccountRegesterSuccess.class);
                                intent.putExtra("is_real", is_real);
                                intent.putExtra("name", saved.getName());
                                intent.putExtra("password", saved.getPassword());
                                intent.putExtra("phone_number", phone_number);
                                context.startActivity(intent);
                                context.finish();
                                return;
                            }
                            // Phone binding comes first when no number is on file and bind_phone
                            // is hard or medium; any other value moves on to the real-name checks.
                            if (TextUtils.isEmpty(phone_number)) {
                                if ("hard".equals(dataBean.getBind_phone()) || "medium".equals(dataBean.getBind_phone())) {
                                    Intent intent = new Intent(context, PhoneBinding.class);
                                    intent.putExtra("is_real", is_real);
                                    context.startActivity(intent);
                                    if (dialog == null) {
                                        context.finish();
                                    }
                                    return;
                                }
                            }

                            // With forced real-name on, an unverified user goes to getSDKTimes
                            // type 1 when the visitor setting is display, else to
                            // RealNameActivity; a verified user sees the announcement only if
                            // notices are on and isNoticeDay is true. Each branch from here
                            // finishes the host when dialog is null and returns.
                            if ("display".equals(opencardname)) {
                                LeLanLog.d("LoginUtils", "后端开启 强制实名认证");
                                LeLanLog.d("AccountLogin is_real=" + is_real);
                                if (!is_real) {
                                    LeLanLog.d("没有进行实名认证的用户 跳转实名认证界面");
                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                        SDKTimesUtils.getInstance().getSDKTimes(context, "1");
                                    } else {
                                        Intent intent = new Intent(context, RealNameActivity.class);
                                        intent.putExtra("openmode", "login");
                                        context.startActivity(intent);
                                    }
                                    if (dialog == null) {
                                        context.finish();

                                    }
                                    return;
                                } else {
                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                                        if (SharedPreferencesUtils.isNoticeDay(context)) {
                                            Intent intent = new Intent(context, AnnouncementActivity.class);
                                            context.startActivity(intent);

                                            if (dialog == null) {
                                                context.finish();
                                            }
                                            return;
                                        } else {
                                            if (dialog == null) {
                                                context.finish();

                                            }
                                            return;
                                        }
                                    } else {
                                        if (dialog == null) {
                                            context.finish();
                                        }
                                        return;
                                    }
                                }
                            } else {
                                // In gentle auth mode an unverified user is let through:
                                // getSDKTimes type 1 if the visitor setting is display, else the
                                // announcement or nothing; other modes route unverified users as
                                // the forced branch does.
                                if (!is_real) { //未实名
                                    LeLanLog.d("AutomaticLogin is_real = " + is_real);
                                    if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null
                                            && "gentle".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())) {  //温和版
                                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                                SDKTimesUtils.getInstance().getSDKTimes(context, "1");
                                                if (dialog == null) {
                                                    context.finish();
                                                }
                                                return;
                                            } else {
                                                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && SharedPreferencesUtils.isNoticeDay(context)) { //有公告 走公告流程
                                                    Intent intent = new Intent(context, AnnouncementActivity.class);
                                                    context.startActivity(intent);
                                                    if (dialog == null) {
                                                        context.finish();
                                                    }
                                                    return;
                                                } else { //不同时开启
                                                    if (dialog == null) {
                                                        context.finish();
                                                    }
                                                    return;
                                                }

                                            }
                                    } else {
                                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                                SDKTimesUtils.getInstance().getSDKTimes(context, "1");
                                            } else {
                                                Intent intent = new Intent(context, RealNameActivity.class);
                                                intent.putExtra("openmode", "login");
                                                context.startActivity(intent);
                                            }
                                            if (dialog == null) {
                                                context.finish();
                                            }
                                            return;
                                    }
                                } else { //实名用户
                                    // Verified users follow the same announcement rule as in the
                                    // forced branch.
                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())) {
                                        if (SharedPreferencesUtils.isNoticeDay(context)) {
                                            Intent intent = new Intent(context, AnnouncementActivity.class);
                                            context.startActivity(intent);
                                            if (dialog == null) {
                                                context.finish();
                                            }
                                            return;
                                        } else {
                                            if (dialog == null) {
                                                context.finish();
                                            }
                                            return;
                                        }
                                    } else {
                                        if (dialog == null) {
                                            context.finish();
                                        }
                                        return;
                                    }
                                }
                            }

                        } else {
                            // Code 0 without data has nothing to store, so only the server message
                            // is shown.
                            ToastUtil.showInfo(context, msg);
                        }
                        break;
                    case 1000: //参数错误
                        ToastUtil.showInfo(context, "参数错误");
                        break;
                    case 1006:
                        // Opens the login screen without finishing the host, turns auto login off
                        // and closes the dialog if it is showing.
                        StartActivityUtil.activityJumpNotFinish(context, AccountLogin.class);
                        LeLanConfig.AUTO_FLAG = false;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        LeLanLog.d("AutoMaticLoginDialog code=" + code + "Token非法");
                        break;
                    case 2401:
                        ToastUtil.showInfo(context, "获取账号信息失败");
                        StartActivityUtil.activityJumpNotFinish(context, AccountLogin.class);
                        // Returning here has the same effect as break, since nothing follows the
                        // switch.
                        return;
                    case 1003:
                        final Map<String, String> timeurlsMap = new HashMap<>();
                        String oldToken = LeLanConfig.login_token;
                        timeurlsMap.put("token", oldToken);
                        // On a new token the login is sent again with request type 3 and a fresh
                        // listener from this method, passing no button since btn is already
                        // clickable; another 1003 repeats the refresh. Channel ids of 0 in
                        // LeLanConfig fall back to the values Util reads from JSON.
                        RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                            @Override
                            public void onRefreshSuccess(String token) {
                                Map<String, String> loginUrlsMap = new HashMap<>();
                                loginUrlsMap.put("token", token);
                                loginUrlsMap.put("ad_channel_id", "" + (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(context) : LeLanConfig.ad_channel_id));
                                loginUrlsMap.put("channel_id", "" + (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(context) : LeLanConfig.channel_id));
                                AccountRequests.login(context, loginUrlsMap, 3, loginToListen(context, null, dialog, login));

                            }

                            @Override
                            public void onRefreshFailure(int code, String msg) {
                                // A failed refresh opens the login screen without finishing the
                                // host or showing the reason.
                                StartActivityUtil.activityJumpNotFinish(context, AccountLogin.class);
                            }
                        });
                        LeLanLog.d("AutoMaticLoginDialog code=" + code + "token过期");
                        break;
                    default:
                        ToastUtil.showInfo(context, msg);
                        break;
                }

            }

            @Override
            public void onLonginFailed(String errorMsg) {
                // An empty message is replaced by the localized lelangf_net_request_error string;
                // any other text is shown as it is.
                if (errorMsg.equals("")) {
                    ToastUtil.showInfo(context, LanguageUtil.showString(context, "lelangf_net_request_error"));
                } else {
                    ToastUtil.showInfo(context, errorMsg);
                }
            }
        };
        return loginlistener;
    }
}
