package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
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

import java.util.Map;

import app.account.AppConfig;
import app.account.LanguageHelper;
import app.account.ThemeColors;

import org.json.JSONObject;

/**
 * The SDK controller behind NeoSDK: holds the Neo config (asset fenlevo/NeoData), the current
 * activity, the game's role data and the init callback, and hands each job to its manager.
 */
public class NeoManager {
    public static String SD_CARD_PATH = "";
    public static InitCallBack callBack;
    private static NeoManager instance;

    public Activity act;
    public GameData mGameData = new GameData();
    private Map<String, Object> eventData;

    public static NeoManager getInstance() {
        if (instance == null) {
            instance = new NeoManager();
        }
        return instance;
    }

    public void applicitiononCreate(Application application) {
        SD_CARD_PATH = application.getFilesDir().getPath() + "/";
        gameData(application, 1);
    }

    public void gameData(Context context) {
        gameData(context, 1);
    }

    /** Loads the Neo config into NeoData; mode 2 is the reload after a missing URL. */
    public void gameData(Context context, int mode) {
        try {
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
            if (json.has("neo_small_login_bg")) {
                ThemeColors.colors = new SmallLoginColorProvider(json);
            }
        } catch (Exception e) {
            NeoLog.e("gameData", "gameData mode " + mode + " Exception:", e.getLocalizedMessage());
        }
    }

    public void attachBaseContext(Context base) {
        ContextUtil.context = base;
    }

    public void setContext(Activity activity) {
        act = activity;
    }

    public Activity getContext() {
        return act;
    }

    public void initSDK(Activity activity, String isTest, String gameVersion, InitCallBack initCallBack) {
        act = activity;
        callBack = initCallBack;
        AppConfig config = AppConfig.getInstance();
        config.activity = activity;
        config.isTest = isTest;
        config.gameVersion = gameVersion;
        config.initCallBack = initCallBack;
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

    public boolean getIsOpenPlatform() {
        return false;
    }

    public GameData getGameData() {
        return mGameData;
    }

    public void setRoleData(String roleId, String roleName, String roleLv, String serverId, String service) {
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
        Intent battery = act.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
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
        NeoUtils.getMaintainTime(act, (status, mainTime) -> callBack.onSuccess(status != 0, mainTime));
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

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }
}
