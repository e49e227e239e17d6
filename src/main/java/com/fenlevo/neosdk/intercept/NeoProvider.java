/*
 * Exposes SDK state and helpers to the game through one lazily created singleton plus static
 * methods. Most members delegate directly: game data and the activity come from NeoManager, login
 * state and the account from LoginManager and SaveUserInfo, and switches and versions from
 * AppConfig, NeoPreferencesUtils and UdpCache. Signatures come from SignatureUtils. The class also
 * installs a replacement UdpInterface and checks that game data is complete before use. It reads
 * hidden text from a bitmap's low bits and decides which UDP keys are blocked, loading the cached
 * key list on demand.
 */
package com.fenlevo.neosdk.intercept;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpRequestHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.contract.udp.UdpInterface;
import com.fenlevo.neosdk.contract.udp.UdpUtil;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.account.StringBinaryDecoder;
import app.account.SignatureUtils;
import app.account.StringBuilders;
import app.account.BaseUtils;
import app.account.ContactManager;
import app.account.FileUtil;
import app.account.LocalizedToast;
import app.account.UdpKeyLoader;
import app.account.UdpCache;
import app.account.AppConfig;
import app.account.PreferencesHelper;

/**
 * The outward service class provided by the SDK
 */
public class NeoProvider {

    private static NeoProvider neoProvider;

    private NeoProvider() {

    }

    public static NeoProvider getInstance() {
        if (neoProvider == null) {
            neoProvider = new NeoProvider();
        }
        return neoProvider;
    }

    /**
     * get game data
     */
    public GameData getGameData() {
        return NeoManager.getInstance().getGameData();
    }

    /**
     * Get activity instance
     */
    public Activity getActivity() {
        return NeoManager.getInstance().getContext();
    }

    /**
     * Reads every entry of the named preferences file in private mode (0) while holding the
     * PreferencesHelper class lock, so the read does not overlap other code that locks the same
     * class.
     */
    public static Map<String,?> getAll(Context context,String fileName){
        Map<String, ?> all;
        synchronized (PreferencesHelper.class) {
            all = context.getSharedPreferences(fileName, 0).getAll();
        }
        return all;
    }

    /**
     * get KeyHash
     *
     * @return String
     */
    public String getKeyHash(Activity activity) {
        return SignatureUtils.getSignatureHash(activity);
    }

    public static String getSignM() {
        StringBuilder r = new StringBuilder();
        return r.toString();
    }

    public String getSignMD5(Activity activity) {
        return SignatureUtils.getSignMd5(activity);
    }
    /**
     * save preference
     */
    public static void savePreferences(Context context, String fileName, String key, String value) {
        PreferencesHelper.saveString(context, fileName, key, value);
    }

    /**
     * Returns true when game data is unusable, meaning it is missing entirely or lacks a serverId
     * or roleId, and false when it is complete. One localized toast with code 1902009 is shown for
     * any failure, then the first missing item is logged.
     */
    public boolean checkGameData(Activity activity){
        GameData gameData = getGameData();
        if(gameData == null || TextUtils.isEmpty(gameData.getServerId()) || TextUtils.isEmpty(gameData.getRoleId())){
            String promptMsg = "Neo_no_gameData";
            LocalizedToast.showLocalized(promptMsg,StringBuilders.newBuilder("Code:1902009\n"),activity);

            // The null check has to come first because the checks after it call methods on
            // gameData.
            if (gameData == null) {
                NeoLog.e("checkGameData","GameData The data is not set, please set gameData first", "");
                return true;
            }

            if (TextUtils.isEmpty(gameData.getServerId())) {
                NeoLog.e("checkGameData","serverId The data is not set, please set serverId first", "");
                return true;
            }

            if (TextUtils.isEmpty(gameData.getRoleId())) {
                NeoLog.e("checkGameData","roleId The data is not set, please set roleId first", "");
                return true;
            }

            NeoLog.e("checkGameData","GameData The data is not set, please set first", "");
            return true;
        }
        return false;
    }


    /**
     * Replaces the no-op default in UdpUtil; because that field is static, the new implementation
     * serves every caller in the process.
     */
    public static void setNeoUdpInterface(UdpInterface udp){
        UdpUtil.udpInterface = udp;
    }

    /**
     * get timestamp
     */
    public long getTimestap() {
        return NeoUtils.getTimestamp();
    }

    public String getAccount(){
        return SaveUserInfo.getInstance().getAccount(false);
    }

    public boolean isLogin(){
        return LoginManager.getInstance().isLogin();
    }

    public boolean isOpengoogle() {
        return (AppConfig.getInstance().defaultPay);
    }

    public boolean getUdpSwitch() {
        return NeoPreferencesUtils.getUdpSwitch();
    }

    public String getGv(){
        return AppConfig.getInstance().gameVersion;
    }

    public String getPaymentWall(){
        return AppConfig.getInstance().paymentBuff;
    }

