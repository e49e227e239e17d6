/*
 * Static helpers for a game SDK that send analytics events, encrypt and decrypt request payloads,
 * keep a server-corrected clock, resolve and cache a device id and client IP, read asset text with
 * a hot-update override, and build small UI pieces such as toasts, touch feedback and rectangle
 * drawables. Shared mutable state lives in static fields: timestamp and startTime form the clock
 * offset, ip, IPtype and ipData cache network lookups, advertisingId caches the device id,
 * firstTime, fun and methodTimeMap debounce calls, and mTcallBack receives translation results.
 * Network work is pushed to ThreadUtil.runInSubThread, and results come back through runInUiThread
 * or runOnUiThread. The encrypted request flow used by getMaintainTime and translationHttp goes
 * from a params map to JSON (getJson), then AES with the configured key and IV (getData), then the
 * IV plus key wrapped with the server RSA key (getRSA), then an HTTP post, and finally
 * decryptFromBase64 on the reply's data field.
 */
package com.fenlevo.neosdk.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.base.baseutils.NeoDeviceKtUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpRequestHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.other.AdvertisingIdClient;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.openadsdk.OpenAdSdk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.account.SignatureUtils;
import app.account.ServersManager;
import app.account.LanguageHelper;
import app.account.PingTask;
import app.account.Pinger;
import app.account.FileUtil;
import app.account.DeviceInfo;
import app.account.HotFixChecker;
import app.account.SdkLogConfig;
import app.account.DimensionUtils;
import app.account.PushStorage;
import app.account.AppConfig;
import app.account.GlRendererHelper;
import app.account.ThemeColors;
import app.account.RegisterLayout;
import app.account.LoginDialogBuilder;
import app.account.PreferencesHelper;
import app.account.LocalizedToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the shown code never creates an instance; the static fields act as
 * process-wide state read and written from both worker and UI threads, with locking only where a
 * method is declared synchronized.
 */
public class NeoUtils {

    /**
     * Offset in seconds between server epoch time and SystemClock.elapsedRealtime()/1000, so
     * server time can be rebuilt without a request: if the server says 5,000 when elapsed seconds
     * are 100, startTime becomes 4,900, and 30 seconds later t + startTime gives 5,030.
     */
    private static Long startTime = 0L;

    /**
     * Last epoch-seconds value taken from the time endpoint, or from the device clock after a
     * failed fetch; 0 means the clock has never been set, which makes getTimes and the async
     * getTimestamp go to the network even when they are asked to use the cache.
     */
    private static Long timestamp = 0L;
    /**
     * Raw "data" string from the IP endpoint, cached by getClientIp and refreshed once ipTime is
     * more than five minutes old.
     */
    private static String ipData = null;
    /**
     * Address and type parsed from the nested data JSON by getIP; ip stays null until the first
     * successful fetch, which is what getIP(false) then returns.
     */
    private static String ip = null;
    private static int IPtype = 0;
    /**
     * Elapsed-realtime milliseconds of the last getClientIp request; it is stamped right after the
     * post returns and before parsing, so a reply that fails to parse still counts as a fresh
     * cache.
     */
    private static long ipTime = 0;
    /**
     * Set before the first send in uploadDevice so that later calls do nothing, whether or not
     * that send succeeded.
     */
    private static boolean hasUploadDevice = false;

    /**
     * getTranslation overwrites these on every call, and translationSuccess and translationFail
     * deliver to whatever callback was stored last, so overlapping translation requests all report
     * to the most recent caller.
     */
    public static TranslationCallBack mTcallBack;
    public static Activity act;
    public static Pinger net;

    /**
     * Receives the status and maintain_time fields of the decrypted gameInfo reply;
     * getMaintainTime calls it directly from inside the HttpResult callback without switching
     * threads, and never calls it when the reply code is non-zero or parsing fails.
     */
    public static interface MaintainCallBack {
        void onStatus(int status, long mainTime);
    }



