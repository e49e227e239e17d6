/*
 * Holds the current language strings and a second map, enMap, in one lazily created instance.
 * getString first tries the key with the game id appended, then the plain key. At either step it
 * falls back to enMap when the value found is empty or the text "null".
 */
package com.fenlevo.neosdk.base;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;
import java.util.Map;

import app.account.StringBuilders;

public class NeoLanguageData {

    private static NeoLanguageData mData;
    /**
     * Starts empty. setMap stores the caller's map object itself, so a later removeAll clears the
     * caller's map as well. enMap stays null until setEnMap is called.
     */
    private Map<String, String> lanMap = new HashMap<>();
    private Map<String, String> enMap;

    private NeoLanguageData() {
    }

    public static final NeoLanguageData getInstance() {
        if (mData == null)
            mData = new NeoLanguageData();
        return mData;
    }

    private Map getMap() {
        return lanMap;
    }

    public boolean containsKey(String key) {
        return getMap().containsKey(key);
    }

    public Map<String, String> getEnMap() {
        return enMap;
    }

    public void removeAll() {
        lanMap.clear();
    }

    public void setEnMap(Map<String, String> langMap) {
        this.enMap = langMap;
    }

    public void setMap(Map languageMap) {
        lanMap = languageMap;
    }

    /**
     * Example: key "title" with game id 7 first checks "title7"; if that key exists its value is
     * used, otherwise "title" is used. An empty value or "null" is replaced from enMap. Any
     * exception, such as from a null enMap, is caught, and the value found so far, possibly "", is
     * returned.
     */
    public String getString(String key) {
        String value = "";
        if (containsKey(StringBuilders.newBuilder(key).append(NeoData.getInstance().getGameId()).toString())) {
            try {
                value = (String) getInstance().getMap().get(key + NeoData.getInstance().getGameId());
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    value = (String) getInstance().getEnMap().get(key + NeoData.getInstance().getGameId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                value = (String) getInstance().getMap().get(key);
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    value = (String) getInstance().getEnMap().get(key);
                }
            } catch (Exception e) {
                NeoLog.i("NeoLanguageData getString error:" + key);
            }
        }
        return value;
    }


}
