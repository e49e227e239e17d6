/*
 * Holds settings parsed from a JSON string: a black list of strings, SDK and game log switches
 * keyed by game id, and a closeUc flag. The constructor parses the string saved in preferences,
 * and loadCache can re-parse a newer string into the same instance. getInstance creates that
 * instance lazily. The log switches are static, so every instance shares them.
 */
package app.account;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UdpCache {
    public UdpCache() {

        loadSavedCache();
    }
    public ArrayList<String> blackList;

    public static UdpCache instance;
    public boolean ucEnabled = false;
    public static boolean sdkLogEnabled = false;
    public static boolean gameLogEnabled = false;
    public static long cacheTime = 0l;
    public static boolean cacheFlag = false;
    public static long lastUpdateTime = 0;
    public boolean ready;
    public Activity activity;

    public static Activity getActivity(UdpCache udpCache) {
        return udpCache.activity;
    }

    public static void markReady(UdpCache udpCache) {
        udpCache.ready = true;
    }

    public final void loadSavedCache() {

        String strCache = NeoPreferencesUtils.getSaveUdpKeys();
        parseCache(strCache);
    }

    public static void loadCache(UdpCache udpCache, String cacheResult) {

        udpCache.parseCache(cacheResult);
    }

    /**
     * Failures stop at different points. A missing or bad "blackList" leaves the list empty or
     * partly filled, and parsing goes on. Invalid JSON returns before any flag changes, and leaves
     * blackList as it was before the call.
     */
    public final void parseCache(String cacheResult) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(cacheResult);
            NeoLog.i("getLoadUdpCache info==:" + jsonObject);
            try {
                this.blackList = new ArrayList<String>();
                JSONArray blackListArray = jsonObject.getJSONArray("blackList");
                for (int i = 0; i < blackListArray.length(); i++) {
                    this.blackList.add(blackListArray.getString(i));
                }
            } catch (Exception e) {
                NeoLog.d("udp cache error");
            }
            NeoLog.i("getLoadUdpCache info==:" + this.blackList.size());
            // With game id 42, the key is "42_enable_sdk_log". Only "1" turns the switch on, and
            // getString also turns a numeric 1 into "1". An absent SDK key turns the SDK log on,
            // but an absent game key leaves gameLogEnabled at its previous value.
            String sdkLogKey = NeoData.getInstance().getGameId() + "_enable_sdk_log";
            if (jsonObject.has(sdkLogKey)) {
                sdkLogEnabled = "1".equals(jsonObject.getString(sdkLogKey));
            } else {
                sdkLogEnabled = true;
            }
            String gameLogKey = NeoData.getInstance().getGameId() + "_enable_game_log";
            if (jsonObject.has(gameLogKey)) {
                gameLogEnabled = "1".equals(jsonObject.getString(gameLogKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // This runs in its own try, so a failure here keeps the values set above. A "1" sets
            // ucEnabled true; an absent key leaves it unchanged.
            if (jsonObject.has("closeUc")) {
                ucEnabled = "1".equals(jsonObject.getString("closeUc"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The instance is created on the first call, which reads and parses the saved preferences;
     * later calls return that same instance.
     */
    public static UdpCache getInstance() {
        if (instance == null) {
            instance = new UdpCache();
        }
        return instance;
    }
}