    /**
     * Each key is copied with getString, so nested objects, arrays and numbers are stored as their
     * JSON text; any parse failure, including a null argument, returns null rather than an empty
     * map, and setBack passes that null straight on to onInitSuccess.
     */
    public static Map StringToMap(String arg0) {
        try {
            Map<String, String> gm = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(arg0);

            Iterator it = jsonObject.keys();
            while (it.hasNext()) {// 遍历jsonObject数据，添加到Map对象
                String key = String.valueOf(it.next());
                String value = jsonObject.getString(key);
                gm.put(key, value);
            }
            return gm;
        } catch (Exception e) {
            NeoLog.e("StringToMap", "StringToMap Exception:", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * The convenience overloads pass a one-element pings array, and the main overload only adds
     * ping fields when the array has at least two entries, so these calls never report a ping.
     */
    public static void baLogEvent(Activity act, String eventName, String functionName, int result) {
        NeoLog.s("baLogEvent", "##### NeoUtils baLogEvent", "");
        String[] str = {""};
        baLogEvent(act, eventName, functionName, result, str, "", null);
    }

    public static void baLogEvent(Activity act, String eventName, String functionName, int result, Map<String, String> gameParams) {
        NeoLog.s("baLogEvent", "##### NeoUtils baLogEvent params", "");
        String[] str = {""};
        baLogEvent(act, eventName, functionName, result, str, "", gameParams);
    }

    public static void baLogEvent(Activity act, String eventName, String functionName, int result, String[] pings) {
        NeoLog.s("baLogEvent", "##### NeoUtils ping baLogEvent", "");
        baLogEvent(act, eventName, functionName, result, pings, "", null);
    }

    /**
     * Builds one flat analytics record on the calling thread and hands it to OpenAdSdk only when
     * NeoData holds a non-empty token for the event; getTimes(false) can block on a network
     * request here when the clock has not been synced yet, so a first call should not run on the
     * main thread.
     */
    public static void baLogEvent(Activity act, String eventName, String functionName, int result, String[] pings,
            String giftCode, Map<String, String> gameParams) {
        NeoLog.s("baLogEvent", "adEvent:" + eventName, "");
        Map<String, Object> params = new HashMap<String, Object>();
        // The pattern starts with a space that is trimmed before the value is stored; with GMT+8
        // fixed, an eventTime of 0 seconds formats as "1970-01-01 08:00:00" whatever the device
        // time zone is.
        DateFormat format = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US);
        // getTimes returns epoch seconds, hence the multiplication by 1000L for the Date
        // constructor below; the long literal keeps the product from overflowing int.
        long eventTime = getTimes(false);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String eventDate = format.format(new Date(1000L * eventTime));
        params.put("game_id", NeoData.getInstance().getGameId());
        params.put("event_date", eventDate.trim());
        params.put("event_time", eventTime);
        params.put("platform", "android");
        params.put("channel", NeoData.getInstance().getOpId());
        params.put("device_id", getDEVICE_ID(act));
        params.put("device_model", getDeviceName());
        params.put("device_os_version", getOS());
        params.put("device_brand", getDeviceBrand());
        // The account, server and role fields share one try block, so if getUserInfo() returns
        // null or has no "account" key, the exception also skips server and role_id even when game
        // data holds them.
        try {
            if (gameParams != null) {
                // Game parameters go in before the SDK's own account, server and role keys and
                // before EventData, so a game key with the same name is overwritten by those later
                // puts.
                for (Map.Entry<String, String> entry : gameParams.entrySet()) {
                    NeoLog.i("baLogEvent", "adEvent game key :" + entry.getKey() + ", game value:" + entry.getValue(), "");
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            params.put("account", NeoManager.getInstance().getUserInfo().getString("account"));
            String serverId = NeoManager.getInstance().getGameData().getServerId();
            if (!TextUtils.isEmpty(serverId)) {
                params.put("server", serverId);
            }
            String roleId = NeoManager.getInstance().getGameData().getRoleId();
            if (!TextUtils.isEmpty(roleId)) {
                params.put("role_id", roleId);
            }
        } catch (Exception e) {
            NeoLog.w("baLogEvent", "logOnClick account server role_id Exception:", e.getLocalizedMessage());
        }
        // EventData keys are cast to String; a non-String key throws ClassCastException, which is
        // caught and logged here and stops any remaining entries from being copied.
        try {
            if (NeoManager.getInstance().getEventData() != null) {
                for (Map.Entry entry : NeoManager.getInstance().getEventData().entrySet()) {
                    NeoLog.i("baLogEvent", "adEvent EventData key :" + (String) entry.getKey() + ", EventData value:" + entry.getValue(), "");
                    params.put((String) entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            NeoLog.w("baLogEvent", "logOnClick map_id Exception:", e.getLocalizedMessage());
        }
        params.put("network", NeoData.getInstance().getNetworkData());
        params.put("cpu_num", getCpuNuw());
        params.put("cpu_hardware", getCpuName());
        params.put("", getCpughz());
        params.put("", Build.CPU_ABI);
        params.put("group_id", ServersManager.getInstance().groupId);
        // getHeight and getWidth report real display pixels including system bars, and 0 on API
        // levels below 17 where real metrics are not read.
        params.put("screen_h", getHeight(act));
        params.put("memory", getRam());
        params.put("gpu", "" + GlRendererHelper.getInstance().getRendererName());
        params.put("storage_total", getRom());
        params.put("storage_remain", getAvailableInternalMemorySize());
        params.put("network_details", "");
        params.put("screen_w", getWidth(act));
        // versionName is looked up through act's PackageManager for NeoManager's package; if that
        // lookup throws, the two language fields inside the same try are skipped as well.
        try {
            String versionName = act.getPackageManager()
                    .getPackageInfo(NeoManager.getInstance().getContext().getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                params.put("client_version", versionName);
            }
            String language = LanguageHelper.getLanguage(act);
            if (!TextUtils.isEmpty(language)) {
                params.put("language", language);
            }
            String deviceLanguage = LanguageHelper.getDefaultLanguage();
            if (!TextUtils.isEmpty(deviceLanguage)) {
                params.put("language_device", deviceLanguage);
            }
        } catch (Exception e) {
            NeoLog.w("baLogEvent", " logOnClick client_version Exception:", e.getLocalizedMessage());
        }
        // pings is read as a pair, ping value first and duration second, with type fixed at -1; a
        // null array would throw here, since this check is outside any try block.
        if (pings.length > 1) {
            params.put("ping", pings[0]);
            params.put("type", -1);
            params.put("duration", pings[1]);
        }
        if (!TextUtils.isEmpty(giftCode)) {
            params.put("gift_code", giftCode);
        }
        params.put("neo_reserved_trigger", functionName);
        params.put("result", result);
        // mapToJSON stringifies the whole map once; the record travels as a single JSON string
        // under the "data" key, next to the event's token.
        String data = mapToJSON(params).toString();
        HashMap<String, String> logData = new HashMap<>();
        logData.put("data", data);
        // The cache-log event reuses the token and key of "dc_activation_log", while every other
        // event looks up a token under its own name; getString throws JSONException for a missing
        // key, which lands in the catch below and is logged like an empty token.
        try {
            if (!TextUtils.isEmpty("dc_activation_cache_log".equals(eventName)
                    ? NeoData.getInstance().getNeoData().getString("dc_activation_log")
                    : NeoData.getInstance().getNeoData().getString(eventName))) {
                if ("dc_activation_cache_log".equals(eventName)) {
                    logData.put("dc_activation_log", NeoData.getInstance().getNeoData().getString("dc_activation_log"));
                } else {
                    logData.put(eventName, NeoData.getInstance().getNeoData().getString(eventName));
                }
                // The firebase and facebook channel flags are turned on only when the caller
                // supplied gameParams, so only the overloads carrying game parameters fan out to
                // them; adjust is enabled on every send.
                HashMap<String, String> channels = new HashMap<>();
                if (gameParams != null) {
                    channels.put("firebase", "true");
                    channels.put("facebook", "true");
                } else {
                    channels.put("firebase", "false");
                    channels.put("facebook", "false");
                }
                channels.put("adjust", "true");
                OpenAdSdk.getInstance().adEvent(act, channels, eventName, logData);
            } else {
                NeoLog.e("baLogEvent eventName:" + eventName + " , token is null!");
            }
        } catch (JSONException e) {
            NeoLog.e("baLogEvent", "eventName:" + eventName + " , token is null! Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * NameNotFoundException is the only signal for a missing package and leaves packageInfo null;
     * a null or empty name returns false without asking the PackageManager.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * path is relative to the SDK folder under NeoManager.SD_CARD_PATH; nothing else is searched,
     * so a hot-update or asset copy is not detected here.
     */
    public static boolean checkFile(String path) {
        String folderName = NeoManager.SD_CARD_PATH + "fenlevo/";
        File tempfile = new File(folderName, path);
        if (tempfile.exists()) {
            NeoLog.i("checkFile", "file exists", "");
            return true;
        }
        return false;
    }

    /**
     * Throwable is caught, not just Exception, so a missing or mismatched Play services library,
     * which surfaces as an Error, yields false instead of crashing the caller.
     */
    public static boolean checkGoogle(Activity act) {
        int result;
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            result = googleApiAvailability.isGooglePlayServicesAvailable(act);

        } catch (Throwable e) {
            NeoLog.e("checkGoogle", "Google environment check error：", e.getLocalizedMessage());
            return false;
        }
        // Every result other than SUCCESS, such as missing, outdated or disabled services, is
        // treated as no Google environment.
        if (result == ConnectionResult.SUCCESS) {
            NeoLog.i("checkGoogle", "There is a Google environment, you can log in", "");
            return true;
        } else {
            return false;
        }
    }

    /**
     * A true result comes from the length check or the repeat check, and the third pattern can
     * only turn the result to false; a null password throws from checkPasswordlength before any
     * pattern runs.
     */
    public static boolean checkPassword(String password) {
        if (checkPasswordlength(password)) {
            return true;
        } else if (checkPasswordditto(password)) {
            return true;
        } else {

            String regex = "";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(password);
            boolean isMatch = m.find();
            if (isMatch) {
                NeoLog.i("checkPassword", "checkPassword matches", "");
                return false;
            }
        }
        return true;
    }

    public static boolean checkPasswordditto(String password) {
        NeoLog.i("checkPasswordditto", "checkPasswordditto", "");
        String regex = "";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        boolean isMatch = m.find();
        if (isMatch) {
            NeoLog.i("checkPasswordditto", "checkPasswordditto matches false", "");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the password is too short, so true here means the length rule failed: a
     * 7-character password gives true and an 8-character one gives false.
     */
    public static boolean checkPasswordlength(String password) {
        NeoLog.i("checkPasswordlength", "checkPasswordlength", "");
        if (password.length() < 8) {
            NeoLog.i("checkPasswordlength", "checkPasswordlength false", "");
            return true;
        }
        return false;
    }

    /**
     * Succeeds only when the asset folder NeoPlatform exists and its first listed entry is also
     * named NeoPlatform; an empty listing, a different first entry or an exception all give false.
     */
    public static boolean checkPlatform(Context context) {
        AssetManager am = context.getAssets();
        String[] dirString = null;
        try {
            dirString = am.list("NeoPlatform");
            if (dirString.length > 0) {
                if (dirString[0].equals("NeoPlatform"))
                {
                    NeoLog.i("checkPlatform", "NeoPlatform exists","" );
                    return true;
                }
                NeoLog.i("checkPlatform", "NeoPlatform not exists！！！！","" );
                return false;
            }
        } catch (Exception e) {
            NeoLog.w("checkPlatform", "Exception:", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Global debounce state for onCheck, shared by every function name not in methodSet; volatile
     * alone does not make the read-then-write sequence atomic, which is why onCheck and clear are
     * synchronized.
     */
    private static volatile long firstTime = 0;
    private static String fun = "";

    /**
     * Resets the shared window for every name, not only funName, so the next onCheck call of any
     * name passes.
     */
    public static synchronized void clear(String funName) {
        firstTime = 0;
        fun = "";
    }

    public static void comingSoon(Context context) {
        ToastHelper.toast(context, "Coming Soon");
    }

    /**
     * An existing target is deleted first and the source is then streamed in 1 KB chunks; the
     * parent folder of newPath must already exist, and any exception, including a missing source
     * or an MD5 failure after the copy, returns false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File newfile = new File(newPath);

            NeoLog.i("copyFile", "################oldPath :" + oldPath + "  ####newPath:" + newPath, "");

            if (newfile.exists()) {//判断是否存在，如果存在就先删除后拷贝
                NeoLog.i("copyFile", "################delet newFile is exist.","" );
                newfile.delete();
            }
            int byteread = 0;
            InputStream ins = new FileInputStream(oldPath); // 读入原文件

            FileOutputStream outs = new FileOutputStream(newfile);
            byte[] buffer = new byte[1024];

            while ((byteread = ins.read(buffer)) != -1) {
                outs.write(buffer, 0, byteread);
            }
            ins.close();
            outs.flush();
            outs.close();
            NeoLog.i("copyFile", "ShieldMangerMd5 localMd5:", getFileMD5(newfile));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyString(Context context, String txt) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", txt));
    }

    /**
     * Each position first picks one of three classes with equal odds and then a value in it: a
     * digit 0 to 9, an uppercase letter from codes 65 to 90, or a lowercase letter from 97 to 122,
     * so digits fill about a third of the result; a length of 0 or less returns an empty string.
     */
    public static String createRandomCharData(int length) {
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        Random randdata = new Random();
        int data = 0;
        for (int i = 0; i < length; i++) {
            int index = rand.nextInt(3);
            switch (index) {
                case 0:
                    data = randdata.nextInt(10);
                    sb.append(data);
                    break;
                case 1:
                    data = randdata.nextInt(26) + 65;
                    sb.append((char) data);
                    break;
                case 2:
                    data = randdata.nextInt(26) + 97;
                    sb.append((char) data);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Stroke width and corner radius are raw pixels, not dp; callers convert first if they need
     * density-independent sizes.
     */
    public static GradientDrawable createRectangleDrawable(int inRoundColor, int inLineColor, int inLineWidth, float inRectRadius) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(inRoundColor);
            gradientDrawable.setStroke(inLineWidth, inLineColor);
            gradientDrawable.setCornerRadius(inRectRadius);
            return gradientDrawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }

    /**
     * RSA decrypts Base64 content with a PKCS8 private key.
     */
    public static String decrypt(String content, String secretkey) throws Exception {
        // RSA-decrypts Base64 content with a Base64 PKCS8 private key, using the provider's
        // default transformation for "RSA"; the plaintext is turned into a String with the
        // platform default charset, and every failure propagates to the caller.
        byte[] dataBytes = Base64.decode(content.getBytes("UTF-8"), Base64.DEFAULT);

        byte[] decoded = Base64.decode(secretkey, Base64.DEFAULT);
        NeoLog.i("decrypt", "privateKey decoded.length:" + decoded.length, "");
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey key = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(decoded));

        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(dataBytes));
    }

    /**
     * Public-key decryption of data that was encrypted in blocks: each 128-byte slice is decrypted
     * on its own and the pieces are joined, which matches a 1024-bit key whose ciphertext blocks
     * are 128 bytes.
     */
    public static String decryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] encryptedData = Base64.decode(data, Base64.DEFAULT);
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);

        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(x509EncodedKeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, publicK);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offset > 0) {
            // For 256 bytes of input the loop runs twice, taking bytes 0 to 127 and then 128 to
            // 255; a final slice shorter than 128 bytes is passed with its real length.
            if (inputLen - offset > 128) {
                cache = cipher.doFinal(encryptedData, offset, 128);
            } else {
                cache = cipher.doFinal(encryptedData, offset, inputLen - offset);
            }

            out.write(cache, 0, cache.length);
            i++;
            // The offset is rebuilt from the block counter instead of being incremented, so it
            // always moves in whole 128-byte steps.
            offset = i * 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return new String(decryptedData, "UTF-8");
    }

    /**
     * The input is Base64-decoded, then AES-CBC-decrypted with the key's UTF-8 bytes and the
     * sunStr IV; every literal "[]" is then replaced with null, so {"a":[]} becomes {"a":null}.
     * Any failure, including a key that is not 16 bytes, returns an empty string.
     */
    public static String decryptFromBase64(String encodeContent, String key, String sunStr) {
        try {
            byte[] arr2 = decrypt(Base64.decode(encodeContent.getBytes(), Base64.DEFAULT), key.getBytes("UTF-8"), sunStr);
            String decode = new String(arr2, "UTF-8");
            if (decode.contains("[]")) {
                String decode2 = decode.replaceAll("\\[]", "null");
                return decode2;
            }
            return decode;
        } catch (Exception e) {
            NeoLog.e("decryptFromBase64", e.getLocalizedMessage(), "");
        }
        return "";
    }

    /**
     * Holds both the NeoUtils class lock, from the synchronized modifier, and the
     * PreferencesHelper class lock, so removals are serialized with any code that also locks
     * PreferencesHelper; commit writes to disk synchronously before returning.
     */
    public static synchronized void deletsPreferences(Context context, String shareName, String key) {
        synchronized (PreferencesHelper.class) {
            SharedPreferences sp = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * 加密
     *
     * @param contentBts 需要加密的内容
     * @param keyBts  加密密码加密解密使用相同的秘钥
     */
    public static byte[] encrypt(byte[] contentBts, byte[] keyBts, String str) {
        // The key must be exactly 16 bytes, which means AES-128; the IV comes from str.getBytes()
        // in the platform charset and must also be 16 bytes, or cipher.init fails and the error is
        // rethrown wrapped as "encrypt fail!".
        if (keyBts.length != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }
        try {
            // 创建密钥
            SecretKeySpec key = new SecretKeySpec(keyBts, "AES");
            // 所需要的SecretKeySpec对象
            SecretKeySpec skeySpe = new SecretKeySpec(key.getEncoded(), "AES");
            // 密码算法对象
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            //使用加密模式初始化密码器
            cipher.init(Cipher.ENCRYPT_MODE, skeySpe, new IvParameterSpec(str.getBytes()));
            byte[] byteEncode = contentBts;
            // 根据密码器的初始化方式加密
            byte[] byteAES = cipher.doFinal(byteEncode);
            return byteAES;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("encrypt fail!", e);
        }
    }

    /**
     * Mirror of encrypt with the same 16-byte key and IV rules; a wrong key, wrong IV or bad
     * padding surfaces as a RuntimeException carrying "decrypt fail!" and the original cause.
     */
    public static byte[] decrypt(byte[] contentBts, byte[] keyBts, String str) {
        if (keyBts.length != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }
        try {
            SecretKeySpec key = new SecretKeySpec(keyBts, "AES");
            SecretKeySpec skeySpe = new SecretKeySpec(key.getEncoded(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpe, new IvParameterSpec(str.getBytes()));
            return cipher.doFinal(contentBts);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("decrypt fail!", e);
        }
    }

    /**
     * Uses the native FoolToolInstances routine when its library can load and content is
     * non-empty; that routine returns hex, which h2b turns back into bytes. Otherwise the Java AES
     * path runs. Base64.DEFAULT adds a newline every 76 characters and at the end, and any
     * exception yields an empty string.
     */
    public static String encryptToBase64(String content, String keyBts, String str) {
        try {

            if (FoolToolInstances.canLoadSo() && !TextUtils.isEmpty(content)) {
                String ret = FoolToolInstances.fooTool.method01(content, keyBts, str);
                byte[] dst = h2b(ret);
                return new String(Base64.encode(dst, Base64.DEFAULT));
            } else {
                byte[] dst = encrypt(content.getBytes(StandardCharsets.UTF_8), keyBts.getBytes(StandardCharsets.UTF_8), str);
                return new String(Base64.encode(dst, Base64.DEFAULT));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * getAES, and getData below it, only pass through to encryptToBase64, so they share its
     * empty-string result on failure.
     */
    public static String getAES(String content, String key, String iv) {
        String config = encryptToBase64(content, key, iv);
        String encode = config.replaceAll("", "");
        return encode;
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static String getAndroidOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Each line of the asset becomes one list entry without its line terminator; a missing asset
     * is logged and gives an empty list, never null.
     */
    public static List<String> getAssetList(Context context, String fileName) {
        List<String> list = new ArrayList<>();
        try {
            String res = "";
            AssetManager am = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            while ((res = br.readLine()) != null) {
                list.add(res);
            }
        } catch (Exception e) {
            NeoLog.e("getAssetList", "getAssetList Exception:", e.getLocalizedMessage());
        }
        return list;
    }

    /**
     * A hot-update copy at the files directory's .neohot/<fileName> takes priority over the
     * bundled asset; lines are appended without separators, so multi-line text comes back as one
     * line. HotFixChecker.instance is created here as a side effect if it does not exist yet.
     */
    public static String getAssetString(Context context, String fileName) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            if (HotFixChecker.instance == null) {
                HotFixChecker.instance = new HotFixChecker();
            }
            File tempfile = new File(FileUtil.getFilesDirPath(ContextUtil.context), ".neohot/" + fileName);
            if (tempfile.exists()) {
                String res = "";
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(tempfile)));
                while ((res = br.readLine()) != null) {
                    sBuilder.append(res);
                }
                return sBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String res = "";
            AssetManager am = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            while ((res = br.readLine()) != null) {
                sBuilder.append(res);
            }
            return sBuilder.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads only the bundled asset and ignores any .neohot override; a missing asset returns an
     * empty string.
     */
    public static String getAssetString2(Context context, String fileName) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            String res = "";
            AssetManager am = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            while ((res = br.readLine()) != null) {
                sBuilder.append(res);
            }
            return sBuilder.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads only the .neohot override and never falls back to assets, so an empty string means no
     * override file exists or it could not be read.
     */
    public static String getAssetStringLocal(Context context, String fileName) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            if (HotFixChecker.instance == null) {
                HotFixChecker.instance = new HotFixChecker();
            }
            File tempfile = new File(FileUtil.getFilesDirPath(ContextUtil.context), ".neohot/" + fileName);
            if (tempfile.exists()) {
                String res = "";
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(tempfile)));
                while ((res = br.readLine()) != null) {
                    sBuilder.append(res);
                }
                return sBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Free bytes on the data partition in decimal gigabytes, truncated: 3,500,000,000 available
     * bytes give 3.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / (1000 * 1000 * 1000);
    }

    /**
     * registerReceiver with a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
     * without registering anything; a level of 45 on a scale of 100 gives 45.
     */
    public static int getBatteryPct(Activity act) {
        Intent intent = act.getApplicationContext().
                registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int rawlevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        return (int) (rawlevel * 100 / scale);
    }

    /**
     * The request and the cache check run on a worker thread, and the callback always fires on the
     * UI thread, even after a failed request, with the previous ipData or null.
     */
    public static void getClientIp(final InfoCallBack callback) {
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                boolean flag = false;
                long threeM = 5 * 60 * 1000;
                // threeM actually holds five minutes in milliseconds; once more than that has
                // passed since ipTime, the next call refetches, and a null ipData forces a fetch
                // regardless of age.
                long time = SystemClock.elapsedRealtime() - ipTime;
                if (time > threeM) {   //缓存五分钟
                    flag = true;
                }

                if (ipData == null || flag) {
                    try {
                        HashMap<String, String> mapClientIP = new HashMap<>();
                        mapClientIP.put("client_ip", "1");
                        String str = HttpRequestHelper.postWithDeviceHeaders(NeoUrl.getIPUrl(), mapClientIP);
                        ipTime = SystemClock.elapsedRealtime();
                        JSONObject mj = new JSONObject(str);
                        ipData = mj.getString("data");
                    } catch (Exception e) {
                        NeoLog.e("getClientIp", "getClientIp ex:", e.getLocalizedMessage());
                    }
                }
                ipCallBack(callback, ipData);
            }
        });
    }

    /**
     * ResUtil turns the color name into a resource id; from Android M the ContextCompat path is
     * used, while older versions use the older Resources.getColor call.
     */
    public static int getColor(Context context, String colorName) {
        ResUtil rs = ResUtil.getInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, rs.getIdentifier(colorName, "color"));
        } else {
            return context.getResources().getColor(rs.getIdentifier(colorName, "color"));
        }
    }

    /**
     * Takes the first line of /proc/cpuinfo and prefixes Build.HARDWARE; when the file cannot be
     * opened or read, the result is Build.HARDWARE followed by " 0".
     */
    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr);
            String[] b = localBufferedReader.readLine().split("", 2);
            return Build.HARDWARE + " " + b[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE + " " + 0;
    }

    /**
     * 功能：获取cpu核心数
     * 参数：无
     * 返回值：cpu核心数
     */
    public static int getCpuNuw() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            /**
             * Only names of the form cpu plus one digit are accepted, which leaves out entries
             * such as cpufreq and cpuidle, and also cpu10 and higher.
             */
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by a single digit number
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        // Counts the matching entries under /sys/devices/system/cpu; if listFiles returns null,
        // the resulting NullPointerException is caught and the count falls back to 1.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            // Default to return 1 core
            return 1;
        }
    }

    /**
     * cpuinfo_max_freq holds kHz, so dividing by 1000 gives MHz: 2841600 becomes 2841; if the file
     * cannot be read, the initial 0 is returned.
     */
    public static int getCpughz() {
        int freq = 0;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            freq = Integer.parseInt(text) / 1000;
            br.close();
        } catch (IOException e) {
        }
        return freq;
    }

    /**
     * Bundles SDK versions, signature info, the Bluetooth device name, OS release, model,
     * manufacturer and the foldable flag into one JSON string; any failure gives an empty string.
     */
    public static String getCommon() {
        String common;
        try {
            JSONObject json = new JSONObject();
            json.put("", NeoData.getInstance().getSdkVersion());
            json.put("sdkVersionTime", NeoData.getInstance().getSdkVersionTime());
            json.put("newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
            json.put("signM", SignatureUtils.getSignatureInfo(ContextUtil.context));
            json.put("deviceName", getUserDeviceName());
            json.put("systemVersion", Build.VERSION.RELEASE);
            json.put("machineModel", getDeviceName());
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("isFoldableDevice", NeoDeviceKtUtil.flat);
            common = json.toString();
        } catch (Exception e) {
            NeoLog.w("getCommon", "getCommon Exception:", e.getLocalizedMessage());
            common = "";
        }
        return common;
    }

    /**
     * Cached device id; "0" means it has not been resolved in this process, which makes
     * getDEVICE_ID run its full lookup.
     */
    private static String advertisingId = "0";
    private static String niladid = "";

    /**
     * Resolution order is the cached value, then the guest id stored under "login_guest", then the
     * advertising id, and finally a random UUID; whatever is chosen is saved to preferences, so
     * the same id survives restarts.
     */
    public static String getDEVICE_ID(Context context) {
        try {
            if (advertisingId.equals("0") || advertisingId.equals(niladid) || TextUtils.isEmpty(advertisingId)) {
                try {
                    // Once a guest id is stored it wins over the advertising id, so a later change
                    // to the advertising id does not change the id this SDK reports.
                    if (!TextUtils.isEmpty(PreferencesHelper.readString(context, "login_guest", "login_guest"))) {
                        advertisingId = PreferencesHelper.readString(context, "login_guest", "login_guest");
                        return advertisingId;
                    }
                } catch (Exception e) {
                    NeoLog.w("getDEVICE_ID", "Exception", e.getLocalizedMessage());
                }
                // If the advertising id lookup throws anything, including an Error, the outer
                // catch reuses the stored guest id or creates and saves a new UUID, as long as
                // context is not null.
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                advertisingId = adInfo.getId();
                if (advertisingId.equals(niladid) || TextUtils.isEmpty(advertisingId)) {
                    advertisingId = UUID.randomUUID().toString();
                }
                NeoLog.i("getDEVICE_ID", "AdvertisingIdClient advertisingId:" + advertisingId, "");
                //保存游客id
                PreferencesHelper.saveString(context, "login_guest", "login_guest", advertisingId);
                //是否允许跟踪
                boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
                NeoLog.i("getDEVICE_ID", "optOutEnabled:" + optOutEnabled, "");
            }
        } catch (Throwable e) {
            NeoLog.e("getDEVICE_ID", "get ad id error,use custom guest ！", e.getLocalizedMessage());

            if (context != null) {
                if (!TextUtils.isEmpty(PreferencesHelper.readString(context, "login_guest", "login_guest"))) {
                    advertisingId = PreferencesHelper.readString(context, "login_guest", "login_guest");
                } else {
                    advertisingId = UUID.randomUUID().toString();
                    PreferencesHelper.saveString(context, "login_guest", "login_guest", advertisingId);
                }
                NeoLog.i("getDEVICE_ID", "randomUUID advertisingId:", advertisingId);
            }
        }
        return advertisingId;
    }


    /**
     * Only the night bits of uiMode are checked; UI_MODE_NIGHT_UNDEFINED falls through to false.
     */
    public static boolean getDarkMode(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return true;
        }
        return false;
    }

    public static String getData(String content, String KEY, String str) {
        String config = getAES(content, KEY, str);
        return config;
    }

    /**
     * Returns densityDpi as a float, for example 480, not the scale factor 3.0 that
     * DisplayMetrics.density would give.
     */
    public static float getDensity(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.densityDpi;

    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    /**
     * Produces {"code":...,"errormsg":...}; a null msg leaves errormsg out, because JSONObject.put
     * with a null value removes the key.
     */
    public static String getErrorMsg(int code, String msg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", code);
            jo.put("errormsg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }


    public static String getFielPath(String gamePackageName, String fileName) {
        NeoLog.i("getFielPath", "fileName:" + fileName + " , dir:"+gamePackageName, "");
        String folderName = "";
        String assetFolder = "";
        folderName = NeoManager.SD_CARD_PATH + "fenlevo/"+gamePackageName+"/";
        assetFolder = "assets://fenlevo/"+gamePackageName+"/" + fileName;

        if(TextUtils.isEmpty(gamePackageName)){
            NeoLog.i("getFielPath", "file null", "");
            folderName = NeoManager.SD_CARD_PATH + "fenlevo/";
            assetFolder = "assets://fenlevo/" + fileName;
        }
        File tempfile = new File(folderName, fileName);
        File tempFolder = new File(folderName);
        if (!tempFolder.exists()) {//判断文件夹是否存在
            NeoLog.i("getFielPath", "tempfile not exists", "");
            tempFolder.mkdirs();//创建文件夹
            return assetFolder;
        }
        if (tempfile.exists()) {
            NeoLog.i("getFielPath", "file exists:" + fileName, "");
            return tempfile.getPath();
        } else {
            return assetFolder;
        }
    }

    /**
     * Same line splitting as getAssetList but reads a file; the stream is closed only on the
     * success path, and any error gives whatever lines were already read.
     */
    public static List<String> getFileList(File file){
        List<String> list = new ArrayList<>();
        try {
            String res = "";
            InputStream inputStream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            while ((res = br.readLine()) != null){
                list.add(res);
            }
            inputStream.close();
        } catch (Exception e) {
            NeoLog.e("getFileList", "getAssetString Exception:", e.getLocalizedMessage());
        }
        return list;
    }

    /**
     * Streams the file through a MessageDigest in 1 KB chunks and formats the digest as unsigned
     * hex with BigInteger; a path that is not a regular file returns an empty string, and every
     * exception is caught and also returns an empty string despite the throws clause.
     */
    public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
        try {
            if (!file.isFile()) {
                return "";
            }
            MessageDigest digest = null;
            FileInputStream in;
            byte buffer[] = new byte[1024];
            int len;
            digest = MessageDigest.getInstance("");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // BigInteger.toString(16) drops leading zero digits, so a digest that begins with byte
            // 0x0a produces text beginning with "a"; the length check below is there for that
            // case.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5 = bigInt.toString(16);
            if (md5.length() < 32) {
                NeoLog.d("md5 lose zero");
                md5 = "" + md5;
            }
            return md5;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lines are concatenated without separators, the same way as getAssetString; any error returns
     * an empty string.
     */
    public static String getFileString(File file){
        try{
            StringBuilder sBuilder = new StringBuilder();
            String res = "";
            InputStream inputStream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            while ((res = br.readLine()) != null) {
                sBuilder.append(res);
            }
            inputStream.close();
            return sBuilder.toString();
        }catch (Exception e){
            NeoLog.e("getFileString", "getFileString Exception:", e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Real metrics include the status and navigation bars; below API 17 the DisplayMetrics keeps
     * its default of zero, so the result is 0.
     */
    public static int getHeight(Activity act) {
        int mHeight = 0;
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                wm.getDefaultDisplay().getRealMetrics(metrics);
            }
            mHeight = metrics.heightPixels;
        }

        return mHeight;
    }

    /**
     * true goes through getIP(), which may fetch; false only reads the cached field, which is null
     * until a fetch succeeds.
     */
    public static String getIP(boolean has) {
        if (has) {
            return getIP();
        } else {
            return ip;
        }
    }

    /**
     * A cached address returns at once, after starting a DNS refresh if routerMap is still empty.
     * On a cache miss this call always returns an empty string: on the main thread the fetch runs
     * on a worker thread, because network access there is not allowed, and on other threads it
     * runs inline, but either way the address only shows up in ip for later calls.
     */
    public static String getIP() {
        if (!TextUtils.isEmpty(ip)) {
            if (NeoData.getInstance().routerMap.isEmpty()) {
                NeoData.getInstance().refreshDns();
            }
            return ip;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtil.runInSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, String> mapClientIP = new HashMap<>();
                        mapClientIP.put("client_ip", "1");
                        String str = HttpRequestHelper.postWithDeviceHeaders(NeoUrl.getIPUrl(), mapClientIP);
                        NeoLog.i("getClientIp  Str:" + str);
                        // The reply's data field is itself a JSON string, so it is parsed a second
                        // time to read client_ip and type.
                        String data = new JSONObject(str).getString("data");
                        JSONObject ipJson = new JSONObject(data);
                        ip = ipJson.getString("client_ip");
                        IPtype = ipJson.getInt("type");
                        if (NeoData.getInstance().routerMap.isEmpty()) {
                            NeoData.getInstance().refreshDns();
                        }
                    } catch (Exception e) {
                        NeoLog.e("getIP", "getClientIp Exception:", e.getLocalizedMessage());
                        e.printStackTrace();
                        // refreshDns also runs when the IP lookup fails, so routing still gets set
                        // up without an address.
                        if (NeoData.getInstance().routerMap.isEmpty()) {
                            NeoData.getInstance().refreshDns();
                        }
                    }
                }
            });
        } else {
            try {
                HashMap<String, String> mapClientIP = new HashMap<>();
                mapClientIP.put("client_ip", "1");
                String str = HttpRequestHelper.postWithDeviceHeaders(NeoUrl.getIPUrl(), mapClientIP);
                NeoLog.i("getClientIp  Str:" + str);
                String data = new JSONObject(str).getString("data");
                JSONObject ipJson = new JSONObject(data);
                ip = ipJson.getString("client_ip");
                IPtype = ipJson.getInt("type");
                if (NeoData.getInstance().routerMap.isEmpty()) {
                    NeoData.getInstance().refreshDns();
                }
            } catch (Exception e) {
                NeoLog.e("getIP", "getClientIp Exception:", e.getLocalizedMessage());
                e.printStackTrace();
                if (NeoData.getInstance().routerMap.isEmpty()) {
                    NeoData.getInstance().refreshDns();
                }
            }
        }
        return "";
    }

    public static int getIPtype() {
        return IPtype;
    }

    /**
     * The argument is Base64 image data, not a URL; BitmapFactory returns null when the bytes are
     * not a decodable image, and a bad Base64 string throws IllegalArgumentException.
     */
    public static Bitmap getImage(String url) throws Exception {
        byte[] byte_arr = Base64.decode(url, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
    }

    /**
     * Key order follows HashMap iteration, so the same params can serialize in a different order
     * from run to run; anything that signs this text has to sign the exact string returned.
     */
    public static String getJson(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
                NeoLog.i("getJson", "Key = " + entry.getKey() + ", Value = " + entry.getValue(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Same flattening as StringToMap, but a failure returns the entries collected so far, never
     * null.
     */
    public static Map<String, Object> getJsonToMap(JSONObject jsonObject) {
        Map<String, Object> stringMap = new HashMap<>();
        try {
            //所有的键给迭代出来.一直到拿光为止.
            Iterator sIterator = jsonObject.keys();
            while (sIterator.hasNext()) {
                // 获得key
                String key = String.valueOf(sIterator.next());
                // 根据key获取值
                String value = jsonObject.getString(key);
                stringMap.put(key, value);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return stringMap;
    }

    public static String getKeyHash(Context _pcontext) {
        return SignatureUtils.getSignatureHash(_pcontext);
    }

    /**
     * Runs on a worker thread and posts the device and SDK identity encrypted inside "data", next
     * to plain copies of the routing fields; the status and maintain_time from the decrypted reply
     * are written into AppConfig's initData before callBack is called.
     */
    public static void getMaintainTime(Activity act, MaintainCallBack callBack) {
        ThreadUtil.runInSubThread(new Runnable() {

            @Override
            public void run() {
                try {

                    long timestamp = NeoUtils.getTimes(false);

                    NeoLog.i("getMaintainTime", "goto getMaintainTime :", "");
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    params.put("", NeoData.getInstance().getOpId());
                    params.put("gameId", NeoData.getInstance().getGameId());
                    params.put("hashValue", SignatureUtils.getSignatureHash(act));
                    params.put("md5Value", SignatureUtils.getSignMd5(act));
                    params.put("deviceId", getDEVICE_ID(act));
                    params.put("timestamp", timestamp);
                    // KEY and str are the AES key and IV from NeoData; getData encrypts the JSON
                    // with them, and getRSA wraps str+KEY with the server public key so the server
                    // can recover both and decrypt "data".
                    String KEY = NeoData.getInstance().getSecret().replaceAll("", "");
                    String str = NeoData.getInstance().getIv().replaceAll("", "");

                    String content = getJson(params);
                    String result = getData(content, KEY, str).replaceAll("", "");
                    String keyParams = NeoUtils.getRSA(str + KEY, NeoData.getInstance().getPublicKey()).replaceAll("", "");

                    Map<String, Object> params2 = new HashMap<String, Object>();
                    params2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                    params2.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                    params2.put("", NeoData.getInstance().getOpId());
                    params2.put("gameId", NeoData.getInstance().getGameId());
                    params2.put("deviceId", getDEVICE_ID(act));
                    params2.put("data", result);

                    HttpResult httpResult = new HttpResult();
                    httpResult.post(NeoUrl.gameInfo(), params2, result, keyParams, new LVCallback() {
                        @Override
                        public boolean call(Object[] args) {
                            // args[0] equal to 1 is read as transport success with the response
                            // body in args[1]; any other value is only logged, and callBack is not
                            // called.
                            if (Integer.valueOf(args[0].toString()) == 1) {
                                try {
                                    JSONObject jsonObject = new JSONObject(args[1].toString());
                                    int code = jsonObject.getInt("code");
                                    String data = jsonObject.getString("data");
                                    String msg = jsonObject.getString("msg");

                                    String maintainTime = NeoUtils.decryptFromBase64(data, KEY, str).replaceAll("", "");
                                    NeoLog.i("getMaintainTime", "getMaintainTime HttpResult：" + maintainTime,"");

                                    // Only code 0 is decrypted into a status, and the inner try
                                    // means a missing status or maintain_time field in initData
                                    // does not stop the callback; the callback's own getInt and
                                    // getLong calls can still throw into the outer catch.
                                    if (code == 0) {
                                        JSONObject jsonObject2 = new JSONObject(maintainTime);
                                        try {
                                            AppConfig.getInstance().initData.put("status",jsonObject2.getInt("status"));
                                            AppConfig.getInstance().initData.put("maintain_time",jsonObject2.getInt("maintain_time"));
                                        }catch (Exception e){

                                        }
                                        callBack.onStatus(jsonObject2.getInt("status"),jsonObject2.getLong("maintain_time"));
                                    } else {
                                        NeoLog.i("getMaintainTime", "HttpResult error  code：" + code + " msg:" + msg,"");
                                    }
                                } catch (Exception e) {
                                    NeoLog.e("getMaintainTime", "JSONObject  error：", e.getLocalizedMessage());
                                }
                            } else {
                                NeoLog.i("getMaintainTime", "HttpResult error ：", args[1].toString());
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    NeoLog.e("getMaintainTime", "HttpResult  error：", e.getLocalizedMessage());
                }
            }
        });

    }

    /**
     * Carrier name from TelephonyManager; devices without a SIM usually report an empty string.
     */
    public static String getNetworkName(Activity act) {
        String operator = "";
        TelephonyManager manager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        operator = manager.getNetworkOperatorName();
        return operator;
    }

    public static String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getPath(String imageName) {
        NeoLog.i("getPath", "fileName" + imageName, "");
        String folderName = "";
        String assetFolder = "";
        folderName = NeoManager.SD_CARD_PATH + "fenlevo/code/";
        assetFolder = "file://android_asset/fenlevo/code/" + imageName;
        File tempfile = new File(folderName, imageName);
        File tempFolder = new File(folderName);
        if (!tempFolder.exists()) {//判断文件夹是否存在
            NeoLog.i("getPath", "", "");
            tempFolder.mkdirs();//创建文件夹
            return assetFolder;
        }
        if (tempfile.exists()) {
            NeoLog.i("getPath", "file exists", "");
            return tempfile.getPath();
        } else {
            NeoLog.i("getPath", "file not exists, use asset", "");
            return assetFolder;
        }
    }

    /**
     * Wraps the ciphertext and signature as {"DATA":...,"SIGN":...}; a put failure is printed and
     * leaves those keys missing.
     */
    public static String getPostData(String content, String keyParams) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("DATA", content);
            jo.put("SIGN", keyParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * PKCS#1 v1.5 RSA encryption with a Base64 X.509 public key, NO_WRAP on both sides; the
     * plaintext has to fit in the key size minus 11 bytes, for example 117 bytes with a 1024-bit
     * key, and the 16-byte IV plus 16-byte key that callers pass is 32 bytes.
     */
    public static String getRSA(String str, String publicKey) throws Exception {
        NeoLog.i("getRSA", "publicKey: " + publicKey, "");
        byte[] decoded = Base64.decode(publicKey, Base64.NO_WRAP);
        NeoLog.i("getRSA", "decoded.length:" + decoded.length, "");
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(decoded));
        Cipher blockCipher = Cipher.getInstance("RSA" + "/ECB/PKCS1Padding");
        blockCipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = blockCipher.doFinal(str.getBytes("UTF-8"));
        String result = Base64.encodeToString(bytes, Base64.NO_WRAP);

        return result;
    }

    /**
     * Total RAM in decimal gigabytes rounded half-up to two places: 5,905,580,032 bytes is 5.90558
     * and comes back as 5.91.
     */
    public static double getRam() {
        //获取ActivityManager对象
        ActivityManager am = (ActivityManager) NeoManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        //创建ActivityManager.MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        //获取内存信息
        am.getMemoryInfo(mi);
        double totalMem = 0;
        totalMem = mi.totalMem / 1000000000.;
        BigDecimal bd = new BigDecimal(totalMem);
        return bd.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    //获取rom存储空间大小
    public static long getRom() {
        // Total size of primary external storage in decimal gigabytes, truncated; any StatFs or
        // path failure leaves 0.
        long romMemroy = 0;
        String path = "/mnt/sdcard/";
        try {
            path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            romMemroy = totalBlocks * blockSize / 1000000000;
        } catch (Exception e) {
            NeoLog.e("", "getRom Exception", e.getLocalizedMessage());
            e.printStackTrace();
        }

        return romMemroy;
    }

    /**
     * Free external storage in decimal gigabytes, truncated the same way as
     * getAvailableInternalMemorySize.
     */
    public static long getSDAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / (1000 * 1000 * 1000);
    }

    /**
     * Total external storage in decimal gigabytes, truncated; unlike getRom it does not catch
     * failures.
     */
    public static long getSDTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return (totalBlocks * blockSize) / (1000 * 1000 * 1000);
    }

    public static String getSignMD5(Context mContext) {
        return SignatureUtils.getSignMd5(mContext);

    }

    /**
     * Hashes the given bytes once and hex-encodes the digest through toHexString.
     */
    private static String getSignValidString(byte[] paramArrayOfByte)
            throws NoSuchAlgorithmException {
        MessageDigest localMessageDigest = MessageDigest.getInstance("");
        localMessageDigest.update(paramArrayOfByte);
        return toHexString(localMessageDigest.digest());
    }

    /**
     * Returns null when the key is missing, when the application has no meta-data bundle (the
     * NullPointerException is caught), or when the package lookup fails.
     */
    public static String getStringFromMetaData(Context context, String string) {

        String result = null;

        try {
            PackageManager pack = context.getPackageManager();

            ApplicationInfo application = pack.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            result = application.metaData.getString(string);
        } catch (Exception e) {
            Log.e("getStringFromMetaData", "");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * useCache is inverted from what its name suggests: true forces a fresh server fetch, and
     * false reuses the stored offset once timestamp is set.
     */
    public static long getTimes(boolean useCache) {
        return getTimes(useCache, false);
    }

    /**
     * Returns server epoch seconds. A time URL containing "null" falls back to the device clock
     * without touching the cache; a successful fetch stores timestamp and startTime, so later
     * calls need no network.
     */
    public static long getTimes(boolean useCache, boolean isInit) {
        long t = SystemClock.elapsedRealtime() / 1000;
        try {

            if (NeoUrl.getTimeUrl().contains("null")) {
                NeoLog.e("getTimes getTimeUrl has null !!!");
                return System.currentTimeMillis() / 1000;
            }

            // With t = 100 and a server reply of 5,000, timestamp becomes 5,000 and startTime
            // 4,900; a later call with useCache false at t = 160 returns 5,060.
            if (useCache || timestamp == 0) {       //false 使用缓存
                NeoLog.i("getTimes", "getTimes old timestamp:" + String.valueOf(startTime), "");

                Map<String, String> params3 = new HashMap<>();
                params3.put("timestamp", "1");

                String timestampStr = HttpRequestHelper.postWithDeviceHeaders(NeoUrl.getTimeUrl(), params3);

                NeoLog.i("getTimes", "getTimes timestampStr:" + timestampStr, "");
                timestamp = Long.valueOf(timestampStr);
                startTime = timestamp - t;
                NeoLog.i("getTimes", "getTimes timestamp:" + String.valueOf(timestamp) + " , startTime:" + String.valueOf(startTime), "");
                return timestamp;
            } else {
                return t + startTime;
            }
        } catch (Exception e) {
            NeoLog.e("getTimes", "not Exception getTimestamp: , to get currentTimeMillis" + NeoUrl.getTimeUrl(), e.getLocalizedMessage());
            // Callers that pass isInit get 0 so they can tell that the server time was not
            // obtained; all other callers get the device clock below.
            if (isInit) {
                return 0;
            }

            // Net effect: timestamp is device time and startTime is its offset from elapsed time,
            // so later non-forced calls keep using the device clock and never retry the server
            // until a call passes useCache true.
            startTime = timestamp = System.currentTimeMillis() / 1000;
            startTime = timestamp - t;
            NeoLog.i("getTimes", "getTimes timestamp over:" + String.valueOf(timestamp) + " , startTime:" + String.valueOf(startTime), "");
            return timestamp;
        }
    }

    // 获得当前系统时间的时间戳
    public static long getTimestamp() {
        // Never touches the network; with no positive offset stored it returns device time,
        // otherwise elapsed seconds plus startTime.
        try {
            if (startTime > 0) {
                long t = SystemClock.elapsedRealtime() / 1000;
                long c = t + startTime;
                return c;
            } else {
                return System.currentTimeMillis() / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Asynchronous form of getTimes with the same refresh rule; the value reaches callback as a
     * string on the UI thread.
     */
    public static void getTimestamp(final boolean useCache, final InfoCallBack callback) {
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long t = SystemClock.elapsedRealtime() / 1000;

                    if (useCache || timestamp == 0) {       //false 使用缓存
                        NeoLog.i("getTimestamp", "getTimestamp old timestamp:" + String.valueOf(startTime), "");

                        Map<String, String> params3 = new HashMap<>();
                        params3.put("timestamp", "1");

                        String timestampStr = HttpRequestHelper.postWithDeviceHeaders(NeoUrl.getTimeUrl(), params3);

                        NeoLog.i("getTimestamp", "getTimestamp timestampStr:" + timestampStr, "");
                        timestamp = Long.valueOf(timestampStr);
                        startTime = timestamp - t;
                        timeCallBack(callback, timestamp + "");
                        NeoLog.i("getTimestamp", "getTimestamp timestamp:" + String.valueOf(timestamp) + " , startTime:" + String.valueOf(startTime), "");
                    } else {
                        long c = t + startTime;
                        timeCallBack(callback, c + "");
                    }
                } catch (Exception e) {
                    NeoLog.e("getTimestamp", "not Exception getTimestamp:", e.getLocalizedMessage());
                    // On failure the callback gets device time if the clock was never set,
                    // otherwise the last fetched timestamp as it is, without adding the time
                    // elapsed since.
                    if (timestamp == 0) {
                        timeCallBack(callback, System.currentTimeMillis() / 1000 + "");
                    } else {
                        timeCallBack(callback, timestamp + "");
                    }

                }
            }
        });
    }

    /**
     * 翻译功能
     *
     * @param act
     * @param texts
     * @param to
     */
    public static void getTranslation(Activity act, String texts, String to, TranslationCallBack tcallBack) {
        // The callback and activity are stored statically before anything can fail, so
        // translationSuccess and translationFail find them; a thrown exception, for example from
        // missing init data, is only logged and no callback fires.
        mTcallBack = tcallBack;
        NeoUtils.act = act;
        try {
            String translatorOpen = NeoManager.getInstance().getInitData().getString("is_translator_open");
            if (translatorOpen.equals("1")) {
                // URL_SAFE without NO_WRAP ends in a newline, and the trim removes it; the text
                // bytes use the platform default charset.
                String base64Str = Base64.encodeToString(texts.getBytes(), Base64.URL_SAFE);
                String text = base64Str.trim();
                translationHttp(text, to);
            } else {
                NeoLog.e("getTranslation", "Configuration information is wrong! ########", "");
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tcallBack.onError(-1, "Configuration information is wrong!");
                    }
                });
            }
        } catch (Exception e) {
            NeoLog.e("getTranslation", "Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * The caller gets either Base64 ciphertext or the original text unchanged: an empty key or IV,
     * an empty encryption result or an exception all fall back to contentStr.
     */
    public static String getUdpAes(String contentStr, String keyParams, String sunStr) {
        if(TextUtils.isEmpty(keyParams) || TextUtils.isEmpty(sunStr)){
            return contentStr;
        }
        try {
            String content = encryptToBase64(contentStr, keyParams, sunStr).replaceAll("", "");
            if(TextUtils.isEmpty(content)){
                return contentStr;
            }else {
                return content;
            }
        } catch (Exception e) {
            return contentStr;
        }
    }

    /**
     * Any exception, such as no Bluetooth adapter (a null from getDefaultAdapter) or a denied
     * permission, gives an empty name.
     */
    public static String getUserDeviceName() {
        try {
            BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
            return bta.getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A non-numeric loginType leaves loginCode at 0 and is handled as case 0; codes not listed
     * keep the initial value of types.
     */
    public static String getUserTypeName(String loginType) {
        int loginCode = 0;
        try {
            loginCode = Integer.parseInt(loginType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String types = "";
        switch (loginCode) {
            case 0:
                types = "";
                break;
            case 1:
                types = "";
                break;
            case 2:
                types = "";
                break;
            case 5:
                types = "";
                break;
            case 6:
                types = "";
                break;
            case 8:
                types = "";
                break;
            case 10:
                types = "";
                break;
            case 11:
                types = "";
                break;
            case 12:
                types = "";
                break;
            case 16:
                types = "";
                break;
            case 17:
                types = "";
                break;
            default:
                break;
        }
        return types;
    }

    public static int getWidth(Activity act) {
        int mWight = 0;
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                wm.getDefaultDisplay().getRealMetrics(metrics);
            }
            mWight =  metrics.widthPixels;
        }

        return mWight;
    }

    /**
     * Reads two hex digits per byte, so "0aff" becomes {10, -1} because byteValue wraps 255 to -1;
     * an odd trailing digit is ignored, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] h2b(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; ++i) {
            result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * The answer is isTransfer's for the "bind" flag, so its inverted true/false reading applies
     * here too.
     */
    public static boolean hasBind() {
        return isTransfer("bind");
    }

    /**
     * Delivers on the UI thread whatever ipData holds, which may be null after failed requests.
     */
    private static void ipCallBack(final InfoCallBack callback, final String ip) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onIPSucces(ip);
            }
        });
    }


    /**
     * The whole string must match, since matches() rather than find() is used; a null argument
     * throws.
     */
    public static boolean isEmail(String str) {
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    /**
     * Checks for the Google Play Games PC feature.
     *
     * @param context
     * @return
     */
    public static boolean isGooglePC(Context context) {
        // Checks a system feature flag; a lookup error gives false.
        boolean isGooglePC = false;
        try {
            NeoLog.i("isGooglePC", "isGooglePC?", "");
            isGooglePC = context.getPackageManager()
                    .hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");

        } catch (Exception e) {
            e.printStackTrace();
            isGooglePC = false;
        }

        return isGooglePC;
    }

    public static boolean isNetworkConnected(Context context) {
        // On the PC feature the network is treated as connected and NeoData's network type is left
        // unchanged.
        if (context != null) {
            if (isGooglePC(context)) {
                return true;
            } else {
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // Legacy ConnectivityManager type constants: 1 is Wi-Fi, stored as type 2; 17
                    // is VPN, type 3; 0 is mobile, type 1; any other type is stored as 4.
                    if (networkInfo.getType() == 1) {
                        NeoData.getInstance().setNetworkType(2);
                        NeoData.getInstance().setNetworkData("wifi");
                    } else if (networkInfo.getType() == 17) {
                        NeoData.getInstance().setNetworkType(3);
                        NeoData.getInstance().setNetworkData("");
                    } else if (networkInfo.getType() == 0) {
                        NeoData.getInstance().setNetworkType(1);
                        NeoData.getInstance().setNetworkData("mobile");
                    } else {
                        NeoData.getInstance().setNetworkType(4);
                        NeoData.getInstance().setNetworkData("other");
                    }
                    // When there is no active network, getActiveNetworkInfo returns null, the call
                    // on it throws, and the catch records type 0 with "none" and returns false.
                    return networkInfo.isAvailable();
                } catch (Exception e) {
                    NeoData.getInstance().setNetworkType(0);
                    NeoData.getInstance().setNetworkData("none");
                    NeoLog.e("isNetworkConnected", "isNetworkConnected Exception:", e.getLocalizedMessage());
                }
            }
        }
        return false;
    }

    public static boolean isSystemNotSupportAr()
    {
        boolean result = false;
        try {
            String arg = NeoManager.getInstance().getLanguage();
            if("".equals(arg))
            {
                String deviceLanguage = LanguageHelper.getDefaultLanguage();
                if(!"".equals(deviceLanguage))
                {
                    result = true;
                }
            }
        }catch (Exception e)
        {

        }
        return result;
    }
    /**
     * When the open platform is off, the answer is always true. When it is on, the string "false"
     * maps to true and "true" maps to false; a missing key or any other value also ends as true,
     * so {"bind":"true"} makes hasBind return false.
     */
    public static boolean isTransfer(String str) {
        try {
            if (NeoManager.getInstance().getIsOpenPlatform()) {
                if (NeoManager.getInstance().getPlatJson().getString(str).equals("false")) {
                    return true;
                } else if (NeoManager.getInstance().getPlatJson().getString(str).equals("true")) {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            NeoLog.e("isTransfer", "Exception:", e.getLocalizedMessage());
        }
        return true;
    }

    /**
     * Only this two-argument overload catches exceptions; they all delegate to the four-argument
     * form with logMethod true.
     */
    public static void logOnClick(String functionName, int result) {
        try {
            logOnClick(functionName, result, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logOnClick(String functionName, int result, String email) {
        logOnClick(functionName, result, email, true);
    }

    /**
     * Builds the same record as baLogEvent on a worker thread, reading context from NeoManager,
     * and always sends it as "dc_sdk_log" with the SdkLogConfig token and the firebase and
     * facebook flags off.
     */
    public static void logOnClick(final String functionName, final int result, final String email, final boolean logMethod) {
        NeoLog.i("logOnClick", "logOnClick" + functionName, "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                DateFormat format = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US);
                long eventTime = NeoUtils.getTimes(false);
                // Unlike baLogEvent, a null userInfo is checked, so account, server and role are
                // simply left out instead of raising an exception.
                try {
                    format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    String eventDate = format.format(new Date(1000L * eventTime));
                    params.put("game_id", NeoData.getInstance().getGameId());
                    params.put("event_date", eventDate.trim());
                    params.put("event_time", eventTime);
                    params.put("platform", "android");
                    params.put("channel", NeoData.getInstance().getOpId());
                    params.put("device_id", getDEVICE_ID(NeoManager.getInstance().getContext()));
                    params.put("device_model", getDeviceName());
                    params.put("device_os_version", getOS());
                    params.put("device_brand", getDeviceBrand());
                    JSONObject userInfo = NeoManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        params.put("account", userInfo.getString("account"));
                        String serverId = NeoManager.getInstance().getGameData().getServerId();
                        if (!TextUtils.isEmpty(serverId)) {
                            params.put("server", serverId);
                        }
                        String roleId = NeoManager.getInstance().getGameData().getRoleId();
                        if (!TextUtils.isEmpty(roleId)) {
                            params.put("role_id", roleId);
                        }
                    }
                } catch (Exception e) {
                    NeoLog.w("logOnClick", "logOnClick account server role_id Exception:", e.getLocalizedMessage());
                }
                try {
                    if (NeoManager.getInstance().getEventData() != null) {
                        for (Map.Entry entry : NeoManager.getInstance().getEventData().entrySet()) {
                            NeoLog.i("baLogEvent", "adEvent EventData key :" + (String) entry.getKey() + ", EventData value:" + entry.getValue(), "");
                            params.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                } catch (Exception e) {
                    NeoLog.w("baLogEvent", "logOnClick map_id Exception:", e.getLocalizedMessage());
                }
                params.put("network", NeoData.getInstance().getNetworkData());
                params.put("cpu_num", getCpuNuw());
                params.put("cpu_hardware", getCpuName());
                params.put("", getCpughz());
                params.put("", Build.CPU_ABI);
                params.put("group_id", ServersManager.getInstance().groupId);
                params.put("screen_h", getHeight(NeoManager.getInstance().getContext()));
                params.put("memory", getRam());
                params.put("gpu", "" + GlRendererHelper.getInstance().getRendererName());
                params.put("storage_total", getRom());
                params.put("storage_remain", getAvailableInternalMemorySize());
                params.put("network_details", "");
                params.put("screen_w", getWidth(NeoManager.getInstance().getContext()));
                try {
                    String versionName = NeoManager.getInstance().getContext().getPackageManager()
                            .getPackageInfo(NeoManager.getInstance().getContext().getPackageName(), 0).versionName;
                    if (!TextUtils.isEmpty(versionName)) {
                        params.put("client_version", versionName);
                    }
                    String language = LanguageHelper.getLanguage(NeoManager.getInstance().getContext());
                    if (!TextUtils.isEmpty(language)) {
                        params.put("language", language);
                    }
                    String deviceLanguage = LanguageHelper.getDefaultLanguage();
                    if (!TextUtils.isEmpty(deviceLanguage)) {
                        params.put("language_device", deviceLanguage);
                    }
                } catch (Exception e) {
                    NeoLog.w("logOnClick", " logOnClick client_version Exception:", e.getLocalizedMessage());
                }
                params.put("neo_reserved_trigger", functionName);
                params.put("result", result);
                if (!TextUtils.isEmpty(email)) {
                    params.put("email", email);
                }
                String data = mapToJSON(params).toString();
                HashMap<String, String> logData = new HashMap<>();
                logData.put("data", data);
                // SdkLogConfig.instance is created on demand, so a token exists before the first
                // send even if nothing else built it.
                if (SdkLogConfig.instance == null) {
                    SdkLogConfig.instance = new SdkLogConfig();
                }
                logData.put("dc_sdk_log", SdkLogConfig.instance.dcSdkLogToken);
                HashMap<String, String> channels = new HashMap<>();
                channels.put("firebase", "false");
                channels.put("facebook", "false");
                channels.put("adjust", "true");
                // logMethod only controls the extra NeoLog.aMI record that carries the channel
                // map; the OpenAdSdk send below happens in both cases.
                if (logMethod) {
                    NeoLog.aMI(functionName, String.valueOf(result), email, channels, logData);
                }
                OpenAdSdk.getInstance().adEvent(NeoManager.getInstance().getContext(), channels, "dc_sdk_log", logData);
            }
        });
    }

    /**
     * Sends the event with an empty email and without the channel-map aMI call, then records the
     * email only through the three-argument aMI call.
     */
    public static void loginClick(String functionName, int result, String email) {
        try {
            logOnClick(functionName, result, "", false);
            NeoLog.aMI(functionName, String.valueOf(result), email);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are stringified by concatenation, so a null key becomes "null"; a value that JSONObject
     * rejects, such as a NaN double, ends the loop and the entries added before it are kept.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject mapToJSON(Map map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Object set : map.keySet()) {
                Object value = map.get(set);
                jsonObject.put(set + "", value);
            }
        } catch (Exception e) {
            NeoLog.e("mapToJSON", "mapToJSON Exception:", e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Names in this set get their own 1.5-second debounce in methodTimeMap instead of the shared
     * one-second window.
     */
    private static HashSet<String> methodSet = new HashSet<String>() {
        {
            add("levelUp");
        }
    };

    private static ConcurrentHashMap<String, Long> methodTimeMap = new ConcurrentHashMap<>();

    /**
     * Returns true when the call should be suppressed, and shows the localized toast when isOnce
     * is set. Names in methodSet are blocked within 1500 ms of their last allowed call; blocked
     * calls do not move that time, so repeated taps cannot extend the block.
     */
    public static synchronized boolean onCheck(String funName, Activity act, boolean isOnce) {

        long lastClickTime = System.currentTimeMillis();
        NeoLog.i("onCheck", " onCheck::" + funName, "");
        if (methodSet.contains(funName)) {
            if (!methodTimeMap.containsKey(funName)) {
                lastClickTime = System.currentTimeMillis();
                methodTimeMap.put(funName, lastClickTime);
                return false;
            } else {
                Long pastTime = methodTimeMap.get(funName);
                if (pastTime != null && lastClickTime - pastTime > 1500) {
                    lastClickTime = System.currentTimeMillis();
                    methodTimeMap.put(funName, lastClickTime);
                    return false;
                } else {
                    lastClickTime = System.currentTimeMillis();
                    NeoLog.i("onCheck", " onCheck: Do not click more than 1 seconds!:" + fun, "");
                    if (isOnce) {
                        LocalizedToast.showLocalized("Neo_onCheck_onesecond", new StringBuilder(""), act);
                    }
                    return true;
                }

            }
        }

        // Shared window for all other names: "a" at 0 ms passes and starts the window, "a" at 400
        // ms is blocked, and "a" at 1,100 ms passes and restarts the window.
        if (firstTime == 0) {
            firstTime = lastClickTime;
            fun = funName;
            return false;
        } else {
            if (firstTime != 0) {
                if (lastClickTime - firstTime > 1000) {
                    firstTime = lastClickTime;
                    fun = funName;
                    return false;
                }
            }
        }
        // A different name inside the window passes and moves firstTime, but fun keeps the earlier
        // name, so a later repeat of that earlier name within one second of this point is still
        // blocked.
        if (fun.endsWith(funName)) {
            NeoLog.i("onCheck", " onCheck: Do not click more than 1 seconds!:" + fun, "");
            if (isOnce) {
                LocalizedToast.showLocalized("Neo_onCheck_onesecond", new StringBuilder(""), act);

            }
            return true;
        } else {
            firstTime = lastClickTime;
            return false;
        }
    }

    /**
     * When the package in packname is installed, the URL is opened through its facewebmodal deep
     * link; otherwise a plain VIEW intent opens it. false comes back only when startActivity
     * throws, for example with no handler.
     */
    public static boolean openFB(Activity activity, String url) {
        NeoLog.i("openFB", "openFB url:" + url, "");
        String packname = "com.facebook.katana";
        if (checkAppInstalled(activity, packname)) {
            try {
                NeoLog.i("openFB", "applicationInfo is enabled!", "");
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + url);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            } catch (Exception e) {
                NeoLog.w("openFB", "applicationInfo is not enabled!", e.getLocalizedMessage());
                return false;
            }
        } else {
            NeoLog.i("openFB", "applicationInfo is not enabled!", "");
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                NeoLog.i("openFB", "action.VIEW is not enabled!", e.getLocalizedMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * The market: URI is replaced by the https store page before resolution, so only the web page
     * is launched; when nothing can handle it, a localized no-market toast is shown.
     */
    private static void openGoogleWeb(Activity activity, String packageName) {
        String webStr = "market://details?id=" + packageName;
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(Uri.parse(webStr));

        try {
            webStr = "https://play.google.com/store/apps/details?id=" + packageName;
            localIntent.setData(Uri.parse(webStr));
            if (localIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(localIntent);
            } else {
                ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_no_market"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 200 ms delay lets the focus request settle before the input method is asked to show,
     * since showSoftInput is ignored for a view that is not focused yet.
     */
    public static void openInput(final EditText editText) {
        try {
            editText.requestFocus();
            editText.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        }catch (Exception e){

        }
    }

    public static void openMarket(Activity activity) {
        openMarket(activity, "");
    }

    /**
     * An empty package name means this app's own listing. The market: URI is tried pinned to the
     * store package; if no activity resolves or the start throws, openGoogleWeb opens the web
     * listing instead.
     */
    public static void openMarket(Activity activity, String packageName) {
        NeoLog.s("openMarket", " openMarket!", "" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            packageName = activity.getPackageName();
        }
        String webStr = "market://details?id=" + packageName;
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(Uri.parse(webStr));

        if (localIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                localIntent.setPackage("com.android.vending");
                activity.startActivity(localIntent);
            } catch (Exception e) {
                openGoogleWeb(activity, packageName);
                e.printStackTrace();
            }
        } else {
            openGoogleWeb(activity, packageName);
        }
    }

    /**
     * No request is repeated: texts and to are not sent again, and the code and message go
     * straight to translationFail.
     */
    private static void reTranslationHttp(String texts, String to, int code, String message) {
        NeoLog.i("reTranslationHttp", "reTranslationHttp########", "");
        translationFail(code, message);
    }

    public static String readFromPreferences(Context context, String shareName, String key) {
        return PreferencesHelper.readString(context, shareName, key);
    }

    /**
     * On a worker thread, fetches a captcha whose data.codeUrl holds Base64 image bytes, then
     * shows the bitmap on the UI thread in the login dialog when isLoginType is true or in the
     * register layout otherwise; a non-zero code or any error shows nothing.
     */
    public static void refreshcode(final boolean isLoginType) {
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResult httpResult = new HttpResult();
                    Map<String, Object> params = new HashMap<String, Object>();
                    String result = httpResult.doPost(NeoUrl.refreshCode(), params);
                    NeoLog.e("refreshcode", "result:" + result,"");
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        JSONObject jsonObjects = jsonObject.getJSONObject("data");
                        String codeUrl = jsonObjects.getString("codeUrl");
                        NeoLog.i("refreshcode", "codeUrl:", codeUrl);
                        if (!TextUtils.isEmpty(codeUrl)) {
                            final Bitmap originImg = getImage(codeUrl);
                            if (originImg != null) {
                                ThreadUtil.runInUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isLoginType) {
                                            LoginDialogBuilder.getInstance().setCodeLayout(originImg);
                                        } else {
                                            RegisterLayout.getInstance().showCaptcha(originImg);
                                        }
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Overwrites fileName with each item's toString followed by CRLF, encoded in the platform
     * charset; the finally block closes the stream on both success and failure.
     */
    public static void saveFile(String fileName, List<String> list) {
        NeoLog.i("saveFile", "fileName：" + fileName + list.size(),"");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            for (Object line : list) {
                fos.write(line.toString().getBytes());
                fos.write("\r\n".getBytes());
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the NeoUtils class lock while saving, so it is serialized with deletsPreferences and
     * onCheck but not with direct PreferencesHelper calls.
     */
    public synchronized static void savePreferences(Context context, String shareName, String key, String value) {
        PreferencesHelper.saveString(context, shareName, key, value);
    }

    /**
     * Stores the account and socket endpoint with the current server time and SDK version in
     * PushStorage under the app's package name; getTimes may hit the network if the clock is not
     * synced yet.
     */
    public static void serverMsg(Activity act, String username, String socket_domain, String socket_port) {
        try {
            NeoLog.i("serverMsg", "setNetWorkFile serverMsg:", socket_domain);
            JSONObject json = new JSONObject();
            json.put("account", username);
            json.put("socket_domain", socket_domain);
            json.put("socket_port", socket_port);
            json.put("time", NeoUtils.getTimes(false));
            json.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            setNetWorkFile(act, json.toString());
        } catch (Exception e) {
            NeoLog.w("serverMsg", "setNetWorkFile getCommon Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * Adds a 30 dp close icon at the top right of rl; tapping it records the notice time, hands
     * the parsed JSON to onInitSuccess and dismisses the dialog, in that order, so the init result
     * is delivered before the dialog goes away.
     */
    public static void setBack(Activity act, RelativeLayout rl, final Dialog dialog, final String json) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = (int) (DimensionUtils.applyDimension(act, TypedValue.COMPLEX_UNIT_DIP, 30));
        lp.width = (int) (DimensionUtils.applyDimension(act, TypedValue.COMPLEX_UNIT_DIP, 30));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, act.getResources().getDisplayMetrics());
        lp.topMargin = (int) DimensionUtils.applyDimension(act, TypedValue.COMPLEX_UNIT_DIP, 3);

        ImageView iv = new ImageView(act);
        iv.setImageBitmap(ResUtil.getBitmap(act, "fenlevo/img/delet"));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NeoPreferencesUtils.setShowNoticeTime();
                AppConfig.getInstance().onInitSuccess(StringToMap(json));
                dialog.dismiss();
            }
        });


        setOnTouch(iv, true);
        rl.addView(iv, lp);
    }

    public static void setNetWorkFile(Activity act, String json) {
        try {
            NeoLog.i("setNetWorkFile", "setNetWorkFile :", json);
            PushStorage.putString(act.getPackageName(), json);
        } catch (Exception e) {
            NeoLog.e("setNetWorkFile", "setNetWorkFile Exception", e.getMessage());
        }
    }

    /**
     * Decorates rl with a 25 dp corner image at the bottom right, a 100×40 dp image at the top
     * right unless isD is set, and a 3 dp tall bar that is left dp wide; views added later draw on
     * top of earlier ones.
     */
    public static void setNewBackgroud(Activity act, RelativeLayout rl, int left, boolean isD) {
        try {

            RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomLp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, act.getResources().getDisplayMetrics());
            bottomLp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, act.getResources().getDisplayMetrics());
            // -1 is RelativeLayout.TRUE, the value that switches a rule without an anchor view on.
            bottomLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            ImageView ivBottom = new ImageView(act);
            ivBottom.setImageBitmap(ResUtil.getBitmap(act, "fenlevo/img/right_buttom"));


            RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivlp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, act.getResources().getDisplayMetrics());
            ivlp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, act.getResources().getDisplayMetrics());
            ivlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            ivlp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, act.getResources().getDisplayMetrics());

            ImageView iv = new ImageView(act);
            iv.setImageBitmap(ResUtil.getBitmap(act, "fenlevo/img/right_top"));

            if (isD) {
                iv.setVisibility(View.GONE);
            } else {
                rl.addView(iv, ivlp);
            }


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, act.getResources().getDisplayMetrics());
            lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, act.getResources().getDisplayMetrics());
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, act.getResources().getDisplayMetrics());

            TextView tv1 = new TextView(act);
            tv1.setBackground(createRectangleDrawable(getColor(act, "colorMediumSeaGreen"), Color.WHITE, 0, 0));

            rl.addView(ivBottom, bottomLp);
            rl.addView(tv1, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the view to 70% when big is set and to 95% otherwise while pressed, and restores it
     * on release or cancel; returning false lets the event go on to the view's click listener.
     */
    public static void setOnTouch(final View view, final boolean big) {

        view.setOnTouchListener(new View.OnTouchListener() {//按下时缩放
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (big) {
                            view.setScaleY(0.7f);
                            view.setScaleX(0.7f);
                        } else {
                            view.setScaleY(0.95f);
                            view.setScaleX(0.95f);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setScaleY(1f);
                        view.setScaleX(1f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.setScaleY(1f);
                        view.setScaleX(1f);
                        break;
                }
                return false;
            }
        });
    }

    public static void setOnTouch(final View view) {
        setOnTouch(view, false);
    }

    /**
     * Limits typed characters to those returned by getAcceptedChars, and the visible-password
     * input type keeps keyboards from suggesting or correcting words; setZifu below applies the
     * same listener.
     */
    public static void setPassWord(EditText editText) {
        editText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String main = "";
                char[] str = main.toCharArray();
                return str;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        });
    }

    public static void setZifu(EditText editText) {
        editText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                String main = "";
                char[] str = main.toCharArray();
                return str;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        });
    }

    /**
     * Kept across calls: the earlier branches only run for FA builds or one specific game id, so
     * in other cases a message chosen on a previous call is reused without looking it up again.
     */
    private static String loginSuccess = "";

    public static void showLoginToast(Activity act) {
        try {
            // Lookup order is the FA string, then a fixed per-game key for one hard-coded id, then
            // "Neo_smallLogin" plus the game id when that key exists, then the generic text, and
            // last the plain login-success string.
            if (NeoData.getInstance().isFa()) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLoginFA");
            } else if (NeoData.getInstance().getGameId().equals("184")) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLoginBx");
            }
            if (TextUtils.isEmpty(loginSuccess)) {
                if(NeoLanguageData.getInstance().containsKey("Neo_smallLogin" + NeoData.getInstance().getGameId())){
                    loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLogin" + NeoData.getInstance().getGameId());
                }
            }
            if (TextUtils.isEmpty(loginSuccess)) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLoginText");
            }
            if (TextUtils.isEmpty(loginSuccess)) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_login_success");
            }
            showTopToast(act, loginSuccess);
        } catch (Exception e) {
            NeoLog.e("showLoginToast", "showLoginToast Exception", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the new-style message with {$$$} replaced by the login type name, skipping it when the
     * string is empty or the literal "null", and after three seconds shows the regular login toast
     * on the UI thread.
     */
    public static void showLoginToastNew(final Activity act, String loginCode) {
        try {
            String loginSuccessNew = NeoLanguageData.getInstance().getString("Neo_small_login_new");
            if (!TextUtils.isEmpty(loginSuccessNew) && !"null".equals(loginSuccessNew)) {
                loginSuccessNew = loginSuccessNew.replace("{$$$}", getUserTypeName(loginCode));
                showTopToast(act, loginSuccessNew);
            }

            ThreadUtil.runPostDelayed(new Runnable() {
                @Override
                public void run() {
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoginToast(act);
                        }
                    });
                }
            }, 3 * 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Appends the code in parentheses, so "Failed" with code 5 is shown as "Failed(5)".
     */
    public static void showToast(Activity act, String text, int code) {
        ToastHelper.toast(act, text + "(" + code + ")");
    }

    /**
     * Builds a custom-view toast pinned to the top of the screen; each color comes from a named
     * resource when it exists (id above 0), otherwise from ThemeColors, otherwise from a fixed
     * parsed value, and any failure is printed without showing anything.
     */
    public static void showTopToast(Activity act, String text) {
        try {
            Toast toast = new Toast(act);
            RelativeLayout rl = new RelativeLayout(act);
            int bgId = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_bg", "color");
            int bg = 0;
            if (bgId > 0) {
                bg = ContextUtil.context.getResources().getColor(bgId);
            } else if (ThemeColors.colors != null) {
                bg = ThemeColors.colors.getMinCount();
            } else {
                bg = Color.parseColor("");
            }
            int borderId = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_border", "color");
            int border = 0;
            if (borderId > 0) {
                border = ContextUtil.context.getResources().getColor(borderId);
            } else if(ThemeColors.colors != null){
                border = ThemeColors.colors.getMaxCount();
            }else {
                border = Color.parseColor("");
            }
            rl.setBackground(createRectangleDrawable(bg, border, 0, 20));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(act);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getInstance(act).getDimen("neo_small_login_font_size"));
            // Two spaces are added on each side as horizontal padding, since the TextView has no
            // padding of its own.
            tv.setText("  " + text + "  ");
            int colorId = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_font_color", "color");
            int color = 0;
            if (colorId > 0) {
                color = ContextUtil.context.getResources().getColor(colorId);
            } else if (ThemeColors.colors != null) {
                color = ThemeColors.colors.getDefaultCount();
            } else {
                color = Color.parseColor("");
            }
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            rl.addView(tv, lp);

            toast.setView(rl);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The input is milliseconds since the epoch, not seconds, and is formatted in the device's
     * default time zone; in UTC "0" gives "1970-01-01 00:00:00", and non-numeric text throws
     * NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * mTimer is the periodic ping schedule and oldIp the host it targets; toPing compares against
     * oldIp to decide whether a new schedule is needed.
     */
    private static Timer mTimer = null;
    public static String oldIp = "";

    /**
     * Cancels the schedule but leaves both mTimer and oldIp set, so calling toPing again with the
     * same host does not start a new timer.
     */
    public static void stopToPing() {
        if (mTimer != null) {
            NeoLog.i("stopToPing", "mTimer toPing is cancel!", "");
            mTimer.cancel();
        }
    }

    private static void timeCallBack(final InfoCallBack callback, final String time) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onTimeSucces(time);
            }
        });
    }

    /**
     * Two lowercase hex digits per byte, with a leading zero for values under 16: {0x0A, 0xFF}
     * gives "0aff"; a null array gives null.
     */
    private static String toHexString(byte[] keyData) {
        if (keyData == null) {
            return null;
        }
        int expectedStringLen = keyData.length * 2;
        StringBuilder sb = new StringBuilder(expectedStringLen);
        for (int i = 0; i < keyData.length; i++) {
            String hexStr = Integer.toString(keyData[i] & 0x000000FF, 16);
            if (hexStr.length() == 1) {
                hexStr = "0" + hexStr;
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }

    /**
     * Strips the http or https scheme and everything from the first slash, then keeps a single
     * daemon timer per host: the first tick comes after one second and then every five minutes,
     * each running a PingTask on a worker thread.
     */
    public static void toPing(Activity act, String str, final String port) {
        NeoLog.i("toPing", "toPing  network ip & port!", str + "&" + port);
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(port)) {
            NeoLog.e("toPing  network ip & port is NULL!");
            return;
        }

        String newIp = str.replaceAll("(https?://)", "");
        if (newIp.contains("/")) {
            newIp = newIp.split("/")[0];
        }
        NeoLog.i("toPing  newIp:" + newIp);

        // A change of host cancels the running schedule before a new one is created, so two hosts
        // are never pinged at the same time.
        if (!newIp.equals(oldIp)) {
            NeoLog.i("toPing", "", newIp);
            NeoLog.i("toPing", "", oldIp);
            stopToPing();
        }

        // Calling again with the same host and a different port keeps the old schedule and its old
        // port.
        if (TextUtils.isEmpty(oldIp) || !newIp.equals(oldIp)) {
            NeoLog.i("toPing", "pingIp  is not equals to  new Timer", newIp);
            oldIp = newIp;
            mTimer = new Timer(true);
            final String pingIp = newIp;
            TimerTask run = new TimerTask() {
                @Override
                public void run() {
                    PingDelayReporter pingDelay = new PingDelayReporter();
                    NeoLog.i("toPing", "judgeTheConnect  TO PING !", "");
                    ThreadUtil.runInSubThread(new PingTask(port, pingIp, pingDelay));
                }
            };
            mTimer.schedule(run, 1 * 1000, 5 * 60 * 1000);
        }

    }

    /**
     * Delivers on the UI thread of NeoManager's activity to the callback stored by the latest
     * getTranslation call.
     */
    public static void translationFail(final int code, final String message) {
        NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTcallBack.onError(code, message);
            }
        });
    }

    /**
     * Uses the same encrypted request scheme as getMaintainTime and reports failures with fixed
     * codes: 1900006 when the timestamp is 0, 1900001 on a socket timeout and 1902013 for any
     * other exception.
     */
    private static void translationHttp(final String texts, final String to) {
        NeoLog.i("translationHttp", "android translationHttp########", "");
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {

                    long timestamp = NeoUtils.getTimes(false);
                    if (timestamp == 0) {
                        NeoUtils.reTranslationHttp(texts, to, 1900006, "translationHttp timeStamp error:getTimestamp is null");
                        return;
                    }
                    Map<String, Object> params = new HashMap<String, Object>();
                    // opId and gameId are sent as integers, so non-numeric values throw
                    // NumberFormatException and are reported through the generic 1902013 path.
                    params.put("", Integer.valueOf(NeoData.getInstance().getOpId()));
                    params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    params.put("hashValue", SignatureUtils.getSignatureHash(NeoManager.getInstance().getContext()));
                    params.put("md5Value", SignatureUtils.getSignMd5(NeoManager.getInstance().getContext()));
                    params.put("timestamp", timestamp);

                    String KEY = NeoData.getInstance().getSecret().replaceAll("", "");
                    String str = NeoData.getInstance().getIv().replaceAll("", "");

                    String content = getJson(params);
                    String result2 = getData(content, KEY, str).replaceAll("", "");
                    String keyParams = getRSA(str + KEY, NeoData.getInstance().getPublicKey()).replaceAll("", "");

                    Map<String, Object> params2 = new HashMap<String, Object>();
                    params2.put("", Integer.valueOf(NeoData.getInstance().getOpId()));
                    params2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                    params2.put("timestamp", timestamp);
                    params2.put("text", texts);
                    params2.put("", to);
                    params2.put("data", result2);

                    HttpResult httpResult = new HttpResult();
                    String response = httpResult.dataPost(NeoUrl.translator(), params2, result2, keyParams);
                    NeoLog.i("translationHttp", "translationHttp result:" + response, "");
                    JSONObject jObject = new JSONObject(response);
                    int code = jObject.getInt("code");
                    String msg = jObject.getString("msg");
                    String data = jObject.getString("data");
                    // The reply data is decrypted before the code is checked; since
                    // decryptFromBase64 returns an empty string on failure, a code-0 reply can
                    // still deliver an empty string to onSuccess.
                    String decodeStr = NeoUtils.decryptFromBase64(data, KEY, str).replaceAll("", "");
                    NeoLog.i("translationHttp", "translationHttp result info:" + decodeStr, "");

                    if (code == 0) {
                        NeoUtils.translationSuccess(decodeStr);
                    } else {
                        NeoUtils.translationFail(code, msg);
                    }

                } catch (SocketTimeoutException e) {
                    NeoLog.e("translationHttp", "translationHttp SocketTimeoutException:", e.getLocalizedMessage());
                    NeoUtils.reTranslationHttp(texts, to, 1900001, "translationHttp SocketTimeoutException:" + e.getMessage());
                } catch (Exception e) {
                    NeoLog.e("translationHttp", "translationHttp Exception:", e.getLocalizedMessage());
                    NeoUtils.reTranslationHttp(texts, to, 1902013, "translationHttp Exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Posts to the UI thread of NeoManager's activity and delivers to the callback stored by the
     * latest getTranslation call.
     */
    public static void translationSuccess(final String info) {
        NeoManager.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTcallBack.onSuccess(info);
            }
        });
    }

    /**
     * The flag is set before sending, so a failed or dropped UDP message is not sent again during
     * this process.
     */
    public static void uploadDevice() {
        if(!hasUploadDevice){
            hasUploadDevice = true;
            UdpUtil.udpInterface.sendMsg("uploadDevice", DeviceInfo.collectDeviceInfo().toString());
        }
    }

    /**
     * Shows the in-app review when no rating time is stored or the stored one is more than 30 days
     * old; on completion the current server time is saved. When the review request fails, or less
     * than 30 days have passed, the store listing opens instead.
     */
    public static void userRating(Activity activity) {
        String userRating = "";
        try {

            userRating = readFromPreferences(activity, "userRating", "userRating");
        } catch (Exception e) {
            NeoLog.w("userRating", "userRating Exception:", e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(userRating)) {
            userRating = "0";
        }
        long timestamp = NeoUtils.getTimes(false);
        // 30 days is 2,592,000 seconds: a stored 1,000,000 gives a threshold of 3,592,000, so at a
        // server time of 3,000,000 the review flow is skipped and the market opens.
        long userUsTime = Long.valueOf(userRating) + (1 * 30 * 24 * 60 * 60);
        NeoLog.i("userRating", "userRating:" + userRating, "");
        //30天
        if ("0".equals(userRating) || userUsTime < timestamp) {
            ReviewManager manager = ReviewManagerFactory.create(activity.getApplicationContext());

            Task<ReviewInfo> request = manager.requestReviewFlow();

            // The listener runs later on the main thread; the completion handler saves the time
            // whatever the outcome, since the flow's result does not say whether a review was
            // actually left.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {

                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();

                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);

                    flow.addOnCompleteListener(task2 -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        NeoLog.i("userRating", "task addOnCompleteListener!", "");
                        String uTimes = "" + NeoUtils.getTimes(false);
                        PreferencesHelper.saveString(activity, "userRating", "userRating", uTimes);
                    });
                } else {
                    NeoLog.w("userRating", "", "");
                    openMarket(activity);
                }
            });

        } else {
            openMarket(activity);
        }
    }

    public static String base64solu(String str) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                // Removes the characters at three computed positions
                StringBuilder sb = new StringBuilder(str);
                // For a 67-character string, half is 32 and offset 0, so the characters at 40, 20
                // and 0 are removed, leaving 64; the highest index is removed first so the lower
                // indices stay valid. Strings too short for first to be non-negative throw, which
                // is caught and returns an empty string.
                int half = (str.length() - 3) / 2;
                int offset = half % 4;
                int first = half - 12 - offset;
                int second = half + 8 + offset;
                result = sb.replace(second, second + 1, "").replace(first, first + 1, "").replace(0, 1, "").toString();
            }
        } catch (Exception e) {
            NeoLog.e("", "", e.getLocalizedMessage());
        }
        return result;
    }
}
