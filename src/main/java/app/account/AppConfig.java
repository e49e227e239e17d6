/*
 * Keeps the SDK's startup state in one lazily created instance and drives init. initSdk starts
 * pay, third-party login, push and a network callback. It then either fails early when there is no
 * network or hands off to CheckUpdateTask. requestInit posts an encrypted init request from a
 * worker thread, and handleInitResult sends the decrypted reply to a hot update, a NoticeDialog or
 * onInitSuccess. onInitSuccess stores the server map and copies its switches into the public pay,
 * log, UDP and notice fields, while onInitFail reports the failure and queues InitFailDialogTask.
 * The static add* helpers size dialog parts in dp from config.activity, so activity must be set
 * before any dialog is built.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.PlayGamesSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpRequestHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.fenlevo.neosdk.module.pay.PayManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 应用配置管理类 - 单例模式
 * <p>
 * 管理SDK初始化、更新检查、公告、充值等全局配置。
 * </p>
 */
public final class AppConfig {

    /** 单例实例 */
    public static AppConfig instance;

    /** 当前Activity */
    public Activity activity;

    /** 初始化失败对话框 */
    public Dialog failDialog;

    /** 初始化回调 */
    public InitCallBack initCallBack;

    public NeoOKCallBack okCallBack;
    /**
     * Raw paymentwall_buff value from the init map, which onInitSuccess stores as a string without
     * parsing it.
     */
    public String paymentBuff;
    /**
     * Server map from the latest onInitSuccess, and the same object as that call's map argument.
     * It is null before init, and getOtherNum absorbs that by returning 0.
     */
    public Map<String, Object> initData;
    /**
     * Filled by onInitSuccess with every key of the init map and its value, both as strings.
     * Entries are only added, never cleared there, so keys from an earlier init stay.
     */
    public Map<String, String> bindSwitches = new HashMap<>();
    public int resourceVersion;
    /**
     * Sent unchanged both inside the encrypted payload and in the clear params of requestInit. A
     * null value goes into both maps as null.
     */
    public String isTest;
    /**
     * payOpen and payWhitelist are always set together by applyPayMode. isPayEnabled reads
     * payWhitelist, not payOpen.
     */
    public boolean payOpen;
    public Dialog dialog;
    public int channel;
    /**
     * True only when the init map's is_iaa_open is the string "1".
     */
    public boolean iaaOpen;
    /**
     * Last notice body fetched by getNoticeData. While it is non-empty, it can be served from
     * cache within five seconds of the last fetch start.
     */
    public String noticeResult;
    public boolean payWhitelist;
    public String utcIdentifier;

    /** 是否已完成初始化 */
    public boolean initDone = false;

    /** 热更新的重试次数 */
    public int hotUpdateRetries = 0;
    /**
     * Set from paymentwall in onInitSuccess, where the isVnCoi case also accepts "2".
     */
    public boolean paymentwallOpen = false;
    /**
     * True when default_pay is "1". It stays true until an init map says otherwise.
     */
    public boolean defaultPay = true;
    /**
     * Sent in the init request, and shown in brackets after the error code in the fail dialog. It
     * is empty by default.
     */
    public String gameVersion = "";
    /**
     * Parsed from is_reg_open with Integer.valueOf, so a non-numeric value throws inside
     * onInitSuccess's payment block.
     */
    public int regOpen = 1;
    /**
     * Replaced only by a non-empty notice_url from init. While it is empty, getNoticeData reports
     * error 1900003 instead of fetching.
     */
    public String noticeUrl = "";
    public boolean testFunctionSwitch = false;
    public String checkUpdateUrl = "";
    public String initUrl = "";
    public String loginUrl = "";
    /**
     * When true, isPayEnabled returns false whatever the pay mode.
     */
    public boolean blocked = false;
    /**
     * Shared by dialogs such as the init fail dialog to swallow back-key presses.
     */
    public ConsumeBackKeyListener backKeyListener = new ConsumeBackKeyListener();
    /**
     * Counts retryNotice calls over the life of the instance. Nothing in this class resets it, so
     * one retry limit covers all notice requests.
     */
    public int noticeRetryCount = 0;
    /**
     * Wall-clock milliseconds when the last notice fetch started, or 0 before the first.
     * getNoticeData compares it with now to choose between cache and network.
     */
    public long noticeTime = 0;
    /**
     * Defaults to true; onInitSuccess sets it from is_recharge_open.
     */
    public boolean rechargeOpen = true;

