/*
 * Acts as the entry point holding the SDK's shared state: the game's activity and listener, the
 * server's init reply, login data and common request parameters. initData must run first; it
 * stores the activity and listener, fills static config, builds the common parameters and starts
 * the init request. onInit turns that request's reply into a maintenance screen, an update screen
 * or an init-success call. login, pay, scan and the other entry points then read this state, and
 * onSwitch clears its login parts.
 */
package com.taldalia.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.crash.CrashHandler;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.CommonParameter;
import com.taldalia.game.bean.CommonParameterBuilder;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.dialog.AutomaticLoginDialog;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.listener.ScanVerifyListener;
import com.taldalia.game.net.ApiUrls;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.ForumActivity;
import com.taldalia.game.ui.activity.SystemmaintenanceActivity;
import com.fendavel.tools.ApplicationInformationUtils;
import com.taldalia.game.dialog.MaintenanceDialog;
import com.taldalia.game.ui.activity.UpdateActivity;
import com.taldalia.game.utils.AKeyLoginUtils;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.CaptchaUtils;
import com.taldalia.game.utils.DBUtils;
import com.taldalia.game.utils.PayUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.UserUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.utils.log.LeLanLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LeLan 渠道 SDK 入口：初始化、登录结果、切换账号、退出、支付与其他功能
 */
public class LeLanSDK {
    private static LeLanSDK instance;
    /**
     * Activity passed to initData; onInit and openForum start screens from it, so both need
     * initData to have run.
     */
    private Activity context;
    private ILeLanSDKListener listener;
    /**
     * Starts as an empty info object so login can read it before the init reply arrives; onInit
     * replaces it only on a successful reply.
     */
    private LeLanInitInfo leLanInitInfo = new LeLanInitInfo();
    /**
     * Null until setLoginData is called, and null again after onSwitch.
     */
    private LoginData loginData;
    private CommonParameter commonParameter;
    private Announcement announcement;

    public static synchronized LeLanSDK getInstance() {
        if (instance == null) {
            instance = new LeLanSDK();
        }
        return instance;
    }

    /**
     * Installs the crash handler from the application, independent of initData.
     */
    public void lelanApplicationInit(Application application) {
        CrashHandler.init(application);
    }

