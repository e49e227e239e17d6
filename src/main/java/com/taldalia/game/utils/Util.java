/*
 * Static helpers for device and app facts: notch detection through vendor system APIs loaded by
 * reflection, manifest meta-data and asset reads, channel settings read from JSON entries inside
 * the installed package archive, a click throttle, a Gson-backed list cache in SharedPreferences,
 * and device-id fallbacks. Much of it keeps process-wide static state: the stored Activity, the
 * two cached channel strings, the last click time and the preferences handle. Results therefore
 * depend on earlier calls. The channel readers also write into LeLanConfig while parsing, and
 * getDevId saves the id it picks so later runs reuse it.
 */
package com.taldalia.game.utils;

import com.taldalia.game.util.MobileInfoUtil;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.bean.RedialCache;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /**
     * Process-wide holder set through setContext; it stays null until someone calls setContext,
     * and keeps whichever Activity was stored last.
     */
    private static Activity activity;

    public static void setContext(Activity context) {
        activity = context;
    }

    public static Activity getContext() {
        return activity;
    }

    /**
     * Loads the vendor notch utility by name and calls its static hasNotchInScreen, passing the
     * class as the ignored receiver. Catching Throwable turns an absent class, a missing method or
     * any linkage error into false, so the call is harmless on other devices.
     */
    public static boolean hasNotchAtHuawei(Context ctx) {
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt(String, int),
     * found by reflection, with 0 as the default. On any manufacturer but the one isXiaomi
     * matches, no lookup happens and the result is 0. Reflection failures are printed and also
     * give 0.
     */
    public static int getInt(String key, Activity activity) {
        int ret = 0;
        if (isXiaomi()) {
            try {
                ClassLoader cl = activity.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method get = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                valueArgs[1] = 0;
                ret = (int) get.invoke(SystemProperties, valueArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Feature flag passed to the vendor isFeatureSupport probe in hasNotchInScreenAtVoio.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Each failure branch only logs and falls through to false. The Throwable branch also covers
     * errors, such as linkage errors, that the Exception branch does not catch.
     */
    public static boolean hasNotchInScreenAtVoio(Context ctx) {
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class ftF = cl.loadClass("com.util.FtFeature");
            Method get = ftF.getMethod("isFeatureSupport", int.class);
            return (boolean) get.invoke(ftF, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
            // any other failure while probing the vendor API counts as no notch
        }
        return false;
    }

    /**
     * Short-circuit OR: the property check runs first, and a later vendor probe runs only when
     * every earlier one reported no notch. For example, a property value of 1 returns true without
     * any reflection into the other vendors' classes.
     */
    public static boolean hasNotchScreen(Activity context) {
        return (getInt("ro.miui.notch", context) == 1 || hasNotchAtHuawei(context) || hasNotchInOppo(context) || hasNotchInScreenAtVoio(context));
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }


    /**
     * Reads an int from the app's manifest meta-data. It gives 0 when there is no meta-data
     * bundle, when the key is absent or not an int, or when the package lookup fails.
     */
    public static int getIntDataFromXML(Context context, String name) {
        int hotfixId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                hotfixId = ai.metaData.getInt(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LeLanLog.e("Util getMetaDataFromXML Exception");
        }
        return hotfixId;
    }

    /**
     * Unlike the int variant there is no null check on metaData, so a missing bundle throws inside
     * the try and the "" default is returned. A key that exists in the bundle but has no string
     * value yields null, not "".
     */
    public static String getStringDataFromXML(Context context, String name) {
        String data = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            data = ai.metaData.getString(name);
        } catch (Exception e) {
            LeLanLog.e("Util getMetaDataFromXML Exception" + e.toString());
        }
        return data;
    }


    /**
     * Parses the asset as key=value properties, not as JSON, and reads ad_channel_id. If the asset
     * can't be opened or the key is absent, the "9999" default is returned.
     */
    public static String getADIDFromAssets(Context context) {
        Properties properties = new Properties();
        String result = "9999";
        try {
            LeLanLog.d("AssetsUtils getFromAssets");
            InputStream inputStream = context.getAssets().open("LeLanADConfig.json");
            properties.load(inputStream);
            String data = properties.getProperty("ad_channel_id");
            if (data == null) {
                LeLanLog.e("AssetsUtils getFromAssets ad_channel_id == null ");
            } else {
                result = data;
            }
            LeLanLog.d("AssetsUtils ad_channel_id=" + result);
        } catch (IOException e) {
            LeLanLog.e("AssetsUtils getFromAssets e=" + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getChannel returns "" when the entry is missing, and new JSONObject("") throws
     * JSONException. In that case "0" is returned and no LeLanConfig field is touched. When
     * parsing succeeds, optInt gives 0 for an absent key, so a missing ad_channel_id also comes
     * back as "0".
     */
    public static String initADConfig(Context context) {
        String adChannelID = "0";
        try {
            String json = getChannel(context, "META-INF/LeLanADConfig.json");
            JSONObject jsonObject = new JSONObject(json);
            LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
            LeLanConfig.channel_id = jsonObject.optInt("sc_channel_id");
            LeLanConfig.ad_channel_id = jsonObject.optInt("ad_channel_id");
            LeLanConfig.ad_extension = jsonObject.optString("ad_extension");
            adChannelID = String.valueOf(jsonObject.optInt("ad_channel_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adChannelID;
    }

    /**
     * Same read as initADConfig, but only sc_channel_id is stored and returned. It falls back to
     * "0" when the entry is missing or malformed.
     */
    public static String getChannelIdFromJSON(Context context) {
        String channelID = "0";
        try {
            String json = getChannel(context, "META-INF/LeLanADConfig.json");
            JSONObject jsonObject = new JSONObject(json);
            LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
            LeLanConfig.channel_id = jsonObject.optInt("sc_channel_id");
            channelID = "" + jsonObject.optInt("sc_channel_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelID;
    }

    /**
     * Stores and returns only ad_channel_id. The text comes from getChannel's shared cache, so
     * after the first successful read no archive scan happens.
     */
    public static String getADChannelIDFromJSON(Context context) {
        String adChannelID = "0";
        try {
            String sourceDir = getChannel(context, "META-INF/LeLanADConfig.json");
            JSONObject jsonObject = new JSONObject(sourceDir);
            LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
            LeLanConfig.ad_channel_id = jsonObject.optInt("ad_channel_id");
            adChannelID = "" + jsonObject.optInt("ad_channel_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adChannelID;
    }

    /**
     * optString gives "" for an absent key, so a missing ad_extension and a failed parse both
     * return "".
     */
    public static String getADExtensionFromJSON(Context context) {
        String result = "";
        try {
            String sourceDir = getChannel(context, "META-INF/LeLanADConfig.json");
            JSONObject jsonObject = new JSONObject(sourceDir);
            LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
            LeLanConfig.ad_extension = jsonObject.optString("ad_extension");
            result = jsonObject.optString("ad_extension");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reads the JSON from assets instead of the package archive and sets LeLanConfig.channel_id.
     * The broad catch also covers a missing asset, since getJsonFromAssets then returns "" and
     * parsing fails.
     */
    public static String initADConfigFromAssets(Context context) {
        String adChannelID = "0";
        try {
            String sourceDir = getJsonFromAssets(context, "LeLanADConfig.json");
            JSONObject jsonObject = new JSONObject(sourceDir);
            LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
            LeLanConfig.channel_id = jsonObject.optInt("sc_channel_id");
            String arrayList = jsonObject.optString("ad_extension");
            Log.d("TaldaLiaSDK", "arrayList=" + arrayList);
            if (arrayList != null && !arrayList.equals("")) {
                Log.d("TaldaLiaSDK", "hhhhhhhhhhhhhhh");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LeLanSDK", "Exception=" + e);
        }
        return adChannelID;
    }

    /**
     * Joins the lines with no separators, which keeps JSON valid but drops line breaks. On an
     * IOException the text read so far is returned, which is "" when the file can't be opened.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Precondition: the stored "selectphone" list must hold at least one entry, or get(0) throws.
     * The first entry gets the new password and goes back in at index 0, so order is kept before
     * the whole list is written back.
     */
    public static void changeSharePreferencesPassword(Context context, String password) {
        List<SelectPhone> mSelectPhones = SharedPreferencesUtils.getSelectBean(context, "selectphone");
        SelectPhone selectPhone = mSelectPhones.get(0);
        LeLanLog.d(selectPhone.toString());
        selectPhone.setPassword(password);
        mSelectPhones.remove(0);
        LeLanLog.d(mSelectPhones.toString());
        mSelectPhones.add(0, selectPhone);
        LeLanLog.d(mSelectPhones.toString());
        SharedPreferencesUtils.putSelectBean(context, mSelectPhones, "selectphone");
    }


    /**
     * Caches for getChannel and getSYADChannel: once either holds non-empty text, its method
     * returns that text at once.
     */
    public static String channelInfo;
    public static String adChannelInfo;

    /**
     * Scans the installed package archive at sourceDir for the entry whose full name equals
     * jsonName and returns its lines joined. After one successful read, later calls return the
     * cached text whatever jsonName they pass. A missing entry or an IOException returns "" and
     * caches nothing, so the next call scans again. The finally block closes the archive on every
     * path, including the early return.
     */
    public static String getChannel(Context context, String jsonName) {
        if (!TextUtils.isEmpty(channelInfo)) {
            return channelInfo;
        }
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.equals(jsonName)) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry), "utf-8"));
                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    channelInfo = sb.toString();
                    return channelInfo;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Same archive scan as getChannel, but for the fixed SYADConfig entry and with its own cache
     * field. The two results never overwrite each other.
     */
    public static String getSYADChannel(Context context) {
        if (!TextUtils.isEmpty(adChannelInfo)) {
            return adChannelInfo;
        }
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.equals("META-INF/SYADConfig.json")) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry), "utf-8"));
                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    adChannelInfo = sb.toString();
                    return adChannelInfo;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private List<String> mPermissions;//动态权限列表

    /**
     * Collects every requested permission that is not yet granted into mPermissions, after
     * clearing it. It returns true only when that list ends empty, so calling it with no
     * permissions gives true.
     */
    private boolean hasPermission(Context context, String... permissions) {
        mPermissions.clear();//清空没有通过的权限
        //逐个判断你要的权限是否在你刚刚已经获取的权限中
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissions.add(permission);//添加还未授予的权限到mPermissions中
            }
        }
        return mPermissions.size() == 0;//说明权限已经都通过了

    }

    /**
     * Time of the previous call to doubleClickTimeInterval; it starts at 0, so the first call
     * passes for any plausible interval.
     */
    private static long lastClickTime;

    /**
     * Throttle: the call returns true when at least getTime milliseconds have passed since the
     * previous call. lastClickTime is updated even when the call is rejected. With getTime 500,
     * calls at 1000, 1300 and 1700 ms give true, false, false: the third call is only 400 ms after
     * the second.
     */
    public static boolean doubleClickTimeInterval(int getTime) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        LeLanLog.d("doubleClickTimeInterval currentClickTime=" + currentClickTime);
        LeLanLog.d("doubleClickTimeInterval lastClickTime=" + lastClickTime);
        if ((currentClickTime - lastClickTime) >= getTime) {
            LeLanLog.d("doubleClickTimeInterval true");
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Created once from the first context passed to either cache method and reused for every later
     * call.
     */
    private static SharedPreferences prefs;

    /**
     * Serialises the whole list with Gson and replaces the single stored value. commit writes
     * synchronously on the calling thread.
     */
    public static void storeParamsToCache(Context context, List<RedialCache> datas) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("RedialCache", Context.MODE_PRIVATE);//保存数据到手机中
        }
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        editor.putString("RedialCache", gson.toJson(datas));
        editor.commit();
    }

    /**
     * An empty stored string, meaning nothing cached yet, returns a new empty list. Otherwise Gson
     * rebuilds the list through the TypeToken, which keeps the RedialCache element type that
     * erasure would lose.
     */
    public static List<RedialCache> getParamsFromeCache(Context context) {
        List<RedialCache> datas = new ArrayList<>();
        if (prefs == null) {
            prefs = context.getSharedPreferences("RedialCache", Context.MODE_PRIVATE);//保存数据到手机中
        }
        Gson gson = new Gson();
        String data = prefs.getString("RedialCache", "");
        if (data.equals("")) {
            return datas;
        }
        datas = gson.fromJson(data, new TypeToken<List<RedialCache>>() {
        }.getType());
        return datas;
    }


    /**
     * Fallback chain: the saved "phoneimei" value, then MobileInfoUtil.getIMEI, then the Android
     * ID, then a generated value. Each step runs only when the one before gave null or "". Nothing
     * is written back here, so a generated value may differ from call to call.
     */
    public static String getImei(Context context) {
        String phone_imei = (String) SharedPreferencesUtils.getParam(context, "phoneimei", null);
        if (TextUtils.isEmpty(phone_imei)) {
            phone_imei = MobileInfoUtil.getIMEI(context);
            if (TextUtils.isEmpty(phone_imei)) {
                phone_imei = getAndroidID(context);
                if (TextUtils.isEmpty(phone_imei)) {
                    phone_imei = StringUtils.createIMEI();
                }
            }
        }
        return phone_imei;
    }

    /**
     * A null context, a missing content resolver or a null setting all come back as "", so callers
     * only need an isEmpty check.
     */
    public static String getAndroidID(Context context){
        String  android_id = "";
        if(context ==null || context.getContentResolver() == null){
            android_id = "";
        }else{
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (android_id == null) {
                android_id = "";
            }
        }
        return  android_id;
    }


    /**
     * Returns the saved "dev_id" when one exists. Otherwise it takes the Android ID, or a
     * generated value when that is empty or "0", and saves it. Later calls then get the same id
     * back.
     */
    public static String getDevId(Context context) {
        String getId = (String) SharedPreferencesUtils.getParam(context, "dev_id", null);
        if (TextUtils.isEmpty(getId)) {
            getId = getAndroidID(context);
            if (TextUtils.isEmpty(getId) || "0".equals(getId)) {
                getId = StringUtils.createIMEI();
            }
            SharedPreferencesUtils.setParam(context, "dev_id", getId);
        }
        return getId;
    }

    public static String getPackageName(Context context) {
        if (context != null) {
            return context.getPackageName();
        } else {
            return "";
        }
    }

    /**
     * getApplicationLabel returns a CharSequence, and the cast assumes it is a String. Any failure
     * here returns "".
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return (String) packageManager.getApplicationLabel(context.getApplicationInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * try-with-resources closes the stream on every path. A missing or unreadable asset gives an
     * empty map rather than null.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            LeLanLog.e("Util getAssetPropConfig " + e);
        }
        return map;
    }

    public static String getOaid() {
        return LeLanConfig.oaid;
    }

    public static String getStringParams(Map<String, String> params, String key) {
        // A null map or an absent or null value both give "", so callers never get null from here.
        return params == null || params.get(key) == null ? "" : params.get(key);
    }

    /**
     * Combines the persisted device id with the current millisecond time. Device id "abc" at time
     * 1234 gives "abc_1234", so ids from the same device differ only by time.
     */
    public static String createSessionId(Context context) {
        return getDevId(context) + "_" + System.currentTimeMillis();
    }
}
