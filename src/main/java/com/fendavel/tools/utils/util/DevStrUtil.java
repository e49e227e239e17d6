/*
 * Static helpers for an Android app that convert screen units, probe for notched screens, read
 * channel and ad settings, and gather device and app details. The channel and ad JSON is read
 * either from the app's assets or from a META-INF entry inside the installed package archive. The
 * parsed values are written into static LeLanConfig fields. The two archive readers cache their
 * raw text in channelInfo and adChannelInfo, so each archive scan runs only until it first
 * succeeds. Most lookups catch their exceptions and return "", 0 or -1 in place of throwing.
 */
package com.fendavel.tools.utils.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendavel.tools.ApplicationInformationUtils;
import com.taldalia.game.config.LeLanConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DevStrUtil {

    public static final String TAG = "Util";
    /**
     * Cache for getChannel: once it is non-empty, getChannel returns it without opening the
     * archive again.
     */
    public static String channelInfo;
    /**
     * Cache for getSYADChannel, kept apart from channelInfo and filled the same way.
     */
    public static String adChannelInfo;


    /** 获取上下文对象引用 */
    private static Activity activity;

    /**
     * 设置Context对象
     *
     * @param context
     */
    public static void setContext(Activity context) {
        // The reference stays in a static field until it is replaced, so getContext returns
        // whatever Activity was set last, or null before any call.
        DevStrUtil.activity = context;
    }

    /** 获取上下文对象 */
    public static Activity getContext() {
        return activity;
    }


    /**
     * Uses the system density, not the density of any one Activity, and rounds half up. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dp2px(int int_dp) {
        // 获取当前屏幕的密度
        float density = Resources.getSystem().getDisplayMetrics().density;

        // dp与像素换算
        return (int) (int_dp * density + 0.5f);
    }

    /**
     * Rounds the same way in the other direction. For example, 100 px at density 3.0 gives 33.33 +
     * 0.5 = 33.83, which truncates to 33 dp.
     */
    public static int px2dp(int int_px) {
        //获取当前屏幕的密度
        float density = Resources.getSystem().getDisplayMetrics().density;

        //像素与dp换算
        return (int) (int_px/density + 0.5f);
    }

    /**
     * 获取状态栏的高度
     */
    public static int heightForDisplayCutout(Activity activity) {
        // Stays 0 when the framework has no "status_bar_height" dimen or the lookup throws.
        int statusHeight = 0;

        try {
            // getIdentifier returns 0 for an unknown resource, which is why only positive ids are
            // used.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return statusHeight;
    }

    /**
     * 检测是否为华为刘海手机
     */
    public static boolean hasNotchAtHuawei(Context context) {
        try {
            // The vendor class is loaded by reflection so the code still runs on devices that lack
            // it. Any Throwable, such as a missing class or method, is treated as no notch.
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the Class object passed as the receiver is ignored.
            boolean isNotch = (boolean) get.invoke(HwNotchSizeUtil);
            return isNotch;
        } catch (Throwable throwable) {
            return false;
        }
    }



    public static int getInt(String key, Activity activity){
        // Stays 0 if the reflective call throws one of the caught exceptions.
        int result = 0;
        // The system-property read is only tried when the manufacturer check passes. Otherwise the
        // result is 0 with no reflection at all.
        if(isXiaomi()){
            try {
                // The hidden SystemProperties class is reached through reflection because it is
                // not part of the public SDK.
                Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class<?>[] paramTypes= { String.class, int.class };
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数  这里的2个参数类型要和 paramTypes 一一对应
                Object[] params={new String(key), new Integer(0)};
                // This calls the static getInt(key, 0), so a missing property yields the default
                // 0.
                result=(Integer)getInt.invoke(SystemProperties, params);
            } catch(ClassNotFoundException e) {
                e.printStackTrace();
            }catch(NoSuchMethodException e) {
                e.printStackTrace();
            }catch(IllegalAccessException e) {
                e.printStackTrace();
            }catch(IllegalArgumentException e) {
                e.printStackTrace();
            }catch(InvocationTargetException e) {
                e.printStackTrace();
            }
        }else {
            return 0;
        }
        return result;
    }


    public static boolean hasNotchInOppo(Context context) {
        // This only asks PackageManager whether the named system feature is declared, so no
        // reflection is needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /***
     * 定义常量, 判断是不是刘海屏.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    /**
     * NOTCH_IN_SCREEN_VOIO is the flag passed to isFeatureSupport below. This constant is not read
     * anywhere in this class.
     */
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角

    /***
     * 通过反射, 判断是不是刘海屏.
     * @param context
     */
    public static boolean hasNotchInScreenAtVoio(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("com.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Static reflective call: the first argument is ignored and the int flag is autoboxed
            // to match the int.class parameter.
            return (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
            return false;
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
            return false;
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
            return false;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static boolean hasNotchScreen(Activity activity) {
        // The four probes are ORed, so the checks stop at the first one that reports a notch. The
        // first check counts as a notch only when that system property equals 1.
        if(getInt("ro.miui.notch",activity) == 1
                || hasNotchAtHuawei(activity) || hasNotchInOppo(activity) || hasNotchInScreenAtVoio(activity)){
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断手机厂商是否是小米
     */
    public static boolean isXiaomi() {

        return "Xiaomi".equals(Build.MANUFACTURER);

    }



    public static int getIntDataFromXML(Context context, String key){
        int data=0;
        try
        {
            // GET_META_DATA is required: without it metaData would be null and every key would
            // read as the default.
            ApplicationInfo mAppInfo=context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);

            if (mAppInfo.metaData != null) {
                // Bundle.getInt returns 0 for a missing key or one of another type, so 0 is both
                // the default and the "not found" value.
                data = mAppInfo.metaData.getInt(key);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            Log.e(TAG, "Util getMetaDataFromXML Exception");
        }
        return data;


    }

    public static String getStringDataFromXML(Context context, String key){
        String data="";
        try
        {
            ApplicationInfo mAppInfo=context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);

            if (mAppInfo.metaData != null) {
                // Bundle.getString returns null for a missing key, so the result can be null even
                // though it starts as "".
                data = mAppInfo.metaData.getString(key);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            Log.e(TAG, "Util getMetaDataFromXML Exception");
        }
        return data;


    }

    /**
     * 获取ADID
     */
    public static String getADIDFromAssets(Context context){
        String result = "9999";
        try{
            // 以JSON格式读取配置文件
            Log.d(TAG, "AssetsUtils getFromAssets");
            // The asset is parsed as JSON; a body without an "ad_channel_id" value keeps the
            // default "9999".
            JSONObject jb = new JSONObject(getJsonFromAssets(context, "LeLanADConfig.json"));
            // A missing asset makes getJsonFromAssets return "", and parsing that throws
            // JSONException, which is caught below and keeps "9999".
            if(jb.isNull("ad_channel_id")){
                Log.e(TAG, "AssetsUtils getFromAssets ad_channel_id == null ");
            } else {
                result = jb.optString("ad_channel_id");
            }
            Log.d(TAG, "AssetsUtils ad_channel_id="+result);
        }catch(JSONException e){
            Log.e(TAG, "AssetsUtils getFromAssets e="+e);
            e.printStackTrace();
        }
        return result;


    }



    public static String initADConfig(Context mContext){
        try{
            // Reads the config from inside the installed package archive rather than from assets.
            // When the entry is absent, getChannel returns "" and parsing fails into the "0"
            // branch, leaving the LeLanConfig fields unchanged.
            String json = getChannel(mContext,"META-INF/LeLanADConfig.json");
            JSONObject jb = new JSONObject(json);
            // optInt yields 0 for an absent or non-numeric key. For example,
            // {"sc_channel_id":12,"ad_channel_id":34} sets channel_id 12 and ad_channel_id 34,
            // sets ad_extension to "", and the method returns "34".
            LeLanConfig.channel_id = jb.optInt("sc_channel_id");//渠道,内部使用的渠道
            LeLanConfig.ad_channel_id= jb.optInt("ad_channel_id");//渠道,对外的渠道
            LeLanConfig.ad_extension= jb.optString("ad_extension");//扩展字段
            return jb.optInt("ad_channel_id")+"";
        }catch (JSONException e){
            e.printStackTrace();
            return "0";
        }
    }

    public static String getChannelIdFromJSON(Context mContext){
        try{
            // Shares getChannel's cache, so after the first successful read the archive is not
            // rescanned.
            String json = getChannel(mContext,"META-INF/LeLanADConfig.json");
            JSONObject jb = new JSONObject(json);
            LeLanConfig.channel_id = jb.optInt("sc_channel_id");//渠道,内部使用
            return jb.optInt("sc_channel_id")+"";
        }catch (JSONException e){
            e.printStackTrace();
            return "0";
        }
    }

    public static String getADChannelIDFromJSON(Context mContext){
        try{
            String json = getChannel(mContext,"META-INF/LeLanADConfig.json");
            JSONObject jb = new JSONObject(json);
            // Only ad_channel_id is updated here; the other LeLanConfig fields keep their values.
            LeLanConfig.ad_channel_id = jb.optInt("ad_channel_id");//广告渠道
            return jb.optInt("ad_channel_id")+"";
        }catch (JSONException e){
            e.printStackTrace();
            return "0";
        }
    }

    public static String getADExtensionFromJSON(Context mContext){
        try{
            String json = getChannel(mContext,"META-INF/LeLanADConfig.json");
            JSONObject jb = new JSONObject(json);
            // optString returns "" when the key is absent, so the field and the result are ""
            // rather than null.
            LeLanConfig.ad_extension = jb.optString("ad_extension");
            return jb.optString("ad_extension");
        }catch (JSONException e){
            e.printStackTrace();
            return "";
        }
    }

    public static String initADConfigFromAssets(Context mContext){
        try{
            String j = getJsonFromAssets(mContext, "LeLanADConfig.json");
            JSONObject jb = new JSONObject(j);
            // Only channel_id is written. The extension string is read and logged, and both paths
            // return "0".
            LeLanConfig.channel_id = jb.optInt("sc_channel_id");
            String extensionStr=jb.optString("ad_extension");

            Log.d("SampleSDK","arrayList="+extensionStr);
            if(null!=extensionStr&&!extensionStr.equals("")){
                Log.d("SampleSDK","hhhhhhhhhhhhhhh");
            }
            return 0+"";
        }catch (Exception e){
            e.printStackTrace();
            Log.d("LeLanSDK","Exception="+e);
            return "0";
        }
    }

    /**
     * Lines are joined with no separators because readLine drops line endings. This is harmless
     * for JSON but changes any text whose line breaks matter.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        String json="";
        try {
            //获取assets资源管理器
            AssetManager assetManager =context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName),"utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // If an IOException occurs partway through, the catch falls through and returns
                // whatever was appended so far; a file that fails to open gives "".
                stringBuilder.append(line);
            }
            json = stringBuilder.toString();
            return json;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }



    public static String getChannel(Context context, String channelInfoTag) {
        // The cache check comes first, so a non-empty channelInfo is returned directly and
        // channelInfoTag is not consulted on that path.
        if (TextUtils.isEmpty(channelInfo)) {
            if (context == null) {
                return "";
            } else {
                ZipFile zipFile = null;
                try {
                    // sourceDir is the path of the installed package file, which is a ZIP, so
                    // entries under META-INF can be read as plain files.
                    String sourceDir = context.getApplicationInfo().sourceDir;
                    zipFile = new ZipFile(sourceDir);
                    Enumeration<?> entries = zipFile.entries();
                    String durableChannelInfo = "";

                    while(entries.hasMoreElements()) {
                        ZipEntry zipEntry = (ZipEntry)entries.nextElement();
                        String entryName = zipEntry.getName();

                        // Only an exact entry-name match counts, and the first match ends the
                        // scan.
                        if (entryName.equals(channelInfoTag)) {
                            BufferedReader bufferRead = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry), "utf-8"));
                            StringBuffer sb = new StringBuffer();

                            String str;
                            while((str = bufferRead.readLine()) != null) {
                                sb.append(str);

                            }

                            bufferRead.close();
                            durableChannelInfo = sb.toString();
                            // Fills the cache before returning. An absent entry or an I/O error
                            // leaves channelInfo empty, so the next call scans again.
                            String result = channelInfo = durableChannelInfo;
                            return result;
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on the early return as well, so the archive is closed
                    // on every path that opened it.
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                return "";
            }
        } else {
            return channelInfo;
        }
    }
    //获取广告渠道信息
    public static String getSYADChannel(Context context) {

            // Same scan as getChannel, but the entry name is fixed and the result goes into the
            // separate adChannelInfo cache.
            if (TextUtils.isEmpty(adChannelInfo)) {
                String sourceDir = context.getApplicationInfo().sourceDir;
                ZipFile zipFile = null;

                try {
                    zipFile = new ZipFile(sourceDir);
                    Enumeration<?> entries = zipFile.entries();
                    String durableChannelInfo = "";

                    while(entries.hasMoreElements()) {
                        ZipEntry zipEntry = (ZipEntry)entries.nextElement();
                        String entryName = zipEntry.getName();
                        if (entryName.equals("META-INF/LeLanADConfig.json")) {
                            BufferedReader bufferRead = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry), "utf-8"));
                            StringBuffer sb = new StringBuffer();

                            String str;
                            while((str = bufferRead.readLine()) != null) {
                                sb.append(str);
                            }

                            bufferRead.close();
                            durableChannelInfo = sb.toString();
                            // Caches the text so later calls skip reopening the archive; a failed
                            // search leaves the cache empty for a retry.
                            String result = adChannelInfo = durableChannelInfo;
                            return result;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                return "";
            } else {
                return adChannelInfo;
            }
    }

    public static String mapToGSON(Map<String, String> map) {
        Gson gson = new Gson();
        // Each call creates a new Gson instance, and entries are serialized as one JSON object of
        // string pairs.
        return gson.toJson(map);
    }

    public static Map<String,String> gsonToMap(String gsonString) {
        Map<String, String> map = new HashMap<String, String>();
        Gson gson = new Gson();
        // The TypeToken keeps the generic Map<String, String> type at run time, which Gson needs
        // to build the map. The HashMap made above is replaced by Gson's result.
        map = gson.fromJson(gsonString, new TypeToken<Map<String, String>>() {}.getType());
        return map;
    }



    private static long lastClickTime;

    public static String getAndroidID(Context context){
        try
        {
            if (context == null) {
                return "";
            }
            if (context.getContentResolver() == null) {
                return "";
            }
            // The content resolver and the secure setting can both be null, and either case
            // becomes "".
            String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (ANDROID_ID == null) {
                ANDROID_ID = "";
            }
            // A value of "0" is treated as no ID and mapped to "".
            if(ANDROID_ID.equals("0")) {
                return "";
            }
            return ANDROID_ID;
        } catch (Exception  e){
            return "";
        }
    }

    /** 获取包名 */
    public static String getPackageName(Context context) {
        // Guards only against a null context.
        return context != null ? context.getPackageName() : "";
    }

    /** 获取应用标识 */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo=context.getApplicationInfo ();
            // Any exception, including a label that is not a String, leaves appName as "".
            appName=(String)packageManager.getApplicationLabel (appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only; the loop stops at the first exact package-name
        // match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = (pinfo.get(i)).packageName;
                if (pn.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }

    public static String getOaid() {
        String oaid = "";
        // The getter is called each time it is used, so the check, the return value and
        // LeLanConfig.oaid each read it again.
        if (!TextUtils.isEmpty(ApplicationInformationUtils.getInstance().getOaid())) {
            oaid = ApplicationInformationUtils.getInstance().getOaid();
            LeLanConfig.oaid = ApplicationInformationUtils.getInstance().getOaid();
        }
        return oaid;
    }


    public static boolean isTablet(Context context) {
        // screenLayout packs several fields, so the mask isolates the size bits. Size LARGE and
        // XLARGE both count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet = false;



    public static boolean isTabletWithGetResource(Context context) {
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Besides returning the answer, this overwrites the shared static isTablet for other
            // code to read.
            isTablet = true;
        } else {
            isTablet = false;
        }
        return isTablet;
    }


    /** 获取版本号名值 */
    public static String getVersionName(Context context) {
        String version_name = "";
        if (context != null) {
            PackageManager pm = context.getPackageManager();

            try {
                // Flag 0 is enough because versionName is always filled. A missing package is
                // logged and leaves "".
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
                version_name = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version_name;
    }



    public static String getSN () {
        String serialNumber = "";
        try{
            //Google 屏蔽
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                serialNumber  = Build.SERIAL;
            }else {
                serialNumber = Build.getSerial();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return serialNumber;
    }

    public static String getAddress(Context context){
        String result = "";
        try{
            Locale locale;
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N) {
                // From Android N the configuration holds a locale list, and its first entry is the
                // preferred one.
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
            // getDisplayCountry is localized to the default locale, and a locale with no country
            // gives "".
            if(!TextUtils.isEmpty(locale.getDisplayCountry()))
                result += locale.getDisplayCountry();
            return result;//这个方法不一定准确，因为设备有可能不是在这个区域使用的
        }catch (Exception e){

        }
        return result;
    }

    public static String getSystemStartupTime() {
        try {
            // elapsedRealtime counts from boot including deep sleep, so subtracting it from wall
            // time gives the boot moment. For example, now 1,000,000 ms minus 400,000 ms elapsed
            // gives a boot time of 600,000 epoch ms. The text is formatted in the default time
            // zone.
            long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new Date(bootTime));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getInputList(Context mContext){
        String result = "";
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> mInputMethodProperties = imm.getInputMethodList();

            List<String> inputList = new ArrayList();
            for (InputMethodInfo one : mInputMethodProperties) {
                // Each entry's label is loaded through PackageManager, and empty labels are
                // skipped.
                CharSequence sourceName = one.loadLabel(mContext.getPackageManager());
                if(!TextUtils.isEmpty(sourceName.toString())) {
                    inputList.add(sourceName.toString());
                }
            }
            if(inputList.size() > 0) {
                // List.toString gives a bracketed, comma-separated form such as "[A, B]", while an
                // empty list gives "".
                result = inputList.toString();
            }
        } catch (Exception e){
            result = "";
        }
        return result;
    }

    public static int getSystemBrightness(Context mContext) {
        if (mContext != null) {
            try {
                // Throws SettingNotFoundException if the value is missing; that case is printed
                // and the method falls through to -1, as it does for a null context.
                return Settings.System.getInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static int getMaxBrightness(Context mContext){
        try {
            PowerManager localPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            if(localPowerManager != null) {
                try {
                    // getDeclaredFields only sees fields declared on the runtime class itself. A
                    // device without a field named BRIGHTNESS_ON gets 0.
                    for (Field localField : localPowerManager.getClass().getDeclaredFields()) {
                        if (localField.getName().equals("BRIGHTNESS_ON")) {
                            // setAccessible lets the value be read even when the field is private.
                            localField.setAccessible(true);
                            try {
                                int iValue = ((Integer) localField.get(localPowerManager)).intValue();
                                return iValue;
                            } catch (IllegalAccessException e) {
                                return 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getConnectWifiSsid(Context mContext){
        String result = "";
        try {
            WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
                // getSSID wraps a named network in double quotes, which are removed. The angle
                // brackets come from the placeholder "<unknown ssid>", which becomes "unknown
                // ssid".
                result = wifiInfo.getSSID().replace("\"", "").replace("<", "").replace(">", "");
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static int batteryLevel(Context mContext) {
        int level = 0;
        try {
            // BATTERY_PROPERTY_CAPACITY exists only from Lollipop on, so older devices and any
            // failure report 0. The value is a percentage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                BatteryManager batteryManager = (BatteryManager)mContext.getSystemService(Context.BATTERY_SERVICE);
                level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        }catch (Exception e){
            level = 0;
        }
        return level;
    }

}
