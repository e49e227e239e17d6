/*
 * Single entry point the game calls: it parses the bundled config into NeoData, remembers the
 * activity used by later calls and keeps role and server in mGameData. Each request is forwarded
 * to a manager, a task on ThreadUtil's pool, or the user-centre router found by reflection. Most
 * methods read act, so setContext, initSDK or deepLink must have supplied an activity first.
 * Network work runs off the UI thread and reports through the callback passed in, while
 * downloadFile posts its results back to the main thread.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.net.Uri;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.FileDownloadCallBack;
import com.fenlevo.neosdk.callback.FileUnzipCallback;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.callback.IBind;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.callback.NeoMsgCountCallback;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.callback.SensitivecallBack;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.intercept.NeoProvider;
import com.velrorex.neoudp.udp.NeoUdpInterface;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.fenlevo.neosdk.module.pay.PayManager;
import com.fenlevo.neosdk.platform.NeoPlatform;
import com.fenlevo.neosdk.util.RouterUtil;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;

import app.account.ActivityHolder2;
import app.account.AgreementPanel;
import app.account.PhoneRebindDialog;
import app.account.BaseUtils;
import app.account.BindRefreshCallback;
import app.account.BindInfoTask;
import app.account.BindManager;
import app.account.ContactInfoTask;
import app.account.FacebookShareHelper;
import app.account.DeleteServerDataTask;
import app.account.GiftCodeTask;
import app.account.InviteChargeCheckTask;
import app.account.InviteDownloadTask;
import app.account.InviteSubmitTask;
import app.account.InviterListTask;
import app.account.MessageApi;
import app.account.MsgCountCallbackWrapper;
import app.account.MyServersTask;
import app.account.NeoCoinBalanceTask;
import app.account.NeoPayDialog;
import app.account.NumberFormatUtil;
import app.account.PushStorage;
import app.account.QuestionnaireTask;
import app.account.SdkInitState2;
import app.account.SensitiveWordFilter;
import app.account.ServersJoinTask;
import app.account.ServersManager;
import app.account.ShareHelper;

import app.account.VipLevelChecker;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.push.PollingService;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.account.AppConfig;
import app.account.LanguageHelper;
import app.account.ThemeColors;

import org.json.JSONObject;

/**
 * The SDK controller behind NeoSDK: holds the Neo config (asset fenlevo/NeoData), the current
 * activity, the game's role data and the init callback, and hands each job to its manager.
 */
public class NeoManager {
    /**
     * Base folder for downloads: the app's internal files directory plus a slash, set in
     * applicitiononCreate and empty until then.
     */
    public static String SD_CARD_PATH = "";
    /**
     * Static init callback that the pay, product and gift-code calls report through, so initSDK
     * must run before them.
     */
    public static InitCallBack callBack;
    private static NeoManager instance;

    /**
     * The activity most calls use, replaced by setContext, initSDK and deepLink.
     */
    public Activity act;
    /**
     * One GameData for the whole session; tasks receive this same object, so later role or server
     * changes are visible to tasks still running.
     */
    public GameData mGameData = new GameData();
    /**
     * Pay parameters from the latest neoPay call, handed to the pay view's listeners when the
     * balance comes back.
     */
    public Map<String, String> params;
    public NeoPayDialog neoBPayView;
    private Map<String, Object> eventData;
    /**
     * User-centre page waiting from a deep link, or null when none is pending.
     */
    private String deepLinkType;

    public static NeoManager getInstance() {
        if (instance == null) {
            instance = new NeoManager();
        }
        return instance;
    }

    public void applicitiononCreate(Application application) {
        // The download folder is set before the config is loaded, so later downloads have a base
        // even if loading fails.
        SD_CARD_PATH = application.getFilesDir().getPath() + "/";
        gameData(application, 1);
        NeoProvider.setNeoUdpInterface(new NeoUdpInterface());
    }

    public void gameData(Context context) {
        gameData(context, 1);
    }

