/*
 * Gathers app, channel and device attributes into upload payloads for a game analytics backend,
 * through a lazily created singleton. getUploadParamstoJson fills an AdParameter bean, serializes
 * it with Gson, merges the static extensionMap into it and RSA-encrypts the result. reportGameData
 * and reportDashboardData instead build a flat string map, attach a game_info JSON carrying
 * eventTime plus a sign value, and pass it to GameInfoUtils. serverDevStr is shared state: while
 * it is empty, reportGameData hands events to TrackerUtils instead of sending them, and the first
 * non-empty value triggers TrackerUtils.uploadTracker once. initParams refreshes the stored
 * advertising id and sensor data on a background thread, then reports a startApp event on both
 * report paths.
 */
package com.taldalia.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taldalia.game.bean.AdParameter;
import com.taldalia.game.util.DeviceUtils;
import com.taldalia.game.util.GameInfoUtils;
import com.taldalia.game.util.MobileInfoUtil;
import com.taldalia.game.util.RSAAndroid;
import com.taldalia.game.util.SDKTools;
import com.taldalia.game.util.SensorUtils;
import com.taldalia.game.util.TrackerUtils;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.game.utils.NativeUtils;
import com.taldalia.game.utils.NetAssistUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.SystemUtil;
import com.taldalia.game.utils.Util;
import com.fendavel.tools.utils.CheckEmulatorUtils;
import com.fendavel.tools.ApplicationInformationUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class IntegratedataSDK {
    public static final String VERSION = "1.4.4";
    private static final String TAG = "IntegratedataSDK";
    /**
     * Set to true by gameBack; nothing in this class reads it or resets it, so once set it stays
     * true for the rest of the process.
     */
    public static boolean SWITCH_ACCOUNT ;
    /**
     * Created on the first getInstance call and kept for the life of the process; serverDevStr and
     * isStart live on this one object.
     */
    private static IntegratedataSDK instance;
    /**
     * Guards the tracker upload so it runs at most once per instance: the first non-empty
     * serverDevStr sets it, and nothing clears it.
     */
    private boolean isStart = false;
    /**
     * While null or empty, reportGameData hands events to TrackerUtils rather than sending them;
     * once set, both report methods also send it as server_dev_str.
     */
    public String serverDevStr;
    /**
     * Static and shared by every instance; only getUploadParamstoJson reads it. setExtensionParams
     * stores the caller's map reference itself, so later changes the caller makes to that map show
     * up in later payloads.
     */
    public static Map<String,String> extensionMap;

    public static IntegratedataSDK getInstance() {
        if (instance == null) {
            instance = new IntegratedataSDK();
        }
        return instance;
    }

    public String getServerDevStr() {
        return serverDevStr;
    }

    /**
     * Setting an empty value later does not reset isStart, so uploadTracker will not run again;
     * reportGameData simply goes back to handing events to TrackerUtils.
     */
    public void setServerDevStr(String serverDevStr,Context context) {
        this.serverDevStr = serverDevStr;
        if(!TextUtils.isEmpty(serverDevStr)&&!isStart){
            isStart = true;
            TrackerUtils.getInstance().uploadTracker(context);
        }
    }

    /**
     * Returns the encrypted JSON string, or "" if anything in the outer try throws. The inner try
     * blocks catch their own failures so the payload is still built, just without gps_adid,
     * without version and gyroscope, or without the extension merge.
     */
    public String getUploadParamstoJson(Context context, Map<String, String> paramsMap) {
        String json = "";
        try {
            Log.w("IntegratedataSDK","IntegratedataSDK"+VERSION);
            AdParameter ad = new AdParameter();
            ad.setUpload_platform(SDKTools.getPlatformFromJSON(context));
            ad.setProject_id(SDKTools.getProjectIdFromJSON(context));
            ad.setRh_channel(SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL"));
            ad.setRh_sub_channel(SDKTools.getInstance().getAppointParams(context, "TALDALIA_SUB_CHANNEL"));
            ad.setRh_app_id(SDKTools.getInstance().getAppointParams(context, "TALDALIA_APPID"));
            ad.setRh_channel_master_id(SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER_ID"));
            ad.setRh_channel_master_sdk_name(SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER"));
            ad.setSdk_channel_id(SDKTools.getDPChannelIDFromJSON(context));
            ad.setSdk_app_id(SDKTools.getAPChannelIDFromJSON(context));
            ad.setSdk_ad_channel_id(SDKTools.getADChannelIDFromJSON(context));
            ad.setPackage_name(context.getPackageName());
            ad.setImei(MobileInfoUtil.getIMEI(context));
            ad.setDev_str(ApplicationInformationUtils.getInstance().getDevStr(context));
            ad.setOaid(Util.getOaid());
            // Reads the advertising id that initParams stores; until that background task has
            // written it, the stored value is empty.
            try{
                ad.setGps_adid(String.valueOf( SharedPreferencesUtils.getParam(context,"itd_google_gaid","")));
            }catch (Exception e){

            }
            ad.setAndroid_id(Util.getAndroidID(context));
            ad.setMac(SystemUtil.getMac(context));
            ad.setNetwork(String.valueOf(NetAssistUtil.getNetworkType(context)));
            // The emulator check wins over the tablet check: an emulator that also looks like a
            // tablet is reported as "simulator", and "phone" is used only when both checks fail.
            String deviceType = "phone";
            if (CheckEmulatorUtils.isEmulator(context)) {
                deviceType = "simulator";
            } else if (SystemUtil.isPad(context)) {
                deviceType = "tablet";
            }
            ad.setDevice_type(deviceType);
            ad.setNetwork_type(NetAssistUtil.getNetworkTypeStr(context));
            ad.setMcc(SystemUtil.getMcc(context));
            ad.setMnc(SystemUtil.getMnc(context));
            // With a null paramsMap, the user, role, server, referrer and date fields are never
            // set and keep whatever AdParameter starts with.
            if (paramsMap != null) {
                ad.setReferrer(Util.getStringParams(paramsMap, "referrer"));
                ad.setUser_name(Util.getStringParams(paramsMap, "user_name"));
                ad.setUser_id(Util.getStringParams(paramsMap, "user_id"));
                ad.setRh_user_id(Util.getStringParams(paramsMap, "rh_user_id"));
                ad.setRh_user_name(Util.getStringParams(paramsMap, "rh_user_name"));
                ad.setRole_id(Util.getStringParams(paramsMap, "role_id"));
                ad.setRole_lev(Util.getStringParams(paramsMap, "role_lev"));
                ad.setRole_vip_lev(Util.getStringParams(paramsMap, "role_vip_lev"));
                ad.setRole_name(Util.getStringParams(paramsMap, "role_name"));
                ad.setServer_id(Util.getStringParams(paramsMap, "server_id"));
                ad.setServer_name(Util.getStringParams(paramsMap, "server_name"));
                ad.setExt(Util.getStringParams(paramsMap, "ext"));
                ad.setIsOldUser(Util.getStringParams(paramsMap, "is_old_user"));
                ad.setClick_date(Util.getStringParams(paramsMap, "click_date"));
                ad.setInstall_date(Util.getStringParams(paramsMap, "install_date"));
            }
            // If getVersionName throws, the gyroscope field is skipped as well, because both calls
            // share this try block.
            try {
                ad.setGameVersionName(SystemUtil.getVersionName(context));
                //上传陀螺仪、加速度传感器数据
                ad.setGyroscope(SensorUtils.sensorData);

            } catch (Exception e) {

            }
            ad.setModel(SystemUtil.getSystemModel());
            ad.setManufacturer(SystemUtil.getDeviceBrand());
            ad.setOs_ver(SystemUtil.getSystemVersion());
            ad.setAd_extension(SDKTools.getADExtensionFromJSON(context));
            ad.setLanguage(SystemUtil.getSystemLanguage());
            ad.setSdk_ver(SDKTools.getInstance().getAppointParams(context, "CHANNEL_SDK_VERSION_NAME"));
            // Extension entries are merged only after this serialization, so they work on the JSON
            // keys Gson produced, not on the bean's setters.
            json = new Gson().toJson(ad);
            try{
                // An entry whose key already exists in the serialized bean replaces that value,
                // and a new key is added. If any step throws, json keeps its unmerged text,
                // because it is only reassigned after the whole loop ends.
                if(extensionMap !=null) {
                    //遍历扩展参数,合并到json中
                    Set s = extensionMap.entrySet();
                    JSONObject originalJson = new JSONObject(json);
                    for(Iterator it = s.iterator();it.hasNext();) {
                        Map.Entry<String,String> m = (Map.Entry<String,String>)it.next();
                        String key = m.getKey();
                        String value = m.getValue();
                        System.out.println(key+"---"+value);
                        originalJson.put(key,value);
                    }
                    json = originalJson.toString();
                }
            }catch (Exception e){

            }

            // The encryption key string comes from the native helper applied to the configured
            // public key. A failure here or in the encryption is caught by the outer catch, so the
            // method returns "".
            String str_RsaData = NativeUtils.hfuLfj(context,SDKTools.getInstance().getPublicKey(context));
            String rsaData = RSAAndroid.encryptByPrivateKey(json, str_RsaData);

            return rsaData;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Prefers the device id stored under SyUploadSDK_device_id (written by actSuccess) and falls
     * back to Util.getImei only when that stored value is empty.
     */
    private String getPhoneImei(Context context) {
        String imei = (String) SharedPreferencesUtils.getParam(context, "SyUploadSDK_device_id", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return Util.getImei(context);
    }


    /**
     * Exceptions are swallowed, so if the write fails, judgeAct may still return false afterwards.
     */
    public void actSuccess(Context context) {
        try {
            SharedPreferencesUtils.setParam(context, "SyUploadSDK_device_id", ApplicationInformationUtils.getInstance().getDevStr(context));
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when a non-empty value is stored under the key that actSuccess writes; a
     * read or cast failure also yields false.
     */
    public boolean judgeAct(Context context) {
        try {
            String assist = (String) SharedPreferencesUtils.getParam(context, "SyUploadSDK_device_id", "");
            if (!TextUtils.isEmpty(assist)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * @param paramsMap
     * 自定义参数
     * @param jsonStr json串，含eventType，可含eventTime（10位时间戳）
     */
    public void reportGameData(Context context, Map<String, String> paramsMap, String jsonStr) {
        // jsonStr must parse as a JSON object. If it does not, the deferral branch never reaches
        // TrackerUtils and the outer catch only logs.
        try {
            // Deferral branch: eventTime is always overwritten with the current seconds here,
            // unlike the send branch below, which keeps a caller-supplied eventTime.
            if(TextUtils.isEmpty(serverDevStr)){
                JSONObject jsonResult;
                jsonResult = new JSONObject(jsonStr);
                try{
                    jsonResult.put("eventTime",System.currentTimeMillis()/1000);
                }catch (Exception e){
                }
                // The cast accepts null or a HashMap; any other Map type throws
                // ClassCastException, and the event is dropped after the outer catch logs it.
                TrackerUtils.getInstance().addTracker((HashMap<String, String>) paramsMap,jsonResult.toString());
                return;
            }
            // Send branch: the built-in fields are put first so that caller parameters can replace
            // them; ts, game_info and sign are put last so the caller cannot replace those.
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("upload_platform", SDKTools.getPlatformFromJSON(context));// 发行平台
            mapParams.put("project_id", SDKTools.getProjectIdFromJSON(context));// 项目id
            mapParams.put("rh_channel", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL"));// 渠道号
            mapParams.put("rh_sub_channel", SDKTools.getInstance().getAppointParams(context, "TALDALIA_SUB_CHANNEL"));// 子渠道号
            mapParams.put("rh_app_id", SDKTools.getInstance().getAppointParams(context, "TALDALIA_APPID"));// 子包号
            mapParams.put("rh_app_name", "");// 子包名
            mapParams.put("rh_channel_master_id", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER_ID"));// 渠道商id
            mapParams.put("rh_channel_master_sdk_name", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER"));// 渠道商sdk名称
            mapParams.put("sdk_channel_id", SDKTools.getDPChannelIDFromJSON(context));
            mapParams.put("sdk_app_id", SDKTools.getAPChannelIDFromJSON(context));
            mapParams.put("sdk_ad_channel_id", SDKTools.getADChannelIDFromJSON(context));

            mapParams.put("package_name", context.getPackageName());// 包名
            mapParams.put("imei", MobileInfoUtil.getIMEI(context));// imei
            mapParams.put("dev_str", ApplicationInformationUtils.getInstance().getDevStr(context));// 设备标识
            mapParams.put("oaid", Util.getOaid());// oaid
            try{
                mapParams.put("gps_adid",String.valueOf( SharedPreferencesUtils.getParam(context,"itd_google_gaid","")));// gps_adid
            }catch (Exception e){

            }
            mapParams.put("android_id", Util.getAndroidID(context));
            mapParams.put("mac", SystemUtil.getMac(context));// mac
            mapParams.put("network", String.valueOf(NetAssistUtil.getNetworkType(context)));// 联网状态
            mapParams.put("network_type", NetAssistUtil.getNetworkTypeStr(context));// 网络类型
            mapParams.put("model", SystemUtil.getSystemModel());// 机型
            mapParams.put("manufacturer", SystemUtil.getDeviceBrand());// 生产厂家
            mapParams.put("os_ver", SystemUtil.getSystemVersion());// 系统版本
            mapParams.put("ad_extension", SDKTools.getADExtensionFromJSON(context));// 广告扩展
            mapParams.put("language", SystemUtil.getSystemLanguage());// 系统语言
            mapParams.put("sdk_ver", SDKTools.getInstance().getAppointParams(context, "CHANNEL_SDK_VERSION_NAME"));// sdk版本
            mapParams.put("user_agent", SystemUtil.getUserAgent());// user agent
            String deviceType = "phone";
            if (CheckEmulatorUtils.isEmulator(context)) {
                deviceType = "simulator";
            } else if (SystemUtil.isPad(context)) {
                deviceType = "tablet";
            }
            mapParams.put("device_type", deviceType);// 设备类型
            mapParams.put("app_type", "1");// 应用类型
            mapParams.put("gyroscope",SensorUtils.sensorData);
            mapParams.put("game_version_name",SystemUtil.getVersionName(context));
            mapParams.put("server_dev_str",serverDevStr);
            // putAll overwrites built-in keys; for example, a caller entry "device_type" -> "tv"
            // replaces the detected value.
            if (paramsMap != null) {
                mapParams.putAll(paramsMap);
            }

            // Milliseconds are divided down to whole seconds; for example, 1234567890123 ms
            // becomes ts "1234567890".
            long unix_time = System.currentTimeMillis() / 1000L;
            mapParams.put("ts", "" + unix_time);// 时间戳
            try {
                JSONObject jsonResult;
                jsonResult = new JSONObject(jsonStr);
                // optString returns "" for a missing key, so eventTime is added only when it is
                // absent or empty; otherwise the caller's jsonStr is sent verbatim. If jsonStr
                // does not parse, game_info is left out and the map is still signed and sent.
                if(TextUtils.isEmpty( jsonResult.optString("eventTime"))){//若用户传入eventTime则不覆盖用户的传入
                    jsonResult.put("eventTime",System.currentTimeMillis()/1000);
                    mapParams.put("game_info", jsonResult.toString());
                }else{
                    mapParams.put("game_info", jsonStr);
                }
            }catch (Exception e){
            }

                try {
                    // The signature is computed over the sorted, encoded map before "sign" itself
                    // is added, so the sign never covers its own value; encoded asterisks are
                    // turned back into "*" first. If signing throws, the map goes on without a
                    // sign entry.
                    String unescaped = URLSortAndEncode.encrypt(mapParams);
                    if (unescaped.contains("%2A")) {
                        unescaped = unescaped.replace("%2A", "*");
                    }
                    String puKey = "YOUR_SIGN_KEY";
                    String signStr = NativeUtils.getSign(context, unescaped, puKey);
                    mapParams.put("sign", signStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hands the finished map, including sign, to GameInfoUtils, which does the
                // sending.
                GameInfoUtils.getInstance().startTimeCounter(context,mapParams);
        } catch (Exception e) {
            Log.e(TAG,"Exception:"+e.toString());
        }
    }

    /**
     * 标记为切换账号
     */
    public void gameBack() {
        try {
            SWITCH_ACCOUNT = true;
        } catch (Exception e) {

        }
    }

    public void initParams(Context context) {
        try {
            // The stored advertising id is cleared before the refresh task runs, so reports issued
            // right after this call, including the startApp event below, carry an empty gps_adid
            // until the task writes the new value.
            SharedPreferencesUtils.setParam(context,"itd_google_gaid","");
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The id is stored only when the lookup is non-empty and the stored value
                        // is still empty, so an id written by an earlier task is not replaced.
                        if (!TextUtils.isEmpty(DeviceUtils.getGoogleAdId(context)) && TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(context, "itd_google_gaid", ""))) {
                            SharedPreferencesUtils.setParam(context,"itd_google_gaid",DeviceUtils.getGoogleAdId(context));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Both tasks share one single-thread executor, so the sensor task starts only after
            // the advertising-id task has finished.
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SensorUtils.getInstance().sensorChanged(context);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
        // Runs on the calling thread right after the tasks are queued, without waiting for them.
        // When serverDevStr is still empty, this startApp event goes to TrackerUtils on the game
        // path but is sent directly on the dashboard path.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventType", "startApp");
            reportGameData(context, null, jsonObject.toString());
            reportDashboardData(context, null, jsonObject.toString());
        } catch (Exception e) {

        }
    }


    public void setExtensionParams(Map<String, String> m) {
        extensionMap = m;
    }

    public void actionReport(Context context, AdParameter mParameter){
        GameInfoUtils.getInstance().actionReport(context,mParameter);
    }

    /**
     * @param paramsMap
     * 自定义参数
     * @param jsonStr json串，含eventType，可含eventTime（10位时间戳）
     */
    public void reportDashboardData(Context context, Map<String, String> paramsMap, String jsonStr) {
        try {
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("upload_platform", SDKTools.getPlatformFromJSON(context));// 发行平台
            mapParams.put("project_id", SDKTools.getProjectIdFromJSON(context));// 项目id
            mapParams.put("rh_channel", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL"));// 渠道号
            mapParams.put("rh_sub_channel", SDKTools.getInstance().getAppointParams(context, "TALDALIA_SUB_CHANNEL"));// 子渠道号
            mapParams.put("rh_app_id", SDKTools.getInstance().getAppointParams(context, "TALDALIA_APPID"));// 子包号
            mapParams.put("rh_app_name", "");// 子包名
            mapParams.put("rh_channel_master_id", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER_ID"));// 渠道商id
            mapParams.put("rh_channel_master_sdk_name", SDKTools.getInstance().getAppointParams(context, "TALDALIA_CHANNEL_DEALER"));// 渠道商sdk名称
            mapParams.put("sdk_channel_id", SDKTools.getDPChannelIDFromJSON(context));
            mapParams.put("sdk_app_id", SDKTools.getAPChannelIDFromJSON(context));
            mapParams.put("sdk_ad_channel_id", SDKTools.getADChannelIDFromJSON(context));

            mapParams.put("package_name", context.getPackageName());// 包名
            mapParams.put("imei", MobileInfoUtil.getIMEI(context));// imei
            mapParams.put("dev_str", ApplicationInformationUtils.getInstance().getDevStr(context));// 设备标识
            mapParams.put("oaid", Util.getOaid());// oaid
            mapParams.put("session_id",Util.createSessionId(context));
            try{
                mapParams.put("gps_adid", String.valueOf( SharedPreferencesUtils.getParam(context,"itd_google_gaid","")));// gps_adid
            }catch (Exception e){

            }
            mapParams.put("android_id", Util.getAndroidID(context));
            mapParams.put("mac", SystemUtil.getMac(context));// mac
            mapParams.put("network", String.valueOf(NetAssistUtil.getNetworkType(context)));// 联网状态
            mapParams.put("network_type", NetAssistUtil.getNetworkTypeStr(context));// 网络类型
            mapParams.put("model", SystemUtil.getSystemModel());// 机型
            mapParams.put("manufacturer", SystemUtil.getDeviceBrand());// 生产厂家
            mapParams.put("os_ver", SystemUtil.getSystemVersion());// 系统版本
            mapParams.put("ad_extension", SDKTools.getADExtensionFromJSON(context));// 广告扩展
            mapParams.put("language", SystemUtil.getSystemLanguage());// 系统语言
            mapParams.put("sdk_ver", SDKTools.getInstance().getAppointParams(context, "CHANNEL_SDK_VERSION_NAME"));// sdk版本
            mapParams.put("user_agent", SystemUtil.getUserAgent());// user agent
            String deviceType = "phone";
            if (CheckEmulatorUtils.isEmulator(context)) {
                deviceType = "simulator";
            } else if (SystemUtil.isPad(context)) {
                deviceType = "tablet";
            }
            mapParams.put("device_type", deviceType);// 设备类型
            mapParams.put("app_type", "1");// 应用类型
            mapParams.put("gyroscope",SensorUtils.sensorData);
            mapParams.put("game_version_name",SystemUtil.getVersionName(context));
            mapParams.put("server_dev_str",serverDevStr);
            if (paramsMap != null) {
                // Caller parameters override built-in keys, including session_id; ts, game_info
                // and sign are put afterwards and cannot be overridden this way.
                mapParams.putAll(paramsMap);
            }

            long unix_time = System.currentTimeMillis() / 1000L;
            mapParams.put("ts", "" + unix_time);// 时间戳
            try {
                JSONObject jsonResult;
                jsonResult = new JSONObject(jsonStr);
                // Same eventTime rule as in reportGameData: it is added only when missing or
                // empty, and game_info is left out if jsonStr does not parse.
                if(TextUtils.isEmpty( jsonResult.optString("eventTime"))){//若用户传入eventTime则不覆盖用户的传入
                    jsonResult.put("eventTime",System.currentTimeMillis()/1000);
                    mapParams.put("game_info", jsonResult.toString());
                }else{
                    mapParams.put("game_info", jsonStr);
                }
            }catch (Exception e){
            }

            try {
                // The signature covers every entry put so far, including session_id and the
                // caller's parameters, but not the sign entry itself.
                String unescaped = URLSortAndEncode.encrypt(mapParams);
                if (unescaped.contains("%2A")) {
                    unescaped = unescaped.replace("%2A", "*");
                }
                String puKey = "YOUR_SIGN_KEY";
                String signStr = NativeUtils.getSign(context, unescaped, puKey);
                mapParams.put("sign", signStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs the whole map, device identifiers included, at debug level before the upload.
            Log.d("uploadDashboardData","before uploadDashboardData mapParams："+mapParams.toString());
            GameInfoUtils.getInstance().uploadDashboardData(mapParams);
        } catch (Exception e) {
            Log.e(TAG,"Exception:"+e.toString());
        }
    }

}
