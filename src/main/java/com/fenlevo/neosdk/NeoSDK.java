/*
 * Public facade a game calls for login, payment, binding, servers, invites, ads and Android
 * lifecycle hooks. Most methods log their inputs with NeoLog.mI, delegate to the NeoManager
 * singleton (or OpenAdSdk for ads), and log any return value with NeoLog.mO before returning it.
 * Callbacks are usually wrapped via NeoSDKProxyInvocation.getProxy() and cast back to their
 * interface before NeoManager receives them. Several entry points first check a feature flag such
 * as hasUserCenter, hasBindEmail or hasUpgrade and do nothing when it is off. applicationCreate
 * sets ContextUtil.context, which UserAgentRunnable later reads.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.BindCallBack;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.FileDownloadCallBack;
import com.fenlevo.neosdk.callback.FileUnzipCallback;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.callback.NeoMsgCountCallback;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.callback.SensitivecallBack;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoSDKProxyInvocation;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.intercept.PayIntercept;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.openadsdk.OpenAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.account.UdpCache;
import app.account.AppConfig;

import org.json.JSONObject;


public class NeoSDK {

    /**
     * The only instance. It is created lazily by getInstance, and the private constructor stops
     * other code from making more.
     */
    private static NeoSDK neoSDK;

    private String isTest;//是否测试登录
    private String gameVersion;//游戏版本号
    private boolean olgImgMode = false;//是否使用旧资源图
    private boolean showUserCenter = true;//显示个人中心

    /**
     * Public and static. onResume sets it to true, and nothing in this class sets it back to
     * false, so once any resume has happened it stays true for the life of the process.
     */
    public static boolean callResume;//是否调用了onResume

    private NeoSDK() {

    }

    /**
     * Creates the instance on the first call, using a plain null check without a lock. Every later
     * call returns that same object.
     */
    public static NeoSDK getInstance() {
        if (neoSDK == null) {
            neoSDK = new NeoSDK();
        }
        return neoSDK;
    }