    /** Loads the Neo config into NeoData; mode 2 is the reload after a missing URL. */
    public void gameData(Context context, int mode) {
        try {
            // The asset must hold JSON; opId, gameId, sdkVersion, sdkResourceVersion and publicKey
            // are required, because getString throws when one is missing, while each opt field
            // falls back to "" or 0.
            JSONObject json = new JSONObject(NeoUtils.getAssetString(context, "fenlevo/NeoData"));
            NeoData data = NeoData.getInstance();
            data.setNeoData(json);
            data.setOpId(json.getString("opId"));
            data.setGameId(json.getString("gameId"));
            data.setSdkVersion(json.getString("sdkVersion"));
            data.setSdkVersionTime(json.optString("sdkVersionTime"));
            data.setSdkResourceVersion(json.getString("sdkResourceVersion"));
            data.setNewSDKResourceVersion(json.optString("newSDKResourceVersion"));
            data.setPublicKey(json.getString("publicKey"));
            data.setLanguageType(json.optString("languageType"));
            data.setServerJson(json.optString("serverJson"));
            data.setTime(json.optLong("time"));
            data.setDiscordId(json.optString("discordId"));
            data.setDiscordUrl(json.optString("discordUrl"));
            // ThemeColors is replaced only when the config carries neo_small_login_bg; otherwise
            // the previous provider stays.
            if (json.has("neo_small_login_bg")) {
                ThemeColors.colors = new SmallLoginColorProvider(json);
            }
        } catch (Exception e) {
            // Failures such as a missing asset or required key are only logged, and anything set
            // before the failing key, including the whole JSON, keeps its new value.
            NeoLog.e("gameData", "gameData mode " + mode + " Exception:", e.getLocalizedMessage());
        }
    }

    public void attachBaseContext(Context base) {
        // Stores the base context in ContextUtil's static field, before any activity is available.
        ContextUtil.context = base;
    }

    public void setContext(Activity activity) {
        act = activity;
    }

    public Activity getContext() {
        return act;
    }

    public void initSDK(Activity activity, String isTest, String gameVersion, InitCallBack initCallBack) {
        // The activity and callback are stored both here and in AppConfig, whose initSdk does the
        // actual start-up.
        act = activity;
        callBack = initCallBack;
        AppConfig config = AppConfig.getInstance();
        config.activity = activity;
        config.isTest = isTest;
        config.gameVersion = gameVersion;
        config.initCallBack = initCallBack;
        // The language LanguageHelper reports for this activity is applied before the URLs are set
        // and init runs.
        LanguageHelper.switchLanguage(activity, LanguageHelper.getLanguage(activity));
        AppConfig.setUrl(activity);
        config.initSdk(activity);
    }

    /** Starts the local push poller once init has succeeded. */
    public void startService() {
        act.startService(new Intent(act, PollingService.class));
    }

    public InitCallBack getCallBack() {
        return callBack;
    }

    public JSONObject getInitData() {
        Map<String, Object> map = AppConfig.getInstance().getInitData();
        // Gives null rather than an empty object when AppConfig has no init data yet.
        return map == null ? null : new JSONObject(map);
    }

    public JSONObject getUserInfo() {
        return new JSONObject(SaveUserInfo.getInstance().getUserInfo(act, false));
    }

    public boolean isReview() {
        return AppConfig.getInstance().blocked;
    }

    public JSONObject getPlatJson() {
        return new JSONObject();
    }

    /**
     * Always false, so each has* method below returns true without asking NeoPlatform.
     */
    public boolean getIsOpenPlatform() {
        return false;
    }

    public GameData getGameData() {
        return mGameData;
    }

    public void setRoleData(String roleId, String roleName, String roleLv, String serverId, String service) {
        // Overwrites all four fields, including any server recorded earlier by setServerData.
        mGameData.setRoleId(roleId);
        mGameData.setRoleName(roleName);
        mGameData.setServerId(serverId);
        mGameData.setServerName(service);
    }

    public void setServerData(String serverId, String name) {
        mGameData.setServerId(serverId);
        mGameData.setServerName(name);
    }

    public Map<String, Object> getEventData() {
        return eventData;
    }