    /**
     * serverType 2001 正式 / 2002 测试；screenType 1001 竖屏 / 1002 横屏
     */
    public void initData(Activity activity, int serverType, int screenType, ILeLanSDKListener listener) {
        // Stored first because the init reply later uses both to start screens and report results.
        this.context = activity;
        this.listener = listener;
        LeLanCode.SERVER_TYPE = serverType;
        LeLanConfig.screen_orientation = screenType;
        // Project ID is read as an int and turned into a string; the other values are read as
        // strings by key.
        commonParameter = new CommonParameterBuilder()
                .setProjectId(Util.getIntDataFromXML(activity, "LeLanProjectId") + "")
                .setAppId(Util.getStringDataFromXML(activity, "LeLanAppId"))
                .setApp_secret(Util.getStringDataFromXML(activity, "LeLanAppSecret"))
                .setSdkVer(LeLanConfig.lelan_version)
                .setAd_channel_id(Util.initADConfig(activity))
                .setOnekeyLoginAppId(Util.getStringDataFromXML(activity, "LeLanOneKeyAppId"))
                .setOneKeyLoginAppsecret(Util.getStringDataFromXML(activity, "LeLanOneKeyAppSecret"))
                .createCommonParameter();
        ApiUrls.setBaseUrl(Util.getStringDataFromXML(activity, "LeLanServerUrl"));
        DBUtils.getInstance().creads(activity);
        ApplicationInformationUtils.getInstance().initServerDevStr(activity, devStr -> IntegratedataSDK.getInstance().setServerDevStr(devStr, activity));
        IntegratedataSDK.getInstance().initParams(activity);
        // The init request is sent with empty parameters; its result is cast to the init info type
        // and handed to onInit in the post-execute step.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground() {
            @Override
            public Object doInBackground(IPublishProgress progress, Object[] params) {
                return WebServerApi.init(new HashMap<String, String>());
            }
        }).setPostExecute(new IPostExecute() {
            @Override
            public void onPostExecute(Object o) {
                onInit((LeLanInitInfo) o);
            }
        }).start();
    }

    private void onInit(LeLanInitInfo info) {
        // A null or failed reply reports code 2 with the reply's message, or "init failed" when
        // there is no reply, and keeps the previous init info.
        if (info == null || !info.isResult()) {
            LeLanLog.e("LeLanSDK init failed");
            listener.onResult(2, info == null ? "init failed" : info.getMessage());
            return;
        }
        leLanInitInfo = info;
        // One-key login is prepared only when the server names it as the first page.
        if ("one_key_login".equals(info.getLeLanFirstPage())) {
            AKeyLoginUtils.getInstance().init();
        }
        // Maintenance wins over a forced update: a reply with both "display" and "1" only opens
        // the maintenance screen, and onInitSuccess is called only when neither applies.
        if ("display".equals(info.getLeLanMainTain())) {
            context.startActivity(new Intent(context, SystemmaintenanceActivity.class));
        } else if ("1".equals(info.getLelanIsForceUp())) {
            context.startActivity(new Intent(context, UpdateActivity.class));
        } else {
            listener.onInitSuccess(0, "init success");
        }
    }

    /**
     * 打开登录页：有保存的token时先自动登录
     */
    public void login(Context context) {
        // context must be an Activity because of the casts below. While maintenance is on, a
        // dialog that only dismisses itself is shown and no login starts.
        if ("display".equals(leLanInitInfo.getLeLanMainTain())) {
            final MaintenanceDialog dialog = new MaintenanceDialog(context);
            dialog.setmOnExitDialogListener(dialog::dismiss);
            dialog.show();
            return;
        }
        List<SelectPhone> saved = UserUtils.getInstance().getSelecPhoneList((Activity) context);
        // Only the first saved account is checked; if it has a token, auto login opens and
        // AUTO_FLAG is set, skipping the other routes.
        if (saved.size() > 0 && !TextUtils.isEmpty(saved.get(0).getToken())) {
            LeLanConfig.AUTO_FLAG = true;
            new AutomaticLoginDialog((Activity) context).show();
            return;
        }
        if ("one_key_login".equals(leLanInitInfo.getLeLanFirstPage())) {
            AKeyLoginUtils.getInstance().requestPreLogin();
            return;
        }
        // Fallback: the account login screen, opened without finishing the current activity.
        StartActivityUtil.activityJumpNotFinish((Activity) context, AccountLogin.class);
    }

    /**
     * 切换账号：清除登录状态并通知游戏
     */
    public void onSwitch(Activity activity) {
        // Clears the login token and login data and finishes the tracked activities before telling
        // the game, so the game's handler sees a logged-out state.
        LeLanConfig.SWITCH_ACCOUNT = true;
        LeLanConfig.login_token = "";
        loginData = null;
        ActivityUtil.getInstance().finishAllActivity();
        if (listener != null) {
            listener.onSwitch();
        }
    }

    public void exit(Context context, final ILeLanSDKListener exitListener) {
        // Only asks the user; on confirm it calls exit(0, "exit") on the listener given here, not
        // the one from initData, and does nothing more itself. Cancel just closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitListener.exit(0, "exit");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void pay(Context context, LeLanPayParams params) {
        PayUtils.getInstance().pay(context, params);
    }

    public void payCallBack(String orderId, int price, String productId, String productName) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", price);
        extra.put("productId", productId);
        extra.put("productName", productName);
        // Packs price and product into a JSON string as the extra argument, with code 0; price 600
        // with product "p1" named "Gems" gives {"price":600,"productId":"p1","productName":"Gems"}
        // in some key order. Needs the listener from initData.
        listener.onPaySuccess(orderId, 0, "pay success", new JSONObject(extra).toString());
    }

    public void getAgeInfo(GetAgeListener ageListener) {
        // Uses the current login token, which is empty after onSwitch.
        AccountRequests.getAgeInfo(LeLanConfig.login_token, ageListener);
    }

    public void scan(final Activity activity, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LeLanConfig.login_token);
        params.put("qr_code", code);
        // Sends the login token with the scanned code; on success the server's message is shown as
        // a toast in the given activity.
        AccountRequests.scanVerify(params, new ScanVerifyListener() {
            @Override
            public void scanVerifySuccess(Allbackinfo info) {
                ToastUtil.showInfo(activity, info.getMessage());
            }
        });
    }

    public void setGameToken(String token) {
        LeLanConfig.game_token = token;
    }

    public void openForum() {
        // Starts the forum screen from the activity stored by initData.
        context.startActivity(new Intent(context, ForumActivity.class));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the captcha helper receives its result; onDestroy forwards cleanup the same
        // way.
        CaptchaUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs the request code; no permission result is acted on.
        LeLanLog.d("onRequestPermissionsResult requestCode=" + requestCode);
    }

    public void onDestroy() {
        CaptchaUtils.getInstance().onDestroy();
    }

    public Activity getContext() {
        return context;
    }

    public ILeLanSDKListener getListener() {
        return listener;
    }

    public LeLanInitInfo getLeLanInitInfo() {
        return leLanInitInfo;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public CommonParameter getCommonParameter() {
        return commonParameter;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setAccouncement(Announcement announcement) {
        this.announcement = announcement;
    }
}
