/*
 * Holds process-wide SDK configuration and network state in one lazily created singleton:
 * identifiers such as opId and gameId, version strings, keys, Discord links, language and network
 * flags. Most members are plain accessors, and several boolean helpers compare gameId or opId with
 * fixed strings. DNS handling works in steps. addDnsUrl collects domains in urls, and refreshDns
 * clears errorUrls and calls lookUpDns for each domain. Each lookup runs a DnsResolver on a worker
 * thread, and its callback stores the result list in routerMap, which findDns then reads.
 * getSecret and getIv generate a fresh value on every call instead of returning the stored one.
 */
package com.fenlevo.neosdk.config;

import android.text.TextUtils;

import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.account.DnsResolver;
import app.account.MarkerInterface;
import app.account.ListLoadCallback;
import app.account.PayloadData;
import app.account.PlaceholderListener;

import org.json.JSONObject;

public class NeoData {
    /**
     * Single shared instance; it stays null until the first getInstance call creates it.
     */
    private static NeoData mNeoData = null;
    private String discordUrl;
    private String discordId;

    private String opId;
    private String gameId;
    private String sdkVersion;
    private String sdkVersionTime;

    // sdk update resourceVersion
    private String sdkResourceVersion;

    private String newSDKResourceVersion;
    private String secret;
    private String iv;
    private String serverJson;
    private JSONObject neoData;
    private String publicKey;
    private long time;
    // neo sdk dns strategy
    private MarkerInterface dnsStrategy = new PlaceholderListener();
    // neo sdk domain name
    public HashSet<String> urls = new HashSet<>();

    // dns parse error
    public HashSet<String> errorUrls = new HashSet<>();
    // dns parse result
    public HashMap<String, ArrayList<PayloadData>> routerMap = new HashMap<>();

    // network data
    private String networkData = "";

    // current network type, 2: wifi
    private int networkType = 0;
    private String languageType = "";
    private boolean isJP = false;
    private String discordFansUrl = "";

    private NeoData() {
    }

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static final NeoData getInstance() {
        if (mNeoData == null) {
            mNeoData = new NeoData();
        }
        return mNeoData;
    }

    /**
     * Produces a new value on each call. When FoolToolInstances.canLoadSo() is true the value
     * comes from fooTool.method04(""), otherwise from NeoUtils.createRandomCharData(16). The
     * result is written back through setSecret on the shared instance, so a caller that needs the
     * same secret twice must keep the returned string rather than call again.
     */
    public String getSecret() {
        if (FoolToolInstances.canLoadSo()) {
            secret = FoolToolInstances.fooTool.method04("");
        } else {
            secret = NeoUtils.createRandomCharData(16);
        }
        getInstance().setSecret(secret);
        return secret;
    }

    /**
     * Same scheme as getSecret but kept as a separate value: each call generates and stores a new
     * IV, so a secret and IV meant to be used together must each be fetched once and reused.
     */
    public String getIv() {
        if (FoolToolInstances.canLoadSo()) {
            iv = FoolToolInstances.fooTool.method04("");
        } else {
            iv = NeoUtils.createRandomCharData(16);
        }
        getInstance().setIv(iv);
        return iv;
    }

    public String getNewSDKResourceVersion() {
        return newSDKResourceVersion;
    }