    public void setEventData(Map<String, Object> eventData) {
        this.eventData = eventData;
    }

    public String getLanguage() {
        return LanguageHelper.getLanguage(act);
    }

    public void setLanguage(String country) {
        LanguageHelper.switchLanguage(act, country);
    }

    public String getDeviceId(Activity context) {
        return NeoUtils.getDEVICE_ID(context);
    }

    public String getDeviceName() {
        return NeoUtils.getDeviceName();
    }

    public String getSystemName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getOpId() {
        return NeoData.getInstance().getOpId();
    }

    public String getGameId() {
        return NeoData.getInstance().getGameId();
    }

    public int getBatteryPct() {
        // Registering a null receiver just returns the sticky battery broadcast, and a null
        // result, meaning no broadcast yet, is reported as -1.
        Intent battery = act.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        // Converts the level to percent: level 45 on scale 50 gives 90, and a missing level on
        // scale 100 gives -1.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public void copyString(String str) {
        NeoUtils.copyString(act, str);
    }

    public boolean isDarkMode(Context context) {
        return NeoUtils.getDarkMode(context);
    }

    public void getTime(InfoCallBack callBack) {
        NeoUtils.getTimestamp(false, callBack);
    }

    public void getClientIp(InfoCallBack callBack) {
        NeoUtils.getClientIp(callBack);
    }

    public void isInMaintain(InMaintainCallBack callBack) {
        // The game's callback gets true as its first argument only when the status is 0.
        NeoUtils.getMaintainTime(act, (status, mainTime) -> callBack.onSuccess(status == 0, mainTime));
    }

    public void baLogEvent(Activity activity, String eventID, String label, int accumulate) {
        NeoUtils.baLogEvent(activity, eventID, label, accumulate);
    }

    public void baLogEvent(Activity activity, String eventID, String label, int accumulate, Map<String, String> extraMap) {
        NeoUtils.baLogEvent(activity, eventID, label, accumulate, extraMap);
    }

    public void logOnClick() {
        NeoUtils.logOnClick("dc_sdk_log", 0);
    }

    public void getNoticeData(NoticeCallBack callBack) {
        AppConfig.getInstance().getNoticeData(callBack);
    }

    public void getTranslation(String text, String language, TranslationCallBack callback) {
        NeoUtils.getTranslation(act, text, language, callback);
    }