    public boolean isRechargeOpen() {
        return (AppConfig.getInstance().rechargeOpen);
    }


    /**
     * Collects the lowest bit of red, green and blue, in that order, for each pixel, scanning rows
     * top to bottom and pixels left to right until 128 bits are gathered. It then decodes them via
     * StringBinaryDecoder. 128 bits need 43 pixels: 42 full pixels give 126 bits and the 43rd adds
     * red and green. Example: pixel 0x00A1B2C3 has red 0xA1, green 0xB2 and blue 0xC3, and yields
     * "101". Any exception yields an empty string.
     */
    public String getLsbData(Bitmap bitmap) {
        try {
            StringBuilder lsbStr = new StringBuilder();
            int bitCount = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // Once 128 bits are read this exits only the inner loop; each later row breaks
                    // again at its first pixel without reading it.
                    if (bitCount == 128) {
                        break;
                    }
                    int pixel = bitmap.getPixel(x, y);
                    // Checking the count before each channel stops at exactly 128 bits, even in
                    // the middle of a pixel.
                    if (bitCount < 128) {
                        int red = (pixel >> 16) & 0xFF;
                        lsbStr.append(red & 0x01);
                        bitCount++;
                    }
                    if (bitCount < 128) {
                        int green = (pixel >> 8) & 0xFF;
                        lsbStr.append(green & 0x01);
                        bitCount++;
                    }
                    if (bitCount < 128) {
                        int blue = pixel & 0xFF;
                        lsbStr.append(blue & 0x01);
                        bitCount++;
                    }
                }

            }
            // For a bitmap of fewer than 43 pixels the string passed here is shorter than 128
            // bits.
            return StringBinaryDecoder.binaryStringToUtf8(lsbStr.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Both overloads forward to HttpRequestHelper.uploadFileToS3 with timeCredit unchanged; this
     * one first wraps the path in a File.
     */
    public static void postFile(String filePath,boolean timeCredit) {
        File s3File = new File(filePath);
        HttpRequestHelper.uploadFileToS3(s3File,timeCredit);
    }

    public static void postFile(File s3File,boolean timeCredit) {
        HttpRequestHelper.uploadFileToS3(s3File,timeCredit);
    }

    /**
     * compress files
     */
    public static File zipFile(String filePath, String zipFilePath,String fileName) {
        return FileUtil.zipFile(filePath,zipFilePath,fileName);
    }


    public static Context provideContext() {
        return ContextUtil.context;
    }

    /**
     * Both upload flags are read straight from static UdpCache fields, with no loading step.
     */
    public static boolean enableGameLogUpload(){
        return UdpCache.gameLogEnabled;
    }

    public static boolean enableSdkUpload() {
        return UdpCache.sdkLogEnabled;
    }

    public static boolean isAccessibility(){
        return BaseUtils.isAccessibilityEnabled();
    }

    /**
     * Creates ContactManager.instance on the first call if it is still null.
     */
    public static boolean isGameKiller(){
        if (ContactManager.instance == null) {
            ContactManager.instance = new ContactManager();
        }
        return false;
    }

    /**
     * Decides whether a UDP key is blocked. With the UDP switch off, every key counts as blocked.
     * With a loaded blackList, a list containing "all" blocks everything; otherwise only listed
     * keys are blocked, so ["login"] blocks "login" but not "pay". If no list is loaded yet, the
     * saved keys are parsed first and a plain membership test follows. If parsing still leaves the
     * list null, the key counts as blocked.
     */
    public static boolean isBlack(String value){
        UdpCache udpCache = UdpCache.getInstance();
        if (NeoPreferencesUtils.getUdpSwitch()) {
            ArrayList<String> udpKeys = udpCache.blackList;
            if (udpKeys != null) {
                // "all" marks every key as black
                if (!udpKeys.contains("all")) {
                    return udpCache.blackList.contains(value);
                }
            } else {
                udpCache.parseCache(NeoPreferencesUtils.getSaveUdpKeys());
                ArrayList<String> cachedKeys = udpCache.blackList;
                if (cachedKeys != null) {
                    return cachedKeys.contains(value);
                }
                if (cachedKeys != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts a background UdpKeyLoader only when the cache is not ready and NeoManager has a
     * current activity. Whenever ready is false, the condition also stores that activity into
     * udpCache.activity, even if the activity is null.
     */
    public static void loadUdpKey(){
        UdpCache udpCache = UdpCache.getInstance();
        if (!udpCache.ready && (udpCache.activity = NeoManager.getInstance().getContext()) != null) {
            NeoLog.i("loadUdpKey", "android loadUdpKey########", "");
            ThreadUtil.runInSubThread(new UdpKeyLoader(udpCache));
        }
    }

    /**
     * Parses the saved UDP keys into UdpCache on the calling thread, without the ready check or
     * background work that loadUdpKey uses.
     */
    public static void udpLoadCache(){
        UdpCache.getInstance().parseCache(NeoPreferencesUtils.getSaveUdpKeys());
    }


}