    public void setNewSDKResourceVersion(String newSDKResourceVersion) {
        this.newSDKResourceVersion = newSDKResourceVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkResourceVersion() {
        return sdkResourceVersion;
    }

    public void setSdkResourceVersion(String sdkResourceVersion) {
        this.sdkResourceVersion = sdkResourceVersion;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public JSONObject getNeoData() {
        return neoData;
    }

    public void setNeoData(JSONObject neoData) {
        this.neoData = neoData;
    }

    public String getSdkVersionTime() {
        return sdkVersionTime;
    }

    public void setSdkVersionTime(String sdkVersionTime) {
        this.sdkVersionTime = sdkVersionTime;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Changed only through setPix; defaults to false.
     */
    private boolean isPix = false;

    /**
     * Both this and isVNCoi return true only when gameId is exactly "186". A null gameId gives
     * false because the literal is the receiver of equals.
     */
    public boolean isVnCoi(){
        return "186".equals(gameId);
    }

    public boolean isVNCoi(){
        return "186".equals(gameId);
    }

    public boolean isZD(){
        return "200".equals(gameId);
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Server-JSON mode is on whenever serverJson is non-null and non-empty; isTestServerMode
     * reports the same flag.
     */
    public boolean isServerJsonMode() {
        return !TextUtils.isEmpty(this.serverJson);
    }

    public boolean isTestServerMode() {
        return isServerJsonMode();
    }

    public String getServerJson() {
        return serverJson;
    }


    /**
     * Reads opId through the singleton, which is this same object when obtained via getInstance;
     * true only for opId "2".
     */
    public boolean isHw() {
        return "2".equals(NeoData.getInstance().getOpId());
    }

    public void setServerJson(String serverJson) {
        this.serverJson = serverJson;
    }


    /**
     * With no URL configured it logs an error and returns the four-character string "null", not a
     * null reference, so a caller testing for null will not notice the missing config.
     */
    public String getDiscordUrl() {
        if(TextUtils.isEmpty(discordUrl)){
            NeoLog.e("getDiscordUrl","discord url miss config","");
            return "null";
        }
        return discordUrl;
    }

    /**
     * True for either of two gameId values, "183" or "187"; a null gameId gives false.
     */
    public boolean isFa(){
        return "183".equals(gameId) || "187".equals(gameId);
    }
    public String getDiscordId() {
        return discordId;
    }

    public void setDiscordUrl(String discordUrl) {
        this.discordUrl = discordUrl;
    }

    public void setDiscordId(String discordId) {
        this.discordId = discordId;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public boolean isJP() {
        return isJP;
    }

    public void setJP(boolean JP) {
        isJP = JP;
    }

    public boolean isPix() {
        return isPix;
    }

    public void setPix(boolean pix) {
        isPix = pix;

    }

    public String getDiscordFansUrl() {
        return discordFansUrl;
    }

    public void setDiscordFansUrl(String discordFansUrl) {
        this.discordFansUrl = discordFansUrl;
    }

    /**
     * Whether the game id is 192
     */
    public boolean isIAJP() {
        return "192".equals(gameId);
    }

    public void setNetworkType(int type) {
        this.networkType = type;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * Only networkType 2 counts as Wi-Fi; the default 0 and any other value give false.
     */
    public boolean isWifi() {
        return networkType == 2;
    }

    public void setNetworkData(String networkData) {
        this.networkData = networkData;
    }

    public String getNetworkData() {
        return networkData;
    }


    /**
     * Duplicates collapse because errorUrls is a set; entries stay until refreshDns clears them.
     */
    public void addError(String url) {
        errorUrls.add(url);
    }

    /**
     * Registers a domain for refreshDns; adding the same URL twice keeps a single entry.
     */
    public void addDnsUrl(String url) {
        urls.add(url);
    }

    /**
     * whether the url is marked as an error url
     */
    public boolean isErrorUrl(String url) {
        return errorUrls.contains(url);
        }

    /**
     * find dns
     */
    public ArrayList<PayloadData> findDns(String key) {
        // Returns null for a key that has never been resolved or whose lookup has not reported
        // back yet, so callers must handle null.
        return routerMap.get(key);
    }

    /**
     * Manually trigger dns refresh
     */
    public void refreshDns() {
        //Reset the error domain name
        errorUrls.clear();
        // The try wraps the whole loop, so an exception thrown by one lookUpDns call skips the
        // remaining domains.
        try {
            // lookUpDns only schedules work on a worker thread, so this loop returns before any
            // results arrive.
            for (String url : urls) {
                lookUpDns(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Perform dns resolution
     */
    public void lookUpDns(String url) {
        // dnsStrategy starts as a PlaceholderListener, so this check passes unless the field has
        // been set to null.
        if (dnsStrategy != null) {
            // dns result callback
            ListLoadCallback listLoadCallback = (key, result) -> {
                // A completed lookup overwrites any earlier entry for the same key, so routerMap
                // keeps only the latest result per key.
                routerMap.put(key, result);
            };
            // Resolution runs off the calling thread; routerMap is filled only when DnsResolver
            // invokes the callback above.
            ThreadUtil.runInSubThread(new DnsResolver(url, listLoadCallback));
        }
    }

}