    public boolean hasBindEmail() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasBindEmail();
    }

    public boolean hasNeoCoins() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasNeoCoins();
    }

    public boolean hasShare() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasShare();
    }

    public boolean hasSupport() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasSupport();
    }

    public boolean hasUpgrade() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasUpgrade();
    }

    public boolean hasUserCenter() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasUserCenter();
    }

    public boolean hasUserRating() {
        return !getIsOpenPlatform() || NeoPlatform.getInstance().hasUserRating();
    }

    public void login() {
        // The isTransfer check for "login" chooses between the SDK's own login view and the
        // platform's login.
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().openLoginView(act);
        } else {
            NeoPlatform.getInstance().login();
        }
    }

    public void logout() {
        ThirdLoginManager.getInstance().logout();
        // Third-party sessions are closed before the SDK's own logout check runs.
        LoginManager.getInstance().checkLogout();
    }

    public void switchAccout(boolean switchAccount) {
        // Logs out first, then opens the login flow again through login().
        LoginManager.getInstance().checkLogout();
        login();
    }

    public void userCenter() {
        act.startActivity(new Intent(act, NeoUserCenterMainAct.class));
    }

    public void openUserCenter() {
        userCenter();
    }

    public void openUserCenter(String page) {
        // page is a route name such as "UserCenter.Benefit", passed to the router that
        // routeUserCenter finds by reflection.
        routeUserCenter(act, page);
    }

    public void openSupport() {
        if (NeoUtils.isTransfer("support")) {
            LoginManager.getInstance().openSupport(act, mGameData);
        } else {
            NeoPlatform.getInstance().openSupport();
        }
    }

    public boolean contactUs() {
        // The task runs on the pool, and true is returned at once, before it has done anything.
        ThreadUtil.runInSubThread(new ContactInfoTask(act, mGameData, VipLevelChecker.getInstance()));
        return true;
    }

    public void delAccount() {
        act.startActivity(new Intent(act, DelAccountActivity.class));
    }

    public void bindEmail(int limit) {
        routeUserCenter(act, "UserCenter.Security.EmailBind");
    }

    public void bindEmailByUserCenter(int limit) {
        bindEmail(limit);
    }

    /** The phone rebind dialog, once the bind info shows a bound phone (BindRefreshCallback opens it). */
    public void exchangePhone() {
        // The dialog and its activity are set in the static instance before the request, so
        // BindRefreshCallback has both when the bind info arrives.
        PhoneRebindDialog.instance = new PhoneRebindDialog();
        PhoneRebindDialog.instance.activity = act;
        getBindInfo("2", new BindRefreshCallback(PhoneRebindDialog.instance));
    }

    public void claimReward(String remarks, int from) {
        routeUserCenter(act, "UserCenter.Benefit");
    }

    public void claimRewardByUc(String remarks, int from) {
        claimReward(remarks, from);
    }

    public void upgrade() {
        routeUserCenter(act, "UserCenter.Account");
    }

    public void getBindInfo(String type, IBind callBack) {
        // A fresh BindManager per call carries only the activity, and the lookup runs on the pool.
        BindManager bind = new BindManager();
        bind.activity = act;
        ThreadUtil.runInSubThread(new BindInfoTask(bind, type, callBack, act));
    }

    public void pay(Map<String, String> map) {
        // The pay panel reports through the static init callback.
        AgreementPanel.getInstance().showDialog(act, map, callBack);
    }

    /** The NeoB pay view with the account's balance: type 1 offers the other channels beside NeoB, any other type NeoB alone. */
    public void neoPay(Map<String, String> map, int type) {
        // Saved here so the listener helpers built in showNeoBPayView can carry the same
        // parameters.
        params = map;
        ThreadUtil.runInSubThread(new NeoCoinBalanceTask(act, result -> showNeoBPayView(type, (String) result)));
    }

    private void showNeoBPayView(int type, String result) {
        double balance = 0;
        try {
            // Read with getLong, so a reply of 12.9 becomes 12, and a missing or unparsable reply
            // leaves 0 after logging.
            balance = new JSONObject(result).getLong("NeoCoinBalance");
        } catch (Exception e) {
            NeoLog.e("neoPay", "balance", e.getLocalizedMessage());
        }
        neoBPayView = new NeoPayDialog(act, NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + NumberFormatUtil.formatCentsValue(balance));
        neoBPayView.titleView.setText("NEO Pay");
        // Type 1 relabels the cancel button and wires NeoB pay plus a choice handler that also
        // gets the balance; any other type wires SDK pay and dismiss.
        if (type == 1) {
            PayOptionCallback option = new PayOptionCallback();
            option.neoManager = this;
            option.params = params;
            neoBPayView.cancelButton.setText(ResUtil.getInstance(act).getString("neo_pay_other_channels"));
            neoBPayView.setButtonListeners(new NeoPayClickListener(option), new PayChoiceClickListener(option, balance, 0));
        } else {
            PayViewCallback view = new PayViewCallback();
            view.neoManager = this;
            view.params = params;
            neoBPayView.setButtonListeners(new PaySdkClickListener(view), new DismissPayClickListener(view));
        }
        neoBPayView.show();
    }

    /** Pays the order with NeoB: product check, order, then the deduction. */
    public void neoBpay(Map<String, String> map) {
        PayManager.getInstance().getOrderId(act, map, mGameData, true, callBack);
    }

    public void openRechargeNeoCoin(Activity activity, boolean show) {
        routeUserCenter(activity, "UserCenter.Wallet.Recharge");
    }

    public void getGoodsList(GoodsListCallBack callBack) {
        PayManager.getInstance().getGoodsList(callBack);
    }

    public void getProductList() {
        // Passes true, where getProductListBySelf passes false; both report through the static
        // init callback.
        PayManager.getInstance().getProductList(callBack, true);
    }

    /** The list fetched after login for the pay view's prices (isOld false: the server lists report nothing to the game). */
    public void getProductListBySelf() {
        PayManager.getInstance().getProductList(callBack, false);
    }

    public void goodsNotify(Map<String, String> map) {
        PayManager.getInstance().goodsNotify(act, map, mGameData, callBack);
    }

    public void getServersList(String gameId, String serverId, String serId, String plat, String isActive, String serverName, ServersCallBack callBack) {
        // The game's callback is wrapped in LoggingServersCallBack before it reaches the manager.
        ServersManager.getInstance().getServersList(act, gameId, serverId, serId, plat, isActive, serverName, new LoggingServersCallBack(callBack));
    }

    public void getMyServerList(String gameId, ServersCallBack callBack) {
        ThreadUtil.runInSubThread(new MyServersTask(new LoggingServersCallBack(callBack), ServersManager.getInstance(), gameId));
    }

    public void getRecommendServers(ServersCallBack callBack) {
        // Six empty filters ask for the unfiltered list; RecommendServersCallBack wraps the game's
        // callback, and getServersList then wraps it again for logging.
        getServersList("", "", "", "", "", "", new RecommendServersCallBack(callBack));
    }

    public void levelUp(String event, String roleId, String roleLv, String job, ServersCallBack callBack) {
        // Only the exact string "1" gives true; anything else, null included, gives false.
        ServersManager.getInstance().levelUp(act, "1".equals(event), mGameData, roleId, roleLv, job, "", callBack);
    }

    public void operateServerData(String opIds, String config, String actionId, OperateCallBack callBack) {
        ThreadUtil.runInSubThread(new DeleteServerDataTask(act, callBack, ServersManager.getInstance(), opIds, config, actionId, ""));
    }

    public void enterServer(String roleId, String gameServers, EnterServersCallBack callBack) {
        // A holder object carries the game's callback into EnterServerCallBack.
        EnterServerContext context = new EnterServerContext();
        context.serverCallBack = callBack;
        ThreadUtil.runInSubThread(new ServersJoinTask(ServersManager.getInstance(), mGameData, gameServers, new EnterServerCallBack(context)));
    }

    public void showServerView(Activity activity, String serverName, NeoServerCallBack callBack) {
        // The maintenance status is fetched first, and ServerViewCallBack acts on it with the
        // server name and callback.
        NeoUtils.getMaintainTime(activity, new ServerViewCallBack(activity, serverName, callBack));
    }

    public void refreshGameInfo() {
        // Reloads the config from assets; mode 2 changes only the failure log text.
        gameData(act, 2);
    }

    public void otherFun(int code, Map<String, Object> info) {
        NeoPlatform.getInstance().otherFun(code, info);
    }

    public void getVIPLevel(VIPLevelCallBack callBack) {
        VipLevelChecker.getInstance().checkVipLevel(act, mGameData, callBack);
    }

    public void callQuestionnaire() {
        ThreadUtil.runInSubThread(new QuestionnaireTask(act, mGameData));
    }

    public void checkGiftCode(String code) {
        // A fresh SdkInitState2 per call carries the activity and static callback into the task.
        SdkInitState2 state = new SdkInitState2();
        state.activity = act;
        state.initCallback = callBack;
        ThreadUtil.runInSubThread(new GiftCodeTask(state, code, mGameData));
    }

    private ActivityHolder2 inviter() {
        // Each invite call gets its own holder with the current activity.
        ActivityHolder2 holder = new ActivityHolder2();
        holder.activity = act;
        return holder;
    }

    public void inviterDownloadUrl(InviteDownloadCallBack callBack) {
        ThreadUtil.runInSubThread(new InviteDownloadTask(act, callBack));
    }

    public void inviterList(InvitePeopleCallBack callBack) {
        ThreadUtil.runInSubThread(new InviterListTask(inviter(), mGameData, callBack));
    }

    public void inviterAddData(String inviteCode, InviteCallBack callBack) {
        ThreadUtil.runInSubThread(new InviteSubmitTask(inviter(), inviteCode, callBack, mGameData));
    }

    public void inviterCharge(InviteChargeCallBack callBack, String claimId) {
        // Passes 1, where beInviterCharge passes 2; the two calls are otherwise identical.
        ThreadUtil.runInSubThread(new InviteChargeCheckTask(inviter(), callBack, 1, mGameData, claimId));
    }

    public void beInviterCharge(InviteChargeCallBack callBack, String claimId) {
        ThreadUtil.runInSubThread(new InviteChargeCheckTask(inviter(), callBack, 2, mGameData, claimId));
    }

    public void getMsgCount(Context context, NeoMsgCountCallback callBack) {
        // Makes the same first-page request as MsgCountManager, with the game's callback wrapped
        // by MsgCountCallbackWrapper.
        if (MessageApi.instance == null) {
            MessageApi.instance = new MessageApi();
        }
        MessageApi.instance.getNotifyMessageList(context, 1, 1, new MsgCountCallbackWrapper(callBack));
    }

    public void getCommonJson(CommonJsonCallBack callBack) {
        BaseUtils.getCommonJson(callBack);
    }

    public String sensitiveCheckSync(String content) {
        // SensitiveWordFilter.instance must already exist, or this throws NullPointerException.
        return SensitiveWordFilter.instance.filter(content);
    }

    public boolean sensitiveCheck(String content) {
        // True when filtering changed the text; content must not be null.
        return !content.equals(sensitiveCheckSync(content));
    }

    public void sensitiveCheckCallBack(String content, SensitivecallBack callBack) {
        SensitiveWordFilter.instance.filterAsync(content, callBack);
    }

    /** Shares the game's store page; "facebook" goes through the Facebook share dialog. */
    public void shareForThirdParty(int logId, String type, String logCode, NeoShareCallBack callBack) {
        // The callback is registered with ShareHelper for every type, but only "facebook" starts a
        // share here.
        ShareHelper.getInstance().setShareCallBack(callBack);
        if ("facebook".equals(type)) {
            // The shared link is the store page built from the running package name.
            FacebookShareHelper.getInstance().shareLink("https://play.google.com/store/apps/details?id=" + act.getPackageName(), "", callBack);
        }
    }

    public void userRating() {
        NeoUtils.userRating(act);
    }

    public void openMarket() {
        NeoUtils.openMarket(act);
    }

    public void openUrl(String url) {
        RouterUtil.openWeb(act, url);
    }

    public boolean openFBUrl(String url) {
        return NeoUtils.openFB(act, url);
    }

    public boolean openDiscordUrl(String url) {
        // Opens the URL with the same helper as openFBUrl.
        return NeoUtils.openFB(act, url);
    }

    /** Keeps the user-centre page a deep link names (its "type"), opened once the player is logged in. */
    public void deepLink(Activity activity, Intent intent) {
        act = activity;
        // A missing intent or data URI clears any pending page.
        deepLinkType = intent == null || intent.getData() == null ? null : intent.getData().getQueryParameter("type");
        // Before login the page stays pending until openDeepLinkType is called.
        if (LoginManager.getInstance().isLogin()) {
            openDeepLinkType();
        }
    }

    public void openDeepLinkType() {
        if (deepLinkType != null) {
            routeUserCenter(act, deepLinkType);
            // Cleared after routing, so each deep link opens its page once.
            deepLinkType = null;
        }
    }

    public void notificationPermission(Activity activity) {
        // Calls the listener's click handler directly, with no dialog and button 0.
        new NotificationSettingsClickListener(activity).onClick(null, 0);
    }

    public void uploadLog(String path, boolean open) {
        UdpUtil.udpInterface.uploadFile();
    }

    public void savePushData(int sign, String title, String message, long triggerTime, int type, int groupStatus, String typeId) {
        try {
            // Saved in PushStorage under typeId as one JSON string, with sign under "data", the
            // activity class name under "packagename" and the keys spelled as written here.
            JSONObject json = new JSONObject().put("data", sign).put("tiltle", title).put("msg", message)
                    .put("packagename", act.getClass().getName()).put("time", triggerTime);
            PushStorage.putString(typeId, json.toString());
        } catch (Exception e) {
            NeoLog.e("savePushData", "Exception", e.getLocalizedMessage());
        }
    }

    /** Where downloadFile keeps the game's files and unpacks their zips; the SDK's own folder until the game names them. */
    public String downloadDir;
    /**
     * A null unZipDir unpacks each zip next to the saved file.
     */
    public String unZipDir;

    /** Fetches each URL into the download folder, then unpacks the zips among them; both lists go to the game. */
    public void downloadFile(ArrayList<String> urls, FileDownloadCallBack callBack, FileUnzipCallback unzipCallback) {
        ThreadUtil.runInSubThread(() -> {
            // Both lists are filled on the pool thread and handed over only after every URL has
            // been tried.
            ArrayList<Object> files = new ArrayList<>();
            ArrayList<Object> unzipped = new ArrayList<>();
            for (String url : urls) {
                try {
                    // The file is named after the URL's last path segment without the query, so
                    // .../a/pack.zip?v=2 saves as pack.zip, and two URLs with the same last
                    // segment overwrite each other.
                    File file = new File(downloadDir != null ? downloadDir : SD_CARD_PATH + "download", new File(new URL(url).getPath()).getName());
                    // The URL is parsed again to open the stream; a failure here skips to the log,
                    // and that URL adds nothing to either list.
                    save(new URL(url).openStream(), file);
                    files.add(file.getPath());
                    // Unpacks into unZipDir if set, otherwise into the folder that holds the zip.
                    File base = new File(unZipDir != null ? unZipDir : file.getParent());
                    // Only names ending in lower-case ".zip" are unpacked.
                    if (file.getName().endsWith(".zip")) {
                        try (ZipFile zip = new ZipFile(file)) {
                            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                                File out = new File(base, entry.getName());
                                // an entry may not climb out of the folder
                                if (!entry.isDirectory() && out.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                                    // save creates each file's parent folders, so skipping
                                    // directory entries loses only empty folders.
                                    save(zip.getInputStream(entry), out);
                                    unzipped.add(out.getPath());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failing URL is logged and the loop moves on, while files and entries
                    // listed before the failure stay in the lists.
                    NeoLog.e("downloadFile", url, e.getLocalizedMessage());
                }
            }
            // Both callbacks run on the main thread, and unzip is called whenever a handler was
            // given, even with an empty list.
            ThreadUtil.runInUiThread(() -> {
                callBack.download(files);
                if (unzipCallback != null) {
                    unzipCallback.unzip(unzipped);
                }
            });
        });
    }

    private static void save(InputStream in, File file) throws IOException {
        // Creates any missing parent folders, and the try block closes the given input stream
        // together with the output.
        file.getParentFile().mkdirs();
        try (InputStream from = in; OutputStream to = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1.
            for (int n = from.read(buffer); n != -1; n = from.read(buffer)) {
                to.write(buffer, 0, n);
            }
        }
    }

    public void deletPushData() {
        // Each key is deleted by URI through SpHelperProvider, whose delete uses only the last
        // path segment, so the "long" segment makes no difference there.
        for (Object key : PushStorage.getAll().keySet()) {
            act.getContentResolver().delete(Uri.parse("content://" + act.getPackageName() + ".sphelper/long/" + key), null, null);
        }
    }

    private static void routeUserCenter(Activity activity, String page) {
        try {
            // The router is looked up by reflection on every call, and a missing class or static
            // route(Activity, String) method is only logged.
            Class.forName("app.account.UserCenterRouter").getMethod("route", Activity.class, String.class).invoke(null, activity, page);
        } catch (Exception e) {
            NeoLog.e("userCenter", page, String.valueOf(e));
        }
    }

    /** Back on the game: owned purchases the store holds go to the server (PayManager.onResume). */
    public void onResume() {
        PayManager.getInstance().onResume();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only ThirdLoginManager receives activity results.
        ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }
}