    /**
     * 获取单例实例
     *
     * @return AppConfig 单例实例
     */
    public static final AppConfig getInstance() {
        // Created on the first call, and every later call returns that same object; the public
        // instance field holds it too.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public final void initSdk(Activity activity) {
        // Calls NeoUtils.getDEVICE_ID off the UI thread and drops its result. requestInit asks for
        // the device id again when it builds the request.
        ThreadUtil.runInSubThread(new DeviceIdTask(activity));

        try {
            // Each module is started only when NeoUtils.isTransfer reports its key, "pay" or
            // "login".
            if (NeoUtils.isTransfer("pay")) {
                PayManager.getInstance().payInit(activity);
            }
            if (NeoUtils.isTransfer("login")) {
                ThirdLoginManager.getInstance().init(activity);
            }

            // PushStorage is given the Application rather than the Activity, so it holds no reference
            // to a screen that may be destroyed.
            PushStorage.init(activity.getApplication());

            // 初始化Firebase并注册FCM消息监听
            FirebaseApp firebaseApp = FirebaseApp.initializeApp(activity);
            // FirebaseApp.initializeApp returns null when no Firebase options can be loaded. In
            // that case both the token request and the notification channel are skipped.
            if (firebaseApp != null) {
                // The token arrives later through FcmTokenListener.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new FcmTokenListener());

                NotificationHelper.getInstance().createNotificationChannel2(activity);
            }
        } catch (Exception e) {
            // Each stack frame is logged as its own entry.
            StackTraceElement[] stes = e.getStackTrace();
            for (StackTraceElement ste : stes) {
                NeoLog.e("setUrl", "ThirdLoginManager init fail:" , ste.toString());
            }

            // One failure in pay, third-party login, PushStorage or Firebase setup skips every later
            // step in this block; it is logged once as 1901002 and init goes on.
            Collections.getInstance().saveLog(this.activity, 1, "2", "",
                    NeoUtils.getErrorMsg(1901002,"ThirdLoginManager initSDK fail:"+e.getLocalizedMessage()),"");
        }

        // 注册网络状态监听（Android 5.0+）
        try {
            // registerNetworkCallback and NetworkRequest need API 21, hence the version check.
            // Older devices get no network callback.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                NetworkStateCallback callback = new NetworkStateCallback();
                NetworkRequest request = new NetworkRequest.Builder().build();
                // The ConnectivityManager comes from the activity field, not the parameter, so
                // that field must already be set. Otherwise the catch below logs the error and
                // init goes on.
                ConnectivityManager mConnectivityManager = (ConnectivityManager) this.activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    mConnectivityManager.registerNetworkCallback(request, callback);
                }
            }
        } catch (Exception e) {
            NeoLog.e("setUrl", "network check Exception：", e.getLocalizedMessage());
        }

        // This check only warns. The next one, made against NeoManager's context, is the one that
        // stops init.
        if (!NeoUtils.isNetworkConnected(activity)) {
            ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_poor_network"));
        }

        // 检查游戏版本更新
        NeoLog.s("checkUpdate", "", "" + 0);
        if (!NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
            ToastHelper.toast(NeoManager.getInstance().getContext(),
                    NeoLanguageData.getInstance().getString("Neo_poor_network"));
            // Code -1 makes InitFailDialogTask show this message in front of the localized retry
            // prompt. Neither an update check nor an init request is started.
            onInitFail(-1, NeoLanguageData.getInstance().getString("Neo_init_poor_network"),"", "");
        }else{
            try {
                // In test server mode, the update check is skipped once more than 15552000 seconds
                // have passed since NeoData's stored time. For example, ti = 1,000,000 and nT =
                // 16,552,001 give 15,552,001, which exceeds the limit.
                if (NeoData.getInstance().isTestServerMode()){
                    long ti = NeoData.getInstance().getTime();
                    long nT = NeoUtils.getTimes(false);
                    if (nT - ti > 15552000L){
                        // With a null callback and status 1, onUpdateOver goes straight to
                        // UpdateDialogTask. The return then ends initSdk without starting
                        // CheckUpdateTask.
                        getInstance().onUpdateOver(null, 1, "");
                        return;
                    }
                }
            }catch (Exception e){
                // A failure reading the test-mode times is only printed, and the update check runs
                // as normal.
                e.printStackTrace();
            }
            // The update check runs on a worker thread with this instance, and CheckUpdateTask
            // handles what follows.
            ThreadUtil.runInSubThread(new CheckUpdateTask(this));
        }

    }

    /**
     * 请求初始化SDK
     */
    public final void requestInit() {
        NeoLog.s("init", "", "");
        // All of the request work (signature reads, encryption and posting) runs on a worker
        // thread. Results come back through the HTTP callback or onInitFail.
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                // 绑定CODE
                try {
                    NeoLog.e("call BindCodeManager：");
                    PhoneListManager manager = PhoneListManager.getInstance();
                    // The bind task starts on its own worker thread and is not waited for. A
                    // failure starting it is logged and init carries on.
                    ThreadUtil.runInSubThread(new BindSubRunnable(manager, activity));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        NeoLog.e("BindCodeManager Exception：" + e.getLocalizedMessage());
                    }catch (Exception inner){
                        NeoLog.e("init", "init Exception:", inner.getLocalizedMessage());
                        onInitFail(1901002, ExceptionMessageAppender.appendExceptionMessage(inner, new StringBuilder("init Exception:")), "", "");
                        return;
                    }
                }

                try {
                    long times = NeoUtils.getTimes(true);
                    // getTimes(true) returning 0 means no timestamp was obtained. Init then stops
                    // with code 1901001 before anything is encrypted.
                    if (times == 0) {
                        onInitFail(1901001, "init timeStamp error:getTimestamp is null", "", "");
                        return;
                    }
                    // This payload is serialized to JSON and sent only in encrypted form as
                    // "data". deviceId, the signature values and the timestamp appear nowhere else
                    // in the request.
                    Map<String, Object> data = new HashMap<>();
                    data.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    data.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    data.put("hashValue", SignatureUtils.getSignatureHash(activity));
                    data.put("md5Value", SignatureUtils.getSignMd5(activity));
                    data.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    data.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                    data.put("gameVersion", gameVersion);
                    data.put("isTest", isTest);
                    data.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                    data.put("timestamp", times);

                    String dataRequest = NeoUtils.getJson(data);
                    // Line breaks are stripped from every value so each stays on one line, both in
                    // the JSON body and in the extra postAsync argument.
                    final String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n","");
                    final String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n","");
                    // The secret and iv used here are the same pair the callback later passes to
                    // decryptFromBase64, which is why both are final and captured.
                    final String d = NeoUtils.getData(dataRequest, secret, iv).replaceAll("\r\n|\r|\n","");
                    // The key material is iv followed by secret, passed through NeoUtils.getRSA
                    // with NeoData's public key. It is sent as the extra postAsync argument rather
                    // than inside params.
                    String s = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n","");

                    // These fields repeat some payload values in the clear. sdk_version_time and
                    // newSDKResourceVersion are sent only here.
                    Map<String, Object> params = new HashMap<>();
                    params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                    params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                    params.put("sdk_version_time", NeoData.getInstance().getSdkVersionTime());
                    params.put("newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
                    params.put("gameVersion", gameVersion);
                    params.put("isTest", isTest);
                    params.put("data", d);
                    HttpRequestHelper.postAsync(NeoUrl.initUrl(), params, s,
                            new ResultCallback4<String>() {
                                @Override
                                public void callback(String result) {
                                    try {
                                        NeoLog.d("init", "init result", result);
                                        JSONObject jsonObject = new JSONObject(result);

                                        // A missing code or msg throws into the catch below. A
                                        // non-zero code reports failure with d and s, so the
                                        // failure log can carry the request.
                                        int code = jsonObject.getInt("code");
                                        String msg = jsonObject.getString("msg");
                                        if (code == 0) {
                                            String encrypted = jsonObject.getString("data");
                                            // The reply's data field is decrypted with the
                                            // request's own secret and iv before handleInitResult
                                            // parses it.
                                            String decrypt = NeoUtils.decryptFromBase64(encrypted, secret, iv).replaceAll("\r\n|\r|\n","");
                                            NeoLog.d("init", "init result info:", decrypt);
                                            handleInitResult(AppConfig.this, decrypt);
                                        } else {
                                            onInitFail(code, "init error code:" + code + " , msg" + msg, d, s);
                                        }
                                    } catch (Exception e) {
                                        // A malformed response is logged and reported through the
                                        // fail dialog, so the caller gets a callback for it.
                                        e.printStackTrace();
                                        NeoLog.e("init", "init error", e.getLocalizedMessage());
                                        onInitFail(1901002, ExceptionMessageAppender.appendExceptionMessage(e, new StringBuilder("init Exception:")), d, s);
                                    }
                                }
                            });


                } catch (Exception e) {
                    // Any exception while building or posting the request, such as a failed
                    // signature or encryption step, ends init with 1901002 and empty request
                    // values.
                    NeoLog.e("init", "init Exception:", e.getLocalizedMessage());
                    onInitFail(1901002, ExceptionMessageAppender.appendExceptionMessage(e, new StringBuilder("init Exception:")), "", "");
                }
            }
        });
    }

    /**
     * 设置服务端下发的URL（正式与测试）
     */
    public static void setUrl(Activity activity) {
        // Each getString throws when its key is missing. A miss partway through leaves the URLs
        // set before it in place and jumps to the catch below.
        try {
            JSONObject neoData = NeoData.getInstance().getNeoData();
            NeoLog.s("setUrl", "set relese url!", "");
            NeoUrl.setServerUrl(neoData.getString("serverUrl"));
            NeoUrl.setApiUrl(neoData.getString("apiBaseUrl"));
            NeoUrl.setMslUrl(neoData.getString("mslBaseUrl"));
            NeoUrl.setSupportUrl(neoData.getString("supportUrl"));
            NeoUrl.setCustomUrl(neoData.getString("customUrl"));
            NeoUrl.setCommonUrl(neoData.getString("commonUrl"));
            // Test URLs are optional: a missing one is printed, and the release URLs already set
            // are kept.
            try {
                NeoLog.s("setUrl", "set test url!", "");
                NeoUrl.setServerTestUrl(neoData.getString("serverUrl_test"));
                NeoUrl.setApiTestUrl(neoData.getString("apiBaseUrl_test"));
                NeoUrl.setMslTestUrl(neoData.getString("mslBaseUrl_test"));
                NeoUrl.setSupportTestUrl(neoData.getString("supportUrl_test"));
                NeoUrl.setCustomTestUrl(neoData.getString("customUrl_test"));
                NeoUrl.setCommonTestUrl(neoData.getString("commonUrl_test"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On failure each stack frame is logged, and gameData(activity, 2) reloads the game
            // configuration. The release URLs are then read once more, and a second failure is
            // ignored without logging.
            StackTraceElement[] stes = e.getStackTrace();
            for (StackTraceElement ste : stes) {
                NeoLog.e("setUrl", "init set url Exception::", ste.toString());
            }
            // 重新加载游戏配置后再设置一次正式URL
            NeoManager.getInstance().gameData(activity, 2);
            JSONObject neoData = NeoData.getInstance().getNeoData();
            try {
                NeoLog.s("setUrl", "set relese url!,again", "");
                NeoUrl.setServerUrl(neoData.getString("serverUrl"));
                NeoUrl.setApiUrl(neoData.getString("apiBaseUrl"));
                NeoUrl.setMslUrl(neoData.getString("mslBaseUrl"));
                NeoUrl.setSupportUrl(neoData.getString("supportUrl"));
                NeoUrl.setCustomUrl(neoData.getString("customUrl"));
                NeoUrl.setCommonUrl(neoData.getString("commonUrl"));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 处理初始化结果：按需热更新，否则显示公告或完成初始化
     */
    public static void handleInitResult(AppConfig config, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // open_hotupdate is required; without it the catch reports 1901003.
            int openHotUpdate = jsonObject.getInt("open_hotupdate");
            // Once addHotUpdateRetry has raised hotUpdateRetries to 3 or more, hot update is
            // treated as off. The reply then goes to the notice or success path.
            if (config.hotUpdateRetries >= 3) {
                openHotUpdate = 0;
                NeoLog.e("hotUpdata", "Too many hot update retries no longer hot update：", String.valueOf(0));
            }
            if (openHotUpdate != 0) {
                String cdn = jsonObject.getString("sdkHotUpdateCdn");
                int version = jsonObject.getInt("sdkHotUpdateResourceVersion");
                // A server version of 0 is handled the same as hot update off.
                if (version == 0) {
                    if (isShowNotice(result)) {
                        config.activity.runOnUiThread(new NoticeDialog(config, result));
                    } else {
                        config.onInitSuccess(NeoUtils.StringToMap(result));
                    }
                } else {
                    // diff compares the server resource version with the local one. With local 5,
                    // server 6 gives 1 and a single-file download, server 8 gives 3 and a zip
                    // download, and server 5 or lower falls through to the notice or success path.
                    int diff = version - Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()).intValue();
                    if (diff == 1) {
                        NeoLog.s("hotUpdata", "hotForFile", "");
                        NeoDownloader manager;
                        // NeoDownloader's shared instance is created under a lock on its class, so
                        // two threads cannot both create it here.
                        synchronized (NeoDownloader.class) {
                            if (NeoDownloader.instance == null) {
                                NeoDownloader.instance = new NeoDownloader();
                            }
                            manager = NeoDownloader.instance;
                        }
                        // Neither download branch calls onInitSuccess or shows a notice in this
                        // method. Init goes on only through what the downloader does next.
                        manager.downloadFile(version, cdn);
                    } else if (diff > 1) {
                        NeoLog.s("hotUpdata", "hotForZip", "");
                        synchronized (NeoDownloader.class) {
                            if (NeoDownloader.instance == null) {
                                NeoDownloader.instance = new NeoDownloader();
                            }
                        }
                        // downloadZip is static, yet the block above still makes sure the shared
                        // instance exists before it runs.
                        NeoDownloader.downloadZip(version, cdn);
                    } else if (isShowNotice(result)) {
                        config.activity.runOnUiThread(new NoticeDialog(config, result));
                    } else {
                        config.onInitSuccess(NeoUtils.StringToMap(result));
                    }
                }
            } else if (isShowNotice(result)) {
                // The NoticeDialog is posted to the UI thread with the full reply and this config.
                config.activity.runOnUiThread(new NoticeDialog(config, result));
            } else {
                config.onInitSuccess(NeoUtils.StringToMap(result));
            }
        } catch (Exception e) {
            NeoLog.e("hotUpdata", "tUpdata Exception:", e.getLocalizedMessage());
            // Any parse or download-start error here ends init through the fail dialog with
            // 1901003.
            config.onInitFail(1901003, ExceptionMessageAppender.appendExceptionMessage(e, new StringBuilder().append("hotUpdata Exception:")), "", "");
        }
    }

    /**
     * 判断是否需要显示公告
     */
    public static boolean isShowNotice(String result) {
        // Returns true only when three things hold: ext.neo_notice has content, server time lies
        // strictly between begin_time and end_time, and intervalTime seconds have passed since the
        // stored last-shown time. For example, take begin 100, end 200, server time 150, interval
        // 3600, last shown 10,000 and device clock 14,000. Then 14,000 - 3,600 = 10,400 > 10,000,
        // so the result is true.
        NeoLog.s("isShowNotice", "isShowNotice in", "");
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("ext")) {
                // Calling getString and then parsing again accepts ext either as a nested object
                // or as a JSON-encoded string. The same holds for neo_notice.
                JSONObject ext = new JSONObject(jsonObject.getString("ext"));
                NeoLog.i("isShowNotice", "isShowNotice ext:" + ext, "");
                if (ext.has("neo_notice")) {
                    JSONObject neoNotice = new JSONObject(ext.getString("neo_notice"));
                    NeoLog.i("isShowNotice", "isShowNotice neoNotice:" + neoNotice, "");
                    if (neoNotice.has("content")) {
                        // begin_time, end_time and intervalTime are required once content is
                        // present. A missing one throws, and the method returns false.
                        long beginTime = neoNotice.getLong("begin_time");
                        long endTime = neoNotice.getLong("end_time");
                        long intervalTime = neoNotice.getLong("intervalTime");
                        long times = NeoUtils.getTimes(false);
                        long showNoticeTime = NeoPreferencesUtils.getShowNoticeTime();
                        if (beginTime < times && endTime > times) {
                            // The window uses NeoUtils.getTimes(false), but the interval check
                            // compares the device clock in seconds with the saved show time.
                            return System.currentTimeMillis() / 1000L - intervalTime > showNoticeTime;
                        }
                    }
                }
            }
        } catch (Exception e) {
            NeoLog.e("isShowNotice", "isShowNotice Exception:", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * 应用支付模式
     * 0: payOpen = true, payWhitelist = false
     * 1: payOpen = true, payWhitelist = true
     * 2: payOpen = false, payWhitelist = false
     *
     * @param payCheckList2 模式字符串 "0"、"1" 或 "2"
     */
    public final void applyPayMode(String payCheckList2) {
        // Any value other than "0", "1" or "2" leaves both fields as they were. A null argument
        // throws; onInitSuccess avoids that by turning a missing neo_coin_switch into "0".
        switch (payCheckList2) {
            case "0":
                payOpen = true;
                payWhitelist = false;
                break;
            case "1":
                payOpen = true;
                payWhitelist = true;
                break;
            case "2":
                payOpen = false;
                payWhitelist = false;
                break;
        }
    }


    /**
     * 获取游戏版本号
     */
    public final String getGameVersion() {
        return gameVersion;
    }

    /**
     * 检查是否开启支付
     */
    public final boolean isPayEnabled() {
        // Only mode "1" sets payWhitelist. So this returns true only after that mode, with blocked
        // false and NeoData not in server-JSON mode.
        return payWhitelist && !blocked && !NeoData.getInstance().isServerJsonMode();
    }

    /**
     * 获取公告数据
     *
     * @param callBack 回调接口
     */

    public void getNoticeData(NoticeCallBack callBack) {
        NeoLog.i("getNoticeData", "getNotice", "");
        NoticeCallBack callBack1 = callBack;
        boolean useCache = false;

        long nowTime = System.currentTimeMillis();
        long T = nowTime - noticeTime;
        NeoLog.e("checkList", "checkList NoticeData firstTime:" + T, "");
        // With a non-empty noticeResult and a fetch started under 5000 ms ago, the cached body is
        // served. For example, a fetch started at 10,000 ms is reused for a call at 13,000. A call
        // at 16,000 fetches again and restamps noticeTime.
        if (!TextUtils.isEmpty(noticeResult) ){
            if (noticeTime == 0){
                // A cached body with no fetch time yet counts as stale. The time is stamped before
                // the request starts.
                noticeTime = nowTime;
                NeoLog.i("checkList", "NoticeData has，but firstTime =0！go http!", "");
            }else if (noticeTime != 0 && T >= 5000){
                noticeTime = nowTime;
                NeoLog.i("checkList", "NoticeData has，but time >5! go http!", "");
            }else {
                useCache = true;
                NeoLog.i("checkList", "NoticeData has，and " + 5 + " <5 ！checkList in" + 5 + " seconds!:", "");
            }
        }else {
            noticeTime = nowTime;
            NeoLog.i("checkList", "NoticeData  not have！go http!", "");
        }

        // The cached body is delivered on the UI thread. With a null callback this branch falls
        // through to a network fetch.
        if (useCache){
            if (callBack != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(noticeResult);
                    }
                });
                return;
            }
            NeoLog.d("getNoticeData", "do nothing!go go go!", "");
        }

        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    // noticeUrl is read on the worker thread at fetch time, so a later
                    // onInitSuccess can change it between calls.
                    String urlStr = noticeUrl;
                    if (!TextUtils.isEmpty(urlStr)) {
                        HttpResult data = new HttpResult();
                        String noticeInfo = data.doGet(urlStr, params);
                        NeoLog.d("getNoticeData", "get noticeResult:", noticeInfo);
                        // noticeResult is replaced on the worker thread before the callback is
                        // posted, so the next call within five seconds gets this body.
                        noticeResult = noticeInfo;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack1.onSuccess(noticeInfo);
                            }
                        });
                    } else {
                        NeoLog.w("getNoticeData", "get notice error,notice is null!", "");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Error 1900003 is sent when no notice URL is known, and no retry
                                // follows.
                                callBack1.onError(1900003, "notice is null!");
                            }
                        });
                    }

                } catch (SocketTimeoutException e) {
                    // Timeouts and all other errors take the same path: retryNotice sleeps on this
                    // worker thread and then calls getNoticeData again.
                    NeoLog.e("getNoticeData", "checkStatus SocketTimeoutException:", e.getLocalizedMessage());
                    retryNotice(AppConfig.this, callBack1);
                } catch (Exception e) {
                    NeoLog.e("getNoticeData", "checkStatus Exception:", e.getLocalizedMessage());
                    retryNotice(AppConfig.this, callBack1);
                }
            }
        });

    }

    /**
     * 公告请求失败后重试，最多重试4次
     */
    public static void retryNotice(AppConfig config, NoticeCallBack callBack) {
        NeoLog.s("reNotice", "reCheckUpdata", "");
        // Retries only while noticeRetryCount is 0 to 3, so at most four retries over the life of
        // the instance. After that the failure is only logged, and the callback gets neither
        // onSuccess nor onError from this path.
        if (config.noticeRetryCount <= 3) {
            try {
                NeoLog.i("reNotice", "Thread.sleep will reNotice soon########" + config.noticeRetryCount, "");
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                NeoLog.e("reNotice", "Thread.sleep InterruptedException", e.getLocalizedMessage());
            }
            // The repeat call goes back through the cache rule. If an older body exists and the
            // failed fetch started under five seconds ago, that cached body is returned instead of
            // a new request.
            config.getNoticeData(callBack);
        } else {
            NeoLog.i("reNotice", "Thread.sleep will reNotice soon########" + config.noticeRetryCount, "");
        }
        // The count rises even past the limit. It is incremented only after the nested
        // getNoticeData call has queued its work.
        config.noticeRetryCount++;
    }


    /**
     * 设置OK回调
     */
    public void setOkCallBack(NeoOKCallBack callBack) {
        this.okCallBack = callBack;
    }

    /**
     * 显示更新检查页面
     */
    public void showCheckUpdateUrl(NeoOKCallBack callBack) {
        NeoLog.i("show checkUpdate:" + checkUpdateUrl);
        String url = checkUpdateUrl;
        // With no URL the callback runs at once on the calling thread. Otherwise WebUrlLoader
        // shows the page on the UI thread and is handed the callback.
        if (TextUtils.isEmpty(url)) {
            callBack.onOk();
        } else {
            ThreadUtil.runInUiThread(new WebUrlLoader(this,callBack,url));
        }
    }

    /**
     * Same pattern for initUrl. InitSuccessTask uses it, so the init callback fires after the
     * page, or at once when initUrl is empty.
     */
    public void showInitUrl(NeoOKCallBack callBack) {
        NeoLog.i("show initUrl:" + initUrl);
        String url = initUrl;
        if (TextUtils.isEmpty(url)) {
            callBack.onOk();
        } else {
            ThreadUtil.runInUiThread(new WebUrlLoader(this,callBack,url));
        }
    }

    /**
     * Same pattern again for loginUrl.
     */
    public void showLoginUrl(NeoOKCallBack callBack) {
        NeoLog.i("show loginUrl:" + loginUrl);
        String url = loginUrl;
        if (TextUtils.isEmpty(url)) {
            callBack.onOk();
        } else {
            ThreadUtil.runInUiThread(new WebUrlLoader(this,callBack,url));
        }
    }

    /**
     * Adds a 1 by 340 dp line, centered, 43 dp from the top. 340 dp is the fail dialog's width, so
     * the line spans the whole dialog under the title.
     */
    public static void addDivider(AppConfig config, RelativeLayout layout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 1);
        layoutParams.width = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 340);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 43);
        TextView divider = new TextView(config.activity);
        divider.setText("");
        divider.setBackgroundColor(NeoUtils.getColor(config.activity,"colorMediumSeaGreen"));
        layout.addView(divider, layoutParams);
    }

    /**
     * Adds a 15 sp black title 40 dp from the start edge and 12 dp from the top, above the divider
     * at 43 dp.
     */
    public static void addTextLine(AppConfig config, RelativeLayout layout, String text) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart((int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP,40));
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 12);
        TextView textView = new TextView(config.activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        textView.setText(text);
        layout.addView(textView, layoutParams);
    }

    /**
     * With isMiddle the text is centered vertically with 20 dp side margins. Otherwise it starts
     * 80 dp from the top, below the divider. The fail dialog uses the centered form.
     */
    public static void addHintText(AppConfig config, RelativeLayout layout, String text, boolean isMiddle) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int top = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        if (isMiddle) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMargins(top, 0, top, 0);
        } else {
            layoutParams.setMargins(top, (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 80), top, 0);
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(config.activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14);
        textView.setText(text);
        layout.addView(textView, layoutParams);
    }

    /**
     * Adds a 300 by 37 dp OK button 170 dp from the top, so in a 240 dp dialog it spans 170 to 207
     * dp. isInit goes to both the click listener and the dialog's dismiss listener. Setting the
     * dismiss listener replaces any one set on that dialog before.
     */
    public static void addOkButton(AppConfig config, RelativeLayout layout, Dialog dialog, boolean isInit) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 37);
        layoutParams.width = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 170);
        Button button = new Button(config.activity);
        button.setPadding(0, 0, 0, 0);
        button.setTextColor(Color.WHITE);
        button.setText("OK");
        button.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(config.activity,"colorMediumSeaGreen"), Color.WHITE, 0, 0));
        button.setOnClickListener(new InitClickListener(config,isInit, button,dialog));
        dialog.setOnDismissListener(new DialogDismissListener(config, isInit, button));
        //增加触摸效果
        NeoUtils.setOnTouch(button);
        layout.addView(button, layoutParams);
    }

    /**
     * Adds the CHECK button at 120 dp, ending at 157 dp, which leaves 13 dp above an OK button at
     * 170 dp. This button sets no dismiss listener of its own.
     */
    public static void addCheckButton(AppConfig config, RelativeLayout layout, Dialog dialog) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 37);
        layoutParams.width = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 120);
        Button button = new Button(config.activity);
        button.setPadding(0, 0, 0, 0);
        button.setTextColor(Color.WHITE);
        button.setText("CHECK");
        button.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(config.activity,"colorMediumSeaGreen"), Color.WHITE, 0, 0));
        button.setOnClickListener(new OpenCheckClickListener(config, dialog));
        //增加触摸效果
        NeoUtils.setOnTouch(button);
        layout.addView(button, layoutParams);
    }

    /**
     * Adds the game logo from ResUtil as a 143 by 39 dp image centered in a LinearLayout, with its
     * click handled by ViewClickForwarder.
     */
    public static void addLogo(AppConfig config, LinearLayout rootView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 39);
        layoutParams.width = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 143);
        layoutParams.topMargin = (int) DimensionUtils.applyDimension(config.activity, TypedValue.COMPLEX_UNIT_DIP, 15);
        layoutParams.setMargins(0, 20, 0, 20);
        ImageView textView = new ImageView(config.activity);
        textView.setImageBitmap(ResUtil.getBitmap(config.activity, ResUtil.getGameLogo()));
        textView.setOnClickListener(new ViewClickForwarder(new long[4]));
        rootView.addView(textView, layoutParams);
    }

    /**
     * Decides whether an update result needs a dialog. Only status 2 can skip it, either on a
     * mobile network or when init_update holds a time no more than 3 * 24 * 3600 = 259,200 seconds
     * old. Both skips call callBack.call(1); every other case shows UpdateDialogTask on the UI
     * thread.
     */
    public final void onUpdateOver(LVCallback callBack, int status, String datas) {

        boolean isOneThree = false;

        String time = PreferencesHelper.readString(NeoManager.getInstance().getContext(), "init_update", "init_update");
        if (!TextUtils.isEmpty(time)) {
            NeoLog.i("showUpdata", "onUpdataOver time has:", "");
            long timest = NeoUtils.getTimes(true);
            // Example: a stored 1,000,000 and a current 1,200,000 give 200,000, which is within
            // 259,200, so a status-2 result goes straight on.
            long times = Long.valueOf(time);
            if (timest - times <= 3 * 24 * 3600) {
                isOneThree = true;
            }
        }

        String networkData = NeoData.getInstance().getNetworkData();

        // The mobile check comes before the three-day check, so on mobile data status 2 never
        // shows a dialog, even without a stored time.
        if (status == 2 && networkData.equals("mobile") ) {
            NeoLog.i("showUpdata", "onUpdataOver is mobile, to init !","");
            if (callBack != null) {
                callBack.call(1);
            }
            return;
        }

        if (status == 2 && isOneThree) {//update within 3 days , to init
            NeoLog.i("showUpdata", "onUpdataOver to init !","");
            if (callBack != null) {
                callBack.call(1);
            }
            return;
        } else {
            activity.runOnUiThread(new UpdateDialogTask(this,status, datas,callBack));
        }
    }

    public final void onInitSuccess(Map map) {

        // initDone is set before anything else, so it reads true even if a later step throws.
        initDone = true;
        try{
            // An isreview key from the server wins. Otherwise it is filled from
            // NeoManager.isReview as "1" or "0".
            if (!map.containsKey("isreview")){
                if (NeoManager.getInstance().isReview()){
                    map.put("isreview", "1");
                }else {
                    map.put("isreview", "0");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        NeoLog.s("initSucces", "initSucces!", String.valueOf(map));

        //远程数据
        initData = map;
        // the kinds the init switches on ("facebook": "1" …) are the channels a user may bind
        for (Object kind : map.keySet()) {
            bindSwitches.put(String.valueOf(kind), String.valueOf(map.get(kind)));
        }
        // If this runs on the UI thread, runOnUiThread executes InitSuccessTask at once. With an
        // empty initUrl, initCallBack then receives the map before the recharge, log, pay and UDP
        // fields below are set.
        NeoManager.getInstance().getContext().runOnUiThread(new InitSuccessTask(this,map));

        JSONObject jsonObject ;

        // switchList is parsed as JSON, and Play Games is started only when its playGames entry is
        // "1". A missing playGames key is printed and skipped.
        if (initData.get("switchList") != null){
            try {
                jsonObject = new JSONObject(initData.get("switchList").toString());
                if (jsonObject.getString("playGames").equals("1")){
                    NeoLog.i("NeoPlatformGGames  PlayGamesSdk initialize getCurrentPlayer !");
                    PlayGamesSdk.initialize(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // notice_url must be present. An empty value leaves the previous noticeUrl in place.
        String noticeUrl = map.get("notice_url").toString();
        if (noticeUrl != null && noticeUrl.length() > 0) {
            this.noticeUrl = noticeUrl;
        }

        //打点
        NeoUtils.logOnClick("dc_neo_sdk_init", 0);

        // Compared with equals("1"), so only the string "1" turns recharge on.
        rechargeOpen = map.get("is_recharge_open").equals("1");

        //日志
        String clientLog = map.get("client_log").toString();

        // client_log is a comma list: position 0 switches debug logging, 1 core logging and 2 the
        // general log, and missing positions mean off. For example, "1,0" gives debug on with core
        // and general off, and an empty string gives all off.
        String[] clientLogList = clientLog.split(",");
        NeoLog.setDebugLog(clientLogList[0].equals("1"));
        // A debug flag of "1" also shows a test dialog. In test server mode it appends the whole
        // days left of the 15552000-second window, for example 15552000 / 86400 = 180 when the
        // stored time equals now.
        if (clientLogList[0].equals("1")){
            StringBuffer buffer = new StringBuffer("You are using whitelist mode!");
            if (!NeoData.getInstance().isTestServerMode()){
                String notice = buffer.toString();
                NeoLog.i("ShowIsTest");
                ThreadUtil.runInUiThread(new TestDialogRunnable(this, notice));
            }else{
                long pT = NeoData.getInstance().getTime();
                long oT = NeoUtils.getTimes(false);
                long t = pT + 15552000L - oT;
                String notice = buffer.toString() + t / (24 * 60 * 60);
                NeoLog.i("ShowIsTest");
                ThreadUtil.runInUiThread(new TestDialogRunnable(this, notice));
            }
        }

        if (clientLogList.length >= 3) {
            NeoLog.setDebugLog(clientLogList[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(clientLogList[1].equals("1"));
            Collections.getInstance().setOpenLog(clientLogList[2].equals("1"));
        } else if (clientLogList.length == 2) {
            NeoLog.setDebugLog(clientLogList[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(clientLogList[1].equals("1"));
            Collections.getInstance().setOpenLog(false);
        } else {
            NeoLog.setDebugLog(clientLogList[0].equals("1"));
            Collections.getInstance().setOpenCoreLog(false);
            Collections.getInstance().setOpenLog(false);
        }

        //加入我的服规则 开关
        String[] levels2 = null;
        // An empty add_my_server_rule passes null to setLevels; otherwise its comma-separated
        // parts are passed.
        if (!TextUtils.isEmpty(map.get("add_my_server_rule").toString())){
            levels2 = map.get("add_my_server_rule").toString().split(",");
        }
        ServersManager.getInstance().setLevels(levels2);//设置开关

        // For opId "2111" when NeoUtils.checkGoogle returns false, google is forced to "0" in
        // initData. initData is this same map, so getOtherNum stops counting it.
        if (NeoData.getInstance().getOpId().equals("2111") && !NeoUtils.checkGoogle(activity)){
            getInstance().initData.put("google", "0");
        }
        // Any missing key among paymentwall, default_pay, paymentwall_buff, mobileLogin and
        // is_reg_open throws here and skips every later step of this block, including startService
        // and the UDP switch; the error is only logged. A missing neo_coin_switch becomes "0",
        // which applyPayMode maps to payOpen true and payWhitelist false.
        try {
            //支付渠道数据
            String paymentwall = map.get("paymentwall").toString();
            String defaultPay = map.get("default_pay").toString();
            String paymentwallBuff = map.get("paymentwall_buff").toString();
            // 充值开关模式："0"、"1" 或 "2"
            String checkList = map.getOrDefault("neo_coin_switch", 0).toString();


            //支付渠道数据
            if (NeoData.getInstance().isVnCoi()) {
                // For isVnCoi, "1" or "2" opens paymentwall; otherwise only "1" does.
                this.paymentwallOpen = paymentwall.equals("1") || "2".equals(paymentwall);
            } else {
                this.paymentwallOpen = paymentwall.equals("1");
            }
            paymentBuff = paymentwallBuff;
            // Only the string "1" makes default pay true.
            this.defaultPay = defaultPay.equals("1");
            // 应用充值开关模式
            applyPayMode(checkList);
            NeoLog.d("initSucces", "payments", paymentBuff);

            boolean isMobile = map.get("mobileLogin").toString().equals("1");

            // 设置是否开启注册功能;
            regOpen =  Integer.valueOf(map.get("is_reg_open").toString());
            // is_iaa_open defaults to "0"; only the string "1" turns it on.
            iaaOpen = "1".equals(map.getOrDefault("is_iaa_open",  "0"));

            // 获取公网 IP（异步，不阻塞主流程）
            ThreadUtil.runInSubThread(new IpFetchTask());

            if (map.containsKey("test_function_switch")) {
                this.testFunctionSwitch = map.get("test_function_switch").equals("1");
            }

            // startService runs only if every payment and registration key above was present.
            NeoManager.getInstance().startService();

            // udp开关
            if (!map.containsKey("udpSwitch")){
                // Without a udpSwitch key, "0" is saved and the UDP timer cancelled. With the key,
                // an empty value is saved as "0", and only "1" starts the timer.
                try {
                    NeoPreferencesUtils.saveUdpSwitch("0");
                    UdpUtil.udpInterface.cancelTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else {


                try {

                    String udpSwitch = map.get("udpSwitch").toString();

                    if (TextUtils.isEmpty(udpSwitch)){
                        NeoPreferencesUtils.saveUdpSwitch("0");
                    }else{
                        NeoPreferencesUtils.saveUdpSwitch(udpSwitch);
                    }

                    if ("1".equals(udpSwitch)){
                        UdpUtil.udpInterface.initTimer();
                    }else {
                        UdpUtil.udpInterface.cancelTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        } catch (Exception e) {
            NeoLog.e("initSucces", "startService Exception：", e.getLocalizedMessage());
        }

        // 获取用户信息通知
        NeoLog.s("initSucces", "init getUserInfo：", "");
        // On a worker thread, it asks for the client IP and keeps utcIdentifier from the reply, or
        // "0" when it is absent. It then reads the saved user for a log line.
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NeoUtils.getClientIp(new InfoCallBack() {

                        @Override
                        public void onTimeSucces(String result) {

                        }

                        @Override
                        public void onIPSucces(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("utcIdentifier")) {
                                    String temp = jsonObject.getString("utcIdentifier");
                                    utcIdentifier = temp;
                                    NeoLog.i("IPData utcIdentifier:" + utcIdentifier);
                                } else {
                                    utcIdentifier = "0";
                                }
                            } catch (Exception e) {
                                NeoLog.e("onIPSucces", "onIPSucces Exception：", e.getLocalizedMessage());
                            }
                        }
                    });
                    Map userInfo = SaveUserInfo.getInstance().getUserInfo(activity);
                    NeoLog.i("initSucces", "acount:" + userInfo.get("account") + " ， type:"+ userInfo.get("type"), "");
                } catch (Exception e) {
                    NeoLog.w("initSucces", "init getUserInfo Exception：", e.getLocalizedMessage());
                }
            }
        });

        //获取敏感词汇 登录信息
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The filter's shared instance is created if missing and initialized before
                    // the stored login info is read for logging.
                    if (SensitiveWordFilter.instance == null) {
                        SensitiveWordFilter.instance = new SensitiveWordFilter();
                    }
                    SensitiveWordFilter.instance.init(activity, true);
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
                    if (userInfo != null) {
                        NeoLog.i("initSucces", "getUserLoginInfo acount:" + userInfo.getAccount(), "");
                    }
                } catch (Exception e) {
                    NeoLog.w("initSucces", "init getUserLoginInfo  Exception：" + e.getLocalizedMessage(), "");
                }
            }
        });

        //hotFix
        ThreadUtil.runPostDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 20000 ms after init: HotFixChecker's shared instance is created if missing,
                // and ConfigLoader runs it on a worker thread.
                if (HotFixChecker.instance == null) {
                    HotFixChecker.instance = new HotFixChecker();
                }
                HotFixChecker checker = HotFixChecker.instance;
                ThreadUtil.runInSubThread(new ConfigLoader(checker, activity));
            }
        }, 20000L);

        // opId "2127" starts the platform login right after init.
        if (NeoData.getInstance().getOpId().equals("2127")) {
            NeoPlatform.getInstance().login();
        }

    }

    /**
     * Reports the failure by UDP and as a dc_neo_sdk_init event with the status, then builds the
     * dialog on the UI thread. datas and s1 are the encrypted request data and key, used only by
     * the failure log; callers without a request pass empty strings.
     */
    public final void onInitFail(int status, String datas1, String datas, String s1) {
        //打点
        UdpUtil.udpInterface.sendMsgNow("initFail", status + ":" + datas1, NeoUtils.getTimestamp());
        NeoUtils.logOnClick("dc_neo_sdk_init", status);
        ThreadUtil.runInUiThread(new InitFailDialogTask(this,status, datas1, datas, s1));

    }

    /***
     * 增加重新热更新的次数
     * @param hotRetryTimes
     */
    public final void addHotUpdateRetry(int hotRetryTimes) {
        // Retries add up, and handleInitResult stops hot updates at 3. For example, two calls with
        // 2 reach 4 and turn it off.
        this.hotUpdateRetries += hotRetryTimes;
    }

    /** NoticeDialog's checks that its host is set. */
    public static void checkRadius(AppConfig config) {
        Objects.requireNonNull(config);
    }

    /**
     * Like checkRadius, each of these throws NullPointerException for a null config and otherwise
     * does nothing.
     */
    public static void checkDialog(AppConfig config) {
        Objects.requireNonNull(config);
    }

    public static void checkChannel(AppConfig config) {
        Objects.requireNonNull(config);
    }

    public static void checkResource(AppConfig config) {
        Objects.requireNonNull(config);
    }

    public static void checkSession(AppConfig config) {
        Objects.requireNonNull(config);
    }

    public final boolean isPaymentwallOpen() {
        return paymentwallOpen;
    }

    public final Map<String, Object> getInitData() {
        return initData;
    }

    public final int getResourceVersion() {
        return resourceVersion;
    }

    public final int getChannel() {
        return channel;
    }

    /**
     * 获取其他登录方式数量
     */
    public final int getOtherNum() {
        // Sums the facebook, google, discord and microsoft flags from initData; for example "1",
        // "0", "1", "1" gives 3. Any missing, null or non-numeric value, or a null initData, makes
        // the whole result 0 rather than a partial sum.
        int otherNum = 0;
        try {
            int facebook = Integer.parseInt(getInitData().get("facebook").toString());
            int google = Integer.parseInt(getInitData().get("google").toString());
            int dc = Integer.parseInt(getInitData().get("discord").toString());
            int mc = Integer.parseInt(getInitData().get("microsoft").toString());
            otherNum = facebook + google + dc + mc;

            NeoLog.i("getOtherNum", "otherLoginType otherNum：" + otherNum, "");
        } catch (Exception e) {
            NeoLog.e("getOtherNum", "otherLoginType Exception：", e.getLocalizedMessage());
        }
        return otherNum;
    }
}