//************************************************************************************************Android生命周期*****************************************************************************************************

    /**
     * 获得当前进程名称
     */
    private static String getProcessName(Context cxt, int pid) {
        // Scans the running processes for an entry whose pid matches. It returns an empty string
        // when the system list is null, when no entry matches, or when any exception is thrown.
        // Callers treat an empty name as having no colon.
        try {
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * application的onCreate()里调用此方法，仅在主进程或配置的processName进程中初始化
     *
     * @param application
     */
    public void applicationCreate(Application application) {
        // Sets the application context before any init step, because UserAgentRunnable reads
        // ContextUtil.context when it runs on its worker thread.
        ContextUtil.context = application.getApplicationContext();
        String processName = getProcessName(application, android.os.Process.myPid());
        String initProcessName = ResUtil.getInstance(application).getString("processName");
        // A process name without a colon counts as the main process. For example, "app" is main
        // and "app:remote" is not. An empty name from a failed lookup also counts as main.
        boolean isMainProcess = !processName.contains(":");
        boolean init = true;
        // With a configured processName of "remote", both "app" and "app:remote" initialise, but
        // "app:push" does not. With no configured name, only colon-free (main) processes
        // initialise.
        if (!TextUtils.isEmpty(initProcessName)) {
            if (isMainProcess || processName.contains(initProcessName)){
                init  = true;
            }else {
                init = false;
            }
        } else {
            init = isMainProcess;
        }
        if (init) {
            // Warms the WebView user agent off the main thread. Any exception thrown while
            // scheduling is swallowed, so the rest of initialisation still runs.
            try {
                ThreadUtil.runInSubThread(new UserAgentRunnable());
            } catch (Exception ignored) {

            }
            // The native init through initSo runs only when FoolToolInstances.fooTool has been
            // assigned. A null holder skips this step without error.
            CoreTool fooTool = FoolToolInstances.fooTool;
            if (fooTool != null) {
                fooTool.initSo(application);
            }
            // NeoManager is set up before OpenAdSdk is activated. The install-open event is then
            // logged unconditionally in this variant.
            NeoManager.getInstance().applicitiononCreate(application);
            OpenAdSdk.getInstance().activateApplication(application);
            NeoLog.mI("neosdk_install_open", "");
            // The UDP timer and the device upload run only when the stored UDP switch is on. In
            // that case the timer starts before the device upload.
            if (NeoPreferencesUtils.getUdpSwitch()) {
                UdpUtil.udpInterface.initTimer();
                NeoUtils.uploadDevice();
            }
            // Builds the common HTTP headers on a worker thread. A failure to schedule this is
            // printed and logged under the "okhttp" tag, and it does not stop initialisation.
            try {
                ThreadUtil.runInSubThread(new PreloadHeadersRunnable());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("okhttp", "preload okhttp header error");
            }
        }
    }

    /**
     * application的oncreate()里调用此方法
     *
     * @param application
     */
    @Deprecated
    public void applicitiononCreate(Application application) {
        // This older entry point uses the same process check as applicationCreate, with three
        // differences. It does not schedule the user-agent or header preload tasks. It logs
        // install-open only inside the UDP branch. It uploads the device before starting the
        // timer.
        ContextUtil.context = application.getApplicationContext();
        String processName = getProcessName(application, android.os.Process.myPid());
        String initProcessName = ResUtil.getInstance(application).getString("processName");
        boolean isMainProcess = !processName.contains(":");
        boolean init = true;
        if (!TextUtils.isEmpty(initProcessName)) {
            if (isMainProcess || processName.contains(initProcessName)){
                init  = true;
            }else {
                init = false;
            }
        } else {
            init = isMainProcess;
        }
        if (init) {
            CoreTool fooTool = FoolToolInstances.fooTool;
            if (fooTool != null) {
                fooTool.initSo(application);
            }
            NeoManager.getInstance().applicitiononCreate(application);
            OpenAdSdk.getInstance().activateApplication(application);
            if (NeoPreferencesUtils.getUdpSwitch()) {
                NeoLog.mI("neosdk_install_open", "");
                NeoUtils.uploadDevice();
                UdpUtil.udpInterface.initTimer();
            }
        }
    }

    /**
     * Forwards the base context to NeoManager unchanged. Nothing here sets ContextUtil.context.
     */
    public void attachBaseContext(Context base) {
        NeoLog.mI("attachBaseContext", "");
        NeoManager.getInstance().attachBaseContext(base);
    }

    /**
     * 设置当前activity
     *
     * @param activity
     */
    public void setContext(Activity activity) {
        // Passes the current activity to NeoManager, which holds it. Nothing is stored on NeoSDK
        // itself.
        NeoLog.mI("setContext", "");
        NeoManager.getInstance().setContext(activity);
    }

//************************************************************************************************Android生命周期*****************************************************************************************************

    /**
     * 初始化SDK
     *
     * @param activity    必传项
     */
    public void initSDK(Activity activity, String isTest, String gameVersion, InitCallBack initCallBack) {
        // Logs a fixed billing-library label, then stores the test flag and the game version on
        // this instance before handing both to NeoManager.
        NeoLog.i("com.android.billingclient version=6.2.0");
        this.isTest = isTest;
        this.gameVersion = gameVersion;
        // The caller's InitCallBack is wrapped, and NeoManager receives the proxy rather than the
        // original object.
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(initCallBack);
        NeoManager.getInstance().initSDK(activity, isTest, gameVersion, (InitCallBack) neoSDKProxyInvocation.getProxy());
        NeoLog.mI("neosdk_init_call", "");
        // The image mode is read only after NeoManager.initSDK returns. Until initSDK has run,
        // isOlgImgMode reports false.
        olgImgMode = ResUtil.getImgMode(activity, "fenlevo/img/back");
    }


    public void logOnClick() {
        NeoLog.mI("logOnClick", "");
        NeoManager.getInstance().logOnClick();
    }

    /**
     * 上传日志文件
     */
    public void uploadLog(String str, boolean isOpenUploadLog) {
        NeoLog.mI("uploadLog", "", str);
        // The current time is fetched before the empty-string check, but an empty or null str
        // still returns without doing anything.
        long currentTime = NeoUtils.getTimes(false);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Rate limit: uploads are refused while fewer than 1800 units of NeoUtils.getTimes(false)
        // have passed since UdpCache.lastUpdateTime. For example, a last time of 10000 and a
        // current time of 11000 give 1000, which is refused. A current time of 12000 gives 2000,
        // which is allowed.
        if (currentTime - UdpCache.lastUpdateTime < 1800) {
            NeoLog.e("uploadLog file limit! plz late");
            return;
        }
        // Even after the rate check passes, the upload is forwarded only when NeoData reports a
        // Wi-Fi connection. Otherwise an error is logged and nothing is sent.
        if (NeoData.getInstance().isWifi()) {
            NeoManager.getInstance().uploadLog(str, isOpenUploadLog);
        } else {
            NeoLog.e("plz upload it on wifi");
        }
    }

    /**
     * uploadLog
     */
    public void uploadLog(String path) {
        // Shorthand for uploadLog(path, true). It is subject to the same empty-path, rate and
        // Wi-Fi checks.
        NeoLog.mI("uploadLog", "", "");
        uploadLog(path,true);
    }

    /**
     * 设置自定义数据
     * @param eventData
     */
    public void setEventData(Map<String, Object> eventData) {
        // The map is logged through String.valueOf, so a null map logs as "null" and is then
        // forwarded as is.
        NeoLog.mI("setEventData", String.valueOf(eventData));
        NeoManager.getInstance().setEventData(eventData);

    }

    /**
     * 获取设备ID
     */
    public String getDeviceId(Activity context) {
        NeoLog.mI("getDeviceId", "");
        // Returns NeoManager's device id as it is, after logging it.
        String result = NeoManager.getInstance().getDeviceId(context);
        NeoLog.mO("getDeviceId", "", result);
        return result;
    }


    /**
     * 是否测试服模式
     */
    public boolean isEditor() {
        NeoLog.mI("isEditor", "");
        // Reads the test-server flag from NeoData rather than NeoManager.
        boolean isEditor = NeoData.getInstance().isTestServerMode();
        NeoLog.mO("isEditor", "", String.valueOf(isEditor));
        return isEditor;
    }

    /**
     * 是否维护中
     */
    public void isInMaintain(InMaintainCallBack callBack) {
        NeoLog.mI("isInMaintain", "");
        NeoManager.getInstance().isInMaintain(callBack);
    }

    /**
     * 获取广告id
     */
    public String getAdid() {
        NeoLog.mI("getAdid", "");
        // The ad id comes from OpenAdSdk. String.valueOf in the log prints "null" when no id is
        // available.
        String result = OpenAdSdk.getInstance().getAdid();
        NeoLog.mO("getAdid", "", String.valueOf(result));
        return result;
    }

    /**
     * 是否审核状态
     */
    public boolean isReview() {
        NeoLog.mI("isReview", "");
        boolean result = NeoManager.getInstance().isReview();
        NeoLog.mO("isReview", "", String.valueOf(result));
        return result;
    }

    /**
     * 是否跳转用户中心 主动登出
     */
    public void switchAccout() {
        // Same as switchAccout(true).
        NeoLog.mI("switchAccout", "");
        switchAccout(true);
    }

    /**
     * 是否跳转用户中心 主动登出
     *
     * @param isSwitchAccount
     */
    public void switchAccout(boolean isSwitchAccount) {
        NeoLog.mI("switchAccout", "", String.valueOf(isSwitchAccount));
        // The actual work is deferred into a SwitchAccountCallback, which opens the user center
        // when one exists. Only when there is none does it pass isSwitchAccount on to
        // NeoManager.switchAccout.
        ThreadUtil.checkThread(new SwitchAccountCallback(isSwitchAccount));
    }
    
    
   
    /**
     * 埋点
     * @param __ct__     上下文
     * @param eventID    事件id
     * @param label      标签
     * @param accumulate 累加值
     */
    public void baLogEvent(final Activity __ct__, final String eventID, final String label, final int accumulate) {
        // Forwards the event id, label and accumulate count to NeoManager after logging them.
        NeoLog.mI("baLogEvent", "", eventID, label, String.valueOf(accumulate));
        NeoManager.getInstance().baLogEvent(__ct__, eventID, label, accumulate);
    }

    /**
     * 埋点
     *
     * @param __ct__     上下文
     * @param eventID    事件id
     * @param label      标签
     * @param accumulate 累加值
     */
    public void baLogEvent(final Activity __ct__, final String eventID, final String label, final int accumulate, final Map<String, String> extraMap) {
        // The extra map is logged through String.valueOf and passed through to NeoManager
        // unchanged.
        NeoLog.mI("baLogEvent", "", eventID, label, String.valueOf(accumulate), String.valueOf(extraMap));
        NeoManager.getInstance().baLogEvent(__ct__, eventID, label, accumulate, extraMap);
    }

    /**
     * 跳转sdk用户中心H5页面
     */
    public void userCenter() {
        NeoLog.mI("userCenter", "");
        // Nothing happens without a user center. With one, the ucEnabled flag in UdpCache chooses
        // between NeoManager.userCenter() and openUserCenter().
        if (NeoManager.getInstance().hasUserCenter()) {
            if (UdpCache.getInstance().ucEnabled) {
                NeoManager.getInstance().userCenter();
            } else {
                NeoManager.getInstance().openUserCenter();
            }
        }
    }

    /**
     * 打开用户中心指定页面
     */
    public void openUserCenter(String page) {
        // Unlike userCenter(), this neither logs nor checks hasUserCenter before opening the given
        // page.
        NeoManager.getInstance().openUserCenter(page);
    }

    /**
     * 跳转链接
     *
     * @param url
     */
    public void openUrl(String url) {
        NeoLog.mI("openUrl", "", url);
        NeoManager.getInstance().openUrl(url);
    }

    /**
     * 打开facebook
     *
     * @param link
     * @return
     */
    public boolean openFBUrl(String link) {
        NeoLog.mI("openFBUrl", "", link);
        // Returns the boolean NeoManager reports for opening the link, after logging it.
        boolean isOk = NeoManager.getInstance().openFBUrl(link);
        NeoLog.mO("openFBUrl", "", String.valueOf(isOk));
        return isOk;
    }

    /**
     * 联系我们
     */
    public boolean contactUs() {
        NeoLog.mI("contactUs", "");
        // Returns NeoManager's contactUs result, after logging it.
        boolean result = NeoManager.getInstance().contactUs();
        NeoLog.mO("contactUs", "", String.valueOf(result));
        return result;
    }


    /*****************************************************支付********************************************************************/

    /**
     * 支付
     *
     * @param map
     */
    public void pay(Map<String, String> map) {
        // map must be non-null, because map.toString() is called while logging before any routing.
        NeoLog.mI("pay", "", String.valueOf(map.toString()));
        // When NeoUtils.isTransfer("pay") is true, the payment goes straight to NeoManager and any
        // installed interceptor is bypassed. Otherwise a non-null payIntercept receives the map
        // instead of NeoManager.
        if (NeoUtils.isTransfer("pay")) {
            NeoManager.getInstance().pay(map);
        } else {
            if (payIntercept != null) {
                //支付拦截
                payIntercept.pay(map);
            } else {
                //直接调用SDK支付
                NeoManager.getInstance().pay(map);
            }
        }
    }

    /**
     * Neo支付
     */
    public void neoPay(int type, Map<String, String> map) {
        // The public argument order (type, map) is swapped to (map, type) for NeoManager.neoPay.
        // No logging or interception happens here.
        NeoManager.getInstance().neoPay(map, type);
    }

    /**
     * 支付拦截器
     */
    public PayIntercept payIntercept;

    /**
     * 设置支付拦截器
     * @param payIntercept
     */
    public void setPayIntercept(PayIntercept payIntercept) {
        NeoLog.log("setPayIntercept", "setPayIntercept");
        // Replaces any earlier interceptor. Passing null clears it.
        this.payIntercept = payIntercept;
        NeoLog.log("setPayIntercept", "setPayIntercept end");
    }

    /**
     * 是否有客服
     */
    public boolean hasSupport() {
        NeoLog.mI("hasSupport", "");
        // hasSupport is queried twice, once for the log and once for the return value. The logged
        // value and the returned value come from separate calls.
        NeoLog.mO("hasSupport", "", String.valueOf(NeoManager.getInstance().hasSupport()));
        return NeoManager.getInstance().hasSupport();
    }

    /**
     * 打开客服
     */
    public void openSupport() {
        NeoLog.mI("openSupport", "");
        // The support page opens only when hasSupport is true. Otherwise the call does nothing.
        if (NeoManager.getInstance().hasSupport()) {
            NeoManager.getInstance().openSupport();
        }
    }

    /**
     * 是否有评分
     */
    public boolean hasUserRating() {
        NeoLog.mI("hasUserRating", "");
        NeoLog.mO("hasUserRating", "", String.valueOf(NeoManager.getInstance().hasUserRating()));
        return NeoManager.getInstance().hasUserRating();
    }

    /**
     * 评分
     */
    public void userRating() {
        NeoLog.mI("userRating", "");
        // The rating flow starts only when hasUserRating is true.
        if (NeoManager.getInstance().hasUserRating()) {
            NeoManager.getInstance().userRating();
        }
    }

    /**
     * 是否有NeoCoin
     */
    public boolean hasNeoCoins() {
        NeoLog.mI("hasNeoCoins", "");
        NeoLog.mO("hasNeoCoins", "", String.valueOf(NeoManager.getInstance().hasNeoCoins()));
        // As with hasSupport, the logged value and the returned value come from two separate
        // calls.
        return NeoManager.getInstance().hasNeoCoins();
    }

    /**
     * 获取邀请下载链接
     */
    public void inviterDownloadUrl(InviteDownloadCallBack inviterCallBack) {
        NeoLog.mI("inviterDownloadUrl", "");
        // Wraps the caller's callback in a proxy, the same way most callback methods in this class
        // do, and NeoManager sees only the proxy.
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(inviterCallBack);
        NeoManager.getInstance().inviterDownloadUrl((InviteDownloadCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 获取邀请列表
     */
    public void inviterList(InvitePeopleCallBack invitePeopleCallBack) {
        NeoLog.mI("inviterList", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(invitePeopleCallBack);
        NeoManager.getInstance().inviterList((InvitePeopleCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 绑定邀请码
     *
     * @param inviteCode 邀请码
     */
    public void inviterAddData(String inviteCode, InviteCallBack inviteCallBack) {
        NeoLog.mI("inviterAddData", "", inviteCode);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(inviteCallBack);
        // The invite code is logged and then forwarded unchanged with the proxied callback.
        NeoManager.getInstance().inviterAddData(inviteCode, (InviteCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 邀请码充值返利
     */
    public void inviterCharge(InviteChargeCallBack inviteChargeCallBack, String successMsg) {
        NeoLog.mI("inviterCharge", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(inviteChargeCallBack);
        // successMsg is passed through untouched after the proxied callback. The same applies to
        // beInviterCharge below.
        NeoManager.getInstance().inviterCharge((InviteChargeCallBack) neoSDKProxyInvocation.getProxy(), successMsg);
    }

    /**
     * 被邀请者充值返利
     */
    public void beInviterCharge(InviteChargeCallBack inviteChargeCallBack, String successMsg) {
        NeoLog.mI("beInviterCharge", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(inviteChargeCallBack);
        NeoManager.getInstance().beInviterCharge((InviteChargeCallBack) neoSDKProxyInvocation.getProxy(), successMsg);
    }

    /**
     * 是否有分享
     */
    public boolean hasShare() {
        NeoLog.mI("hasShare", "");
        NeoLog.mO("hasShare", "", String.valueOf(NeoManager.getInstance().hasShare()));
        return NeoManager.getInstance().hasShare();
    }

    /**
     * 分享接口
     */
    public void shareForThirdParty(int logId, String type, String logCode, NeoShareCallBack neoShareCallBack) {
        NeoLog.mI("shareForThirdParty", "", String.valueOf(logId), type, logCode);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoShareCallBack);
        // logId, type and logCode are forwarded unchanged. The share result arrives on the proxied
        // NeoShareCallBack.
        NeoManager.getInstance().shareForThirdParty(logId, type, logCode, (NeoShareCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 是否有用户中心
     */
    public boolean hasUserCenter() {
        NeoLog.mI("hasUserCenter", "");
        NeoLog.mO("hasUserCenter", "", String.valueOf(NeoManager.getInstance().hasUserCenter()));
        // The user-center flag is queried twice, once for the log and once for the return value.
        return NeoManager.getInstance().hasUserCenter();
    }


    /**
     * 返回用户信息
     */
    public JSONObject getUserInfo() {
        NeoLog.mI("getUserInfo", "");
        JSONObject result = NeoManager.getInstance().getUserInfo();
        // Calls toString on the result while logging, so this method expects NeoManager to return
        // a non-null JSONObject.
        NeoLog.mO("getUserInfo", "", String.valueOf(result.toString()));
        return result;
    }

    /**
     * 返回电量百分比
     *
     * @return 电量百分比
     */
    public int getBatteryPct() {
        NeoLog.mI("getBatteryPct", "");
        // Returns NeoManager's battery percentage unchanged.
        int result = NeoManager.getInstance().getBatteryPct();
        NeoLog.mO("getBatteryPct", "", String.valueOf(result));
        return result;
    }

    /**
     * 登录接口
     */
    public void login() {
        NeoLog.mI("neosdk_login_call", "");
        // When called on the main thread, login runs immediately. From any other thread, a
        // LoginRunnable is posted to the UI thread, so the login happens later and asynchronously.
        if (ThreadUtil.isMainThread()) {
            NeoManager.getInstance().login();
        } else {
            ThreadUtil.runInUiThread(new LoginRunnable());
        }
    }

    /**
     * 登出接口
     */
    public void logout() {
        NeoLog.mI("logout", "");
        // Forwards directly to NeoManager. There is no thread switch here, unlike login().
        NeoManager.getInstance().logout();
    }

    /**
     * 打开充值NeoCoin页面
     */
    public void openRechargeNeoCoin(Activity activity) {
        NeoLog.mI("openRechargeNeoCoin", "", "");
        // Opens only when payment is enabled in AppConfig and NeoCoins are available;
        // otherwise it does nothing.
        if (AppConfig.getInstance().isPayEnabled() && NeoManager.getInstance().hasNeoCoins()) {
            // Passes true as the second argument to NeoManager's recharge call.
            NeoManager.getInstance().openRechargeNeoCoin(activity, true);
        }
    }


    /**
     * 是否有绑定邮箱
     */
    public boolean hasBindEmail() {
        NeoLog.mI("hasBindEmail", "");
        // The bind-email flag is queried twice, once for the log and once for the return value.
        NeoLog.mO("hasBindEmail", "", String.valueOf(NeoManager.getInstance().hasBindEmail()));
        return NeoManager.getInstance().hasBindEmail();
    }

    /**
     * 绑定信息
     *
     * @param type      绑定类型
     * @param callBack
     */
    public void getBindInfo(String type, BindCallBack callBack) {
        NeoLog.mI("getBindInfo", "", type);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(callBack);
        // The type string selects which binding NeoManager looks up. The answer arrives on the
        // proxied BindCallBack.
        NeoManager.getInstance().getBindInfo(type, (BindCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 刷新绑定信息
     * @param type 绑定类型（同NeoManager.getBindInfo type类型）
     * @param callback 回调
     */
    public void refreshBindInfo(String type, RefreshBindCallback callback) {
        NeoLog.mI("refreshBindInfo", "", type);
        NeoSDKProxyInvocation proxyInvocation = new NeoSDKProxyInvocation(callback);
        // Reuses NeoManager.getBindInfo. The RefreshBindCallback cast on the proxy picks the
        // refresh variant of that call.
        NeoManager.getInstance().getBindInfo(type, (RefreshBindCallback) proxyInvocation.getProxy());
    }

    /**
     * 绑定邮箱页
     *
     * @param limit
     */
    public void bind(int limit) {
        NeoLog.mI("bind", "", String.valueOf(limit));
        // Does nothing without bind-email support. With it, ucEnabled selects bindEmail(limit);
        // otherwise bindEmailByUserCenter(limit) is used.
        if (NeoManager.getInstance().hasBindEmail()) {
            if (UdpCache.getInstance().ucEnabled) {
                NeoManager.getInstance().bindEmail(limit);
            } else {
                NeoManager.getInstance().bindEmailByUserCenter(limit);
            }
        }
    }

    /**
     * 绑定邮箱页
     */
    public void bindEmail() {
        NeoLog.mI("bindEmail", "");
        if (NeoManager.getInstance().hasBindEmail()) {

            // Always passes a fixed 3, and does not consult ucEnabled the way bind(limit) does.
            NeoManager.getInstance().bindEmail(3);
        }
    }

    /**
     * 领取绑定奖励
     *
     * @param inRemarks 单号
     */
    public void claimReward(String inRemarks) {
        NeoLog.mI("claimReward", "", inRemarks);
        if (NeoManager.getInstance().hasBindEmail()) {
            // Uses claimReward with a fixed 3. The overload below that takes a source calls
            // claimRewardByUc instead.
            NeoManager.getInstance().claimReward(inRemarks, 3);
        }
    }


    /**
     * 领取绑定奖励，带来源
     *
     * @param inRemarks 单号
     * @param from      来源
     */
    public void claimReward(String inRemarks, int from) {
        NeoLog.mI("claimReward", "", inRemarks, String.valueOf(from));
        if (NeoManager.getInstance().hasBindEmail()) {
            // The caller-supplied source goes to claimRewardByUc. Both claim methods require
            // hasBindEmail.
            NeoManager.getInstance().claimRewardByUc(inRemarks, from);
        }
    }


    /**
     * 检查礼品码
     */
    public void checkGiftCode(String score) {
        NeoLog.mI("checkGiftCode", "", score);
        // The gift-code string (named score) is forwarded unchanged.
        NeoManager.getInstance().checkGiftCode(score);
    }


    /**
     * 获取当前语言
     */
    public String getLanguage() {
        NeoLog.mI("getLanguage", "");
        String result = NeoManager.getInstance().getLanguage();
        NeoLog.mO("getLanguage", "", result);
        return result;
    }

    /**
     * 强制指定语言包
     *
     * @param country
     */
    public void setLanguage(String country) {
        NeoLog.mI("setLanguage", "", country);
        // Forwards the forced language code unchanged to NeoManager.
        NeoManager.getInstance().setLanguage(country);
    }


    /**
     * 获取设备名称
     */
    public String getDeviceName() {
        NeoLog.mI("getDeviceName", "");
        String result = NeoManager.getInstance().getDeviceName();
        NeoLog.mO("getDeviceName", "", result);
        return result;
    }

    /**
     * 获取系统名称
     */
    public String getSystemName() {
        NeoLog.mI("getSystemName", "");
        String result = NeoManager.getInstance().getSystemName();
        NeoLog.mO("getSystemName", "", String.valueOf(result));
        return result;
    }

    /**
     * 获取OpId
     */
    public String getOpId() {
        NeoLog.mI("getOpId", "");
        String result = NeoManager.getInstance().getOpId();
        NeoLog.mO("getOpId", "", String.valueOf(result));
        return result;
    }

    /**
     * 获取GameId
     */
    public String getGameId() {
        NeoLog.mI("getGameId", "");
        String result = NeoManager.getInstance().getGameId();
        NeoLog.mO("getGameId", "", String.valueOf(result));
        return result;
    }

    /**
     * 复制文本
     */
    public void copyString(final String str) {
        NeoLog.mI("copyString", "", str);
        NeoManager.getInstance().copyString(str);
    }

    /**
     * 确定是否暗黑模式
     */
    public boolean isDarkMode(Context context) {
        NeoLog.mI("isDarkMode", "");
        boolean result = NeoManager.getInstance().isDarkMode(context);
        NeoLog.mO("isDarkMode", "", String.valueOf(result));
        return result;
    }

    /**
     * 打开市场评价
     */
    public void openMarket() {
        NeoManager.getInstance().openMarket();
    }

    /**
     * ************************CP**********************************************************
     */
    /**
     * 设置角色信息
     *
     * @param rolyId   玩家角色ID
     * @param rolyName 玩家角色名称
     * @param rolyLv   玩家角色等级
     * @param serverId 玩家角色的服务器ID
     * @param service  玩家角色对应的服务器名称
     */
    public void setRoleData(String rolyId, String rolyName, String rolyLv, String serverId, String service) {
        // All five role values are logged and forwarded unchanged as strings, including the level.
        NeoLog.mI("neosdk_set_role", "", rolyId, rolyName, rolyLv, serverId, service);
        NeoManager.getInstance().setRoleData(rolyId, rolyName, rolyLv, serverId, service);
    }

    /**
     * 设置服务器信息
     */
    public void setServerData(String serverId, String name) {
        NeoLog.mI("setServerData", "", serverId, name);
        NeoManager.getInstance().setServerData(serverId, name);
    }

    /**
     * 进入游戏
     *
     * @param roleId
     * @param gameServers
     */
    public void enterServer(String roleId, String gameServers, EnterServersCallBack enterServersCallBack) {
        NeoLog.mI("neosdk_enter_server_start", "", roleId, gameServers);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(enterServersCallBack);
        // The outcome of entering the server arrives on the proxied EnterServersCallBack.
        NeoManager.getInstance().enterServer(roleId, gameServers, (EnterServersCallBack) neoSDKProxyInvocation.getProxy());
    }


    /**
     * 商品列表
     */
    public void getGoodsList(GoodsListCallBack goodsListCallBack) {
        NeoLog.mI("getGoodsList", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(goodsListCallBack);
        NeoManager.getInstance().getGoodsList((GoodsListCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 删除账号
     */
    public void delAccount() {
        NeoLog.mI("delAccount", "", "");
        NeoManager.getInstance().delAccount();
    }

    /**
     * 更换手机号
     */
    public void exchangePhone() {
        NeoLog.mI("exchangePhone", "", "");
        NeoManager.getInstance().exchangePhone();
    }

    /**
     * 获取商品信息
     */
    public void getProductList() {
        NeoLog.mI("getProductList", "");
        NeoManager.getInstance().getProductList();
    }

    /**
     * 刷新游戏信息
     */
    public void refreshGameInfo() {
        NeoLog.mI("refreshGameInfo", "");
        NeoManager.getInstance().refreshGameInfo();
    }

    /**
     * 保存PUSH参数
     */
    public void savePushData(int sign, String title, String message, long triggerTime, int type, int group_status, String type_id) {
        // Every argument is logged through String.valueOf, so a null title or type_id logs as
        // "null" before all seven values are forwarded.
        NeoLog.mI("savePushData", "", String.valueOf(sign), String.valueOf(title), message, String.valueOf(triggerTime), String.valueOf(type), String.valueOf(group_status), String.valueOf(type_id));
        NeoManager.getInstance().savePushData(sign, title, message, triggerTime, type, group_status, type_id);
    }

    /**
     * 清除PUSH参数
     */
    public void deletPushData() {
        NeoLog.mI("deletPushData", "");
        NeoManager.getInstance().deletPushData();
    }

    /**
     * 打开消息页
     */
    public void openMsgPage(Context context) {
        NeoLog.mI("openMsgPage", "", "");
        // The context argument is ignored. This method opens the default user-center page.
        NeoManager.getInstance().openUserCenter();
    }

    /**
     * 获取未读消息数量
     */
    public void getMsgCount(Context context, NeoMsgCountCallback neoMsgCountCallback) {
        // The request is made only when a user center exists and review mode is off. Otherwise the
        // method returns without logging or ever calling neoMsgCountCallback.
        if (NeoManager.getInstance().hasUserCenter() && !NeoManager.getInstance().isReview()) {//有用户中心并且不是审核
            NeoLog.mI("getMsgCount", "", "");
            NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoMsgCountCallback);
            NeoManager.getInstance().getMsgCount(context, (NeoMsgCountCallback) neoSDKProxyInvocation.getProxy());
        }

    }

    /**
     * 商品通知
     *
     * @param map
     */
    public void goodsNotify(Map<String, String> map) {
        NeoLog.mI("goodsNotify", "");
        NeoManager.getInstance().goodsNotify(map);
    }

    /**
     * 广告初始化
     *
     * @param activity 传当前游戏的activtiy
     */
    public void adInit(Activity activity) {
        NeoLog.mI("adInit", "");
        // Activates OpenAdSdk for the activity. This is separate from the application-level
        // activation done in applicationCreate.
        OpenAdSdk.getInstance().activateActivity(activity);
    }

    public void callQuestionnaire() {
        NeoLog.mI("callQuestionnaire", "");
        NeoManager.getInstance().callQuestionnaire();
    }

    /**
     * 广告事件
     */
    public void adEvent(Activity activity, Map<String, String> eventValue, String key, Map<String, String> value) {
        NeoLog.mI("adEvent", "", String.valueOf(eventValue), key, String.valueOf(value));
        OpenAdSdk.getInstance().adEvent(activity, eventValue, key, value);
    }

    /**
     * 敏感词过滤Sync
     *
     * @param content
     * @return
     */
    public String sensitiveCheckSync(String content) {
        NeoLog.mI("sensitiveCheckSync", "", content);
        // Returns the string NeoManager produces for the content, after logging it.
        String result = NeoManager.getInstance().sensitiveCheckSync(content);
        NeoLog.mO("sensitiveCheckSync", "", result);
        return result;
    }

    /**
     * 是否包含敏感词
     *
     * @param content
     * @return
     */
    public boolean sensitiveCheck(String content) {
        NeoLog.mI("sensitiveCheck", "", content);
        boolean result = NeoManager.getInstance().sensitiveCheck(content);
        NeoLog.mO("sensitiveCheck", "", String.valueOf(result));
        return result;
    }

    /**
     * 敏感词过滤CallBack
     *
     * @param content
     */
    public void sensitiveCheckCallBack(String content, SensitivecallBack sensitivecallBack) {
        NeoLog.mI("sensitiveCheckCallBack", "", content);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(sensitivecallBack);
        NeoManager.getInstance().sensitiveCheckCallBack(content, (SensitivecallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 是否有升级
     */
    public boolean hasUpgrade() {
        NeoLog.mI("hasUpgrade", "");
        // The upgrade flag is queried twice, once for the log and once for the return value.
        NeoLog.mO("hasUpgrade", "", String.valueOf(NeoManager.getInstance().hasUpgrade()));
        return NeoManager.getInstance().hasUpgrade();
    }

    /**
     * 升级
     */
    public void upgrade() {
        NeoLog.mI("upgrade", "");
        // The upgrade starts only when hasUpgrade is true.
        if (NeoManager.getInstance().hasUpgrade()) {
            NeoManager.getInstance().upgrade();
        }
    }

    /**
     * 我的服务器列表
     *
     * @param neoServersOutput 接口回调
     */
    public void getMyServerList(String gameId, ServersCallBack neoServersOutput) {
        NeoLog.mI("getMyServerList", "", gameId);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoServersOutput);
        // The game id is forwarded unchanged, and the server list arrives on the proxied
        // ServersCallBack.
        NeoManager.getInstance().getMyServerList(gameId, (ServersCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 服务器信息
     *
     * @param neoServersOutput 接口回调
     */
    public void getServersList(String gameId, String serverId, String serId, String plat, String isActive, String serverName, ServersCallBack neoServersOutput) {
        NeoLog.mI("getServersList", "", gameId, serverId, serId, plat, isActive, serverName);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoServersOutput);
        NeoManager.getInstance().getServersList(gameId, serverId, serId, plat, isActive, serverName, (ServersCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 获取服务器信息
     *
     * @param serverId
     * @param serId
     * @param plat
     * @param isActive
     * @param serverName
     * @param neoServersOutput
     */
    public void getServersList(String serverId, String serId, String plat, String isActive, String serverName, ServersCallBack neoServersOutput) {
        NeoLog.mI("getServersList", "", serverId, serId, plat, isActive, serverName);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoServersOutput);
        // Same request as the seven-argument overload, with the game id fixed to an empty string.
        NeoManager.getInstance().getServersList("", serverId, serId, plat, isActive, serverName, (ServersCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 推荐服务器
     *
     * @param neoServersOutput 接口回调
     */
    public void getRecommendServers(ServersCallBack neoServersOutput) {
        NeoLog.mI("getRecommendServers", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoServersOutput);
        NeoManager.getInstance().getRecommendServers((ServersCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 角色升级
     */
    public void levelUp(String eventIn, String relogion, String Level, String toLevel, ServersCallBack neoServersOutput) {
        NeoLog.mI("levelUp", "", eventIn, relogion, Level, toLevel);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoServersOutput);
        // Level-up details are forwarded as strings. The result arrives on a proxied
        // ServersCallBack.
        NeoManager.getInstance().levelUp(eventIn, relogion, Level, toLevel, (ServersCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 操作服务器数据
     *
     * @param neoServersOutput 接口回调
     */
    public void operateServerData(String opids, String config, String actionId, OperateCallBack neoServersOutput) {
        NeoLog.mI("operateServerData", "", opids, config, actionId);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(neoServersOutput);
        // opids, config and actionId are passed through unchanged. The outcome is reported on the
        // proxied OperateCallBack.
        NeoManager.getInstance().operateServerData(opids, config, actionId, (OperateCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 获取服务器时间
     *
     * @param callBack
     */
    public void getTime(InfoCallBack callBack) {
        NeoLog.mI("getTime", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(callBack);
        NeoManager.getInstance().getTime((InfoCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 扩展功能
     *
     * @param info
     */
    public void otherFun(int code, Map<String, Object> info) {
        NeoLog.mI("otherFun", "", String.valueOf(code), String.valueOf(info));
        // The numeric code and the info map are passed straight through to NeoManager for it to
        // interpret.
        NeoManager.getInstance().otherFun(code, info);
    }

    /**
     * 翻译
     *
     * @param callback
     */
    public void getTranslation(String text, String language, TranslationCallBack callback) {
        NeoLog.mI("getTranslation", "", text, language);
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(callback);
        // Text and target language are forwarded unchanged, and the translation arrives on the
        // proxied callback.
        NeoManager.getInstance().getTranslation(text, language, (TranslationCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 获取VIP等级
     *
     * @param callback
     */
    public void getVIPLevel(VIPLevelCallBack callback) {
        NeoLog.mI("getVIPLevel", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(callback);
        NeoManager.getInstance().getVIPLevel((VIPLevelCallBack) neoSDKProxyInvocation.getProxy());
    }

    /**
     * 获取公告数据
     *
     * @param callBack
     */
    public void getNoticeData(NoticeCallBack callBack) {
        NeoLog.mI("getNoticeData", "");
        new NeoSDKProxyInvocation(callBack);
        NeoManager.getInstance().getNoticeData(callBack);
    }


    /**
     * 获取通用JSON
     */
    public void getCommonJson(CommonJsonCallBack callBack) {
        NeoLog.mI("getCommonJson", "");
        // The callback is handed to NeoManager as given, without being wrapped in a proxy.
        NeoManager.getInstance().getCommonJson(callBack);
    }

    /**
     * @return 是否使用旧资源图
     */
    public boolean isOlgImgMode() {
        // True only after initSDK has found the old image mode for "fenlevo/img/back". Before
        // initSDK it is false.
        return olgImgMode;
    }

    /**
     * 显示服务器页面
     */
    public synchronized void showServerView(final Activity activity,
                                            String data,
                                            NeoServerCallBack callBack) {
        NeoLog.mI("showServerView", "", data);
        new NeoSDKProxyInvocation(callBack);
        // Synchronized on the NeoSDK instance while the runnable is posted. The server view itself
        // is shown later on the UI thread, with data passed through as its second argument.
        ThreadUtil.runInUiThread(new ShowServerViewRunnable(activity, data, callBack));
    }

    /**
     * 获取客户端IP
     */
    public void getClientIp(InfoCallBack callBack) {
        NeoLog.mI("getClientIp", "");
        NeoSDKProxyInvocation neoSDKProxyInvocation = new NeoSDKProxyInvocation(callBack);
        // The client IP arrives on the proxied InfoCallBack.
        NeoManager.getInstance().getClientIp((InfoCallBack) neoSDKProxyInvocation.getProxy());
    }


    public void deepLink(Activity activity, Intent intent) {
        // A null intent returns immediately, without logging or reaching NeoManager.
        if (intent == null){
            return;
        }
        //应用内跳转 处理intent返回
        NeoManager.getInstance().deepLink(activity, intent);
    }

    /**
     * 获取初始化数据
     */
    public JSONObject getInitData() {
        NeoLog.mI("getInitData", "");
        JSONObject result = NeoManager.getInstance().getInitData();
        // As with getUserInfo, calling toString while logging requires a non-null result from
        // NeoManager.
        NeoLog.mO("getInitData", "", result.toString());
        return result;
    }

    public void notificationPermission(Activity activity) {
        NeoManager.getInstance().notificationPermission(activity);
    }

    public void setDownloadDir(String newDir) {
        // Writes straight into NeoManager's public downloadDir field, with no logging or checks.
        NeoManager.getInstance().downloadDir = newDir;
    }

    //资源下载
    public void downloadFile(ArrayList<String> urls, FileDownloadCallBack callBack, FileUnzipCallback unzipCallback) {
        // The URL list and both callbacks are handed to NeoManager unchanged and unwrapped.
        NeoManager.getInstance().downloadFile(urls, callBack, unzipCallback);
    }

    //解压根目录
    public void setUnZipDir(String baseDir) {
        // Writes straight into NeoManager's public unZipDir field, with no logging or checks.
        NeoManager.getInstance().unZipDir = baseDir;
    }

    /**
     * 返回处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.mI("onActivityResult", "", String.valueOf(requestCode), String.valueOf(resultCode));
        // Request and result codes are logged. The intent is passed on without being logged.
        NeoManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Calls toString on both arrays while logging, so neither array may be null.
        NeoLog.mI("onRequestPermissionsResult", "", String.valueOf(requestCode), permissions.toString(), grantResults.toString());
        NeoManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPause() {
        NeoLog.mI("onPause", "");
        // OpenAdSdk is stopped before NeoManager pauses. onResume starts them in the same order.
        OpenAdSdk.getInstance().onStop();
        NeoManager.getInstance().onPause();
    }


    public void onDestroy() {
        NeoLog.mI("onDestroy", "");
        // Only NeoManager is notified. OpenAdSdk gets no call here.
        NeoManager.getInstance().onDestroy();
    }

    public void onResume() {
        NeoLog.mI("onResume", "");
        // The callResume flag is raised before OpenAdSdk starts and NeoManager resumes.
        callResume = true;
        OpenAdSdk.getInstance().onStart();
        NeoManager.getInstance().onResume();
    }


    /**
     * discord
     * @param str
     * @return
     */
    public boolean openDiscordUrl(String str) {
        NeoLog.i("openDiscordUrl");
        // Returns NeoManager's result for opening the link. Only the method name is logged, not
        // the link.
        return NeoManager.getInstance().openDiscordUrl(str);
    }

    /**
     * 配置变更
     * @param newConfig
     */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
        NeoLog.mI("onConfigurationChanged", "");
        // Forwards the application and the new configuration unchanged to NeoManager.
        NeoManager.getInstance().onConfigurationChanged(application, newConfig);
    }
}
