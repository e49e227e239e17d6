/*
 * Keeps the current user's data and a list of remembered accounts in two SharedPreferences files
 * behind a lazily created singleton. "user_info" holds one entry keyed by the account name, valued
 * with the whole user map as JSON strings, and mirrored by the userInfo cache. "account_info"
 * holds one entry per remembered account, keyed by a long written as text, with "account" and
 * "password" as JSON; checkAccountInfo adds and trims, getAccountInfo reads back. Direct
 * preference reads and edits here lock on PreferencesHelper.class.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.account.PreferencesHelper;

import org.json.JSONObject;

public class SaveUserInfo {
    private static SaveUserInfo mInstance = null;
    /**
     * Account name to password, filled only by getAccountInfo(Activity, ArrayList) and null until
     * then, a case getAccountMap and deletMap allow for.
     */
    private Map<String, Object> accountMap;
    /**
     * In-memory copy of the current user; setUserInfo makes it the caller's own map, so changes
     * through either reference are shared.
     */
    private Map<String, Object> userInfo = new HashMap();

    /**
     * Clears "user_info", then saves one entry keyed by the map's "account" value (the text "null"
     * if absent) with the map as JSON; failures are logged and swallowed.
     */
    private void SaveInfo(Activity activity, Map map) {
        try {
            PreferencesHelper.clearAll(activity, "user_info");
            PreferencesHelper.saveString(activity, "user_info", "" + map.get("account"), getMsg(map));
            NeoLog.i("SaveInfo", "SaveInfo end:" + map.get("account"), "");
        } catch (Exception e) {
            NeoLog.e("SaveInfo", "SaveInfo Exception:", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Saves an account under key reset after removing any older entry with the same name, then
     * drops the entry with the smallest key if the file now holds more than five.
     */
    private void checkAccountInfo(Activity activity, String str, String str2, Long reset) {
        try {
            Map allContent;
            synchronized (PreferencesHelper.class) {
                allContent = activity.getSharedPreferences( "account_info", 0).getAll();
            }
            NeoLog.d("checkAccountInfo", "allContent.size：", String.valueOf(allContent.size()));
            // time starts at the clock and falls to the smallest key seen, including keys removed
            // below; keys 100 to 500 with the clock at 1000 leave it at 100.
            long time = System.currentTimeMillis();

            for (Map.Entry entry : (Set<Map.Entry>) allContent.entrySet()) {
                // Each key must parse as a long and each value must be JSON with "account";
                // otherwise the outer catch ends the method before the new entry is saved.
                long logTime = Long.valueOf((String) entry.getKey());

                if (logTime < time) {
                    time = logTime;
                }

                String userName = new JSONObject(entry.getValue().toString()).getString("account");
                // A matching name loses its old entry, so the save below leaves one entry for it
                // under the new key.
                if (userName.equals(str)) {

                    NeoLog.d("checkAccountInfo", "userName:", userName);

                    String logTimeKey = logTime + "";

                    synchronized (PreferencesHelper.class) {
                        SharedPreferences.Editor edit = activity.getSharedPreferences("account_info", 0).edit();
                        edit.remove(logTimeKey);
                        edit.commit();
                    }
                }

                NeoLog.d("checkAccountInfo", "logTime：" + logTime + " , smallTime:" + time, "");
            }

            // The new entry's key is reset itself, so the caller's value sets its place in the
            // order getAccountInfo builds.
            PreferencesHelper.saveString(activity, "account_info",  reset + "", getMsg(str, str2));

            // Re-read so the count includes the new entry and excludes any duplicate removed
            // above.
            synchronized (PreferencesHelper.class) {
                allContent = activity.getSharedPreferences("account_info", 0).getAll();
            }

            // keep at most five accounts: drop the oldest entry
            if (allContent.size() > 5) {

                NeoLog.d("checkAccountInfo", "allContent.size()6:", String.valueOf(time));

                // Keys 100 to 500 plus a new account at 1000 make six, so "100" goes; if the new
                // name replaced the entry at 300, the count stays five and nothing is dropped.
                String logTimeKey = time +  "";

                synchronized (PreferencesHelper.class) {
                    SharedPreferences.Editor edit = activity.getSharedPreferences("account_info", 0).edit();
                    edit.remove(logTimeKey);
                    edit.commit();
                }
            }

        } catch (Exception e) {
            NeoLog.e("checkAccountInfo", "checkAccountInfo Exception:", e.getMessage());
            e.printStackTrace();
        }
    }

    public static SaveUserInfo getInstance() {
        if (mInstance == null) {
            mInstance = new SaveUserInfo();
        }
        return mInstance;
    }

    /**
     * Keys and values become strings by concatenation, so null turns into "null"; anything put
     * before an exception is still returned.
     */
    private String getMsg(Map map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Object obj : map.keySet()) {
                jsonObject.put(obj + "", map.get(obj) + "");
            }
            NeoLog.i("getMsg", "map to Json end:", String.valueOf(jsonObject.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Clears all remembered accounts on disk; accountMap keeps whatever it held.
     */
    public void deletAccountInfo(Activity activity) {
        try {
            PreferencesHelper.clearAll(activity, "account_info");
            NeoLog.i("deletAccountInfo", "deletAccountInfo end:", "");
        } catch (Exception e) {
            NeoLog.e("deletAccountInfo", "deletAccountInfo Exception:", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Touches only accountMap, not the stored entry, and does nothing before accountMap exists.
     */
    public void deletMap(String str) {
        Map<String, Object> map = this.accountMap;
        if (map != null) {
            map.remove(str);
        }
    }

    public String getAccount() {
        return getAccount(true);
    }

    /**
     * Calls back once per stored key and JSON value in the map's iteration order, or once with two
     * empty strings when nothing is stored; an exception is logged, possibly after some calls.
     */
    public void getAccountInfo(Activity activity, LVCallback callback) {
        try {
            Map allContent;
            synchronized (PreferencesHelper.class) {
                allContent = activity.getSharedPreferences("account_info", 0).getAll();
            }

            NeoLog.d("getAccountInfo", "allContent.size：", String.valueOf(allContent.size()));

            if (allContent.size() == 0) {
                callback.call("", "");
            } else {

                for (Map.Entry entry : (Set<Map.Entry>) allContent.entrySet()) {

                    NeoLog.d("getAccountInfo", "logTime：" + ((String) entry.getKey()), "");

                    callback.call(entry.getKey(), entry.getValue());

                }
            }
        } catch (Exception e) {
            NeoLog.e("getAccountInfo", "getAccountInfo Exception:", e.getMessage());
        }
    }

    public Map<String, Object> getAccountMap() {
        Map<String, Object> map = this.accountMap;
        if (map != null) {
            return map;
        }
        return null;
    }

    /**
     * A null activity returns the cache untouched; a non-empty cache is returned without reading
     * disk, and z only switches logging.
     */
    public Map<String, Object> getUserInfo(Activity activity, boolean z) {
        if (activity == null) {
            return this.userInfo;
        }
        try {
            if (this.userInfo.isEmpty()) {
                try {
                    Map all;

                    synchronized (PreferencesHelper.class) {
                        all = activity.getSharedPreferences("user_info", 0).getAll();
                    }

                    if (z) {
                        NeoLog.d("getUserInfo", "allContent.size：", String.valueOf(all.size()));
                    }
                    Iterator it = all.entrySet().iterator();
                    // Only the first stored entry is copied in, as strings; an empty file leaves
                    // the cache empty, and a parse failure keeps fields copied so far, which then
                    // count as loaded.
                    if (it.hasNext()) {
                        JSONObject jSONObject = new JSONObject(((Map.Entry) it.next()).getValue().toString());
                        Iterator keys = jSONObject.keys();
                        while (keys.hasNext()) {
                            String str = (String) keys.next();
                            String string = jSONObject.getString(str);
                            this.userInfo.put(str, string);
                        }
                        if (z) {
                            NeoLog.d("getUserInfo", "allContent.size userInfo：", this.userInfo.keySet().toString());
                        }
                        return this.userInfo;
                    }
                } catch (Exception e) {
                    if (z) {
                        NeoLog.e("getUserInfo", "checkAccountInfo Exception:", e.getMessage());
                    }
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.userInfo;
    }

    /**
     * Cache only: the stored copy keeps the key until the next SaveInfo rewrite.
     */
    public void remove(String str) {
        this.userInfo.remove(str);
    }

    public void removeAllUser(Activity activity) {
        PreferencesHelper.clearAll(activity, "user_info");
        this.userInfo.clear();
    }

    /**
     * Replaces the whole file with one raw pair, skipping duplicate removal and trimming; readers
     * here parse the key as a long and the value as JSON with "account".
     */
    public void setAccountInfo(Activity activity, String str, String str2) {
        try {
            PreferencesHelper.clearAll(activity, "account_info");
            PreferencesHelper.saveString(activity, "account_info", str, str2);
            NeoLog.i("setAccountInfo", "setAccountInfo end:", str);
        } catch (Exception e) {
            NeoLog.w("setAccountInfo", "setAccountInfo Exception:", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * The map should carry "account", since SaveInfo uses it as the stored key.
     */
    public void setUserInfo(Activity activity, Map map) {
        this.userInfo = map;
        SaveInfo(activity, map);
    }

    /**
     * Rewrites the whole stored user from the cache; if the cache was never loaded, only this one
     * field is saved, under the key "null" unless it is "account".
     */
    public void setUserInfoValue(Activity activity, String str, Object obj) {
        this.userInfo.put(str, obj);
        SaveInfo(activity, this.userInfo);
    }

    /**
     * Returns empty text with no context or on any exception, null when the user data has no
     * "account", else that value.
     */
    public String getAccount(boolean z) {
        try {
            if (NeoManager.getInstance().getContext() != null) {
                return (String) getUserInfo(NeoManager.getInstance().getContext(), z).get("account");
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Removes every entry whose stored name equals account, so a null name removes nothing; a bad
     * key or value stops the scan there, keeping the entries not yet checked.
     */
    public void deletAccountInfo(Activity activity, String account) {
        try {
            Map allContent;

            synchronized (PreferencesHelper.class) {
                allContent = activity.getSharedPreferences("account_info", 0).getAll();
            }

            NeoLog.i("deletAccountInfo", "allContent.account：", account);

            for (Map.Entry entry : (Set<Map.Entry>) allContent.entrySet()) {

                long j = Long.valueOf((String) entry.getKey());

                NeoLog.i("deletAccountInfo", "deletsPreferences logTime:" + j, "");
                String account2 = new JSONObject(entry.getValue().toString()).getString("account");
                NeoLog.i("deletAccountInfo", "deletsPreferences userName:" + account2, "");
                if (account2.equals(account)) {
                    NeoLog.i("deletAccountInfo", "deletsPreferences account!", "");

                    String logTimeKey = "" + j;

                    synchronized (PreferencesHelper.class) {
                        SharedPreferences.Editor edit = activity.getSharedPreferences("account_info", 0).edit();
                        edit.remove(logTimeKey);
                        edit.commit();
                    }
                }
            }
        } catch (Exception e) {
            NeoLog.e("deletAccountInfo", "checkAccountInfo Exception:", e.getMessage());
            e.printStackTrace();
        }
    }

    public void setAccountInfo(Activity activity, String str, String str2, Long reset) {
        checkAccountInfo(activity, str, str2, reset);
    }

    private String getMsg(String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("account", str);
            jSONObject.put("password", str2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jSONObject.toString();
    }

    /**
     * Adds every stored name to the caller's list and each password to accountMap, returning that
     * list, or null after a parse failure that leaves earlier names added.
     */
    public ArrayList<String> getAccountInfo(Activity activity, ArrayList<String> arrayList) {
        ArrayList<String> arrayList2 = null;

        try {
            if (this.accountMap == null) {
                this.accountMap = new HashMap();
            }

            Map allContent;

            synchronized (PreferencesHelper.class) {
                allContent = activity.getSharedPreferences("account_info", 0).getAll();
            }

            NeoLog.d("getAccountInfo", "allContent.size：" + allContent.size(), "");
            long j = 0;
            for (Map.Entry entry : (Set<Map.Entry>) allContent.entrySet()) {

                NeoLog.d("getAccountInfo", "logTime：" + ((String) entry.getKey()), "");
                long longValue = Long.valueOf((String) entry.getKey());
                JSONObject jSONObject = new JSONObject(entry.getValue().toString());
                String account = jSONObject.getString("account");
                String password = jSONObject.getString("password");

                // the most recently used account goes first
                if (longValue > j) {

                    // Only a key larger than all seen so far moves to the front; others are
                    // appended. Keys read as 300, 100, 500 give [500, 300, 100], but 100, 300, 200
                    // give [300, 100, 200].
                    if (arrayList.size() != 0) {
                        arrayList.add(0, account);
                    } else {
                        arrayList.add(account);
                    }

                    j = longValue;
                } else {

                    arrayList.add(account);

                    NeoLog.d("getAccountInfo", arrayList.toString(), "");
                }

                this.accountMap.put(account, password);

                NeoLog.d("getAccountInfo", "logTime：" + longValue + " , bigTime:" + j, "");
            }

            NeoLog.d("getAccountInfo", "bigTime:" + j, "");

            PreferencesHelper.readString(activity, "account_info", j + "");

            NeoLog.d("getAccountInfo", "getAccountInfo msg:", "");
            arrayList2 = arrayList;

        } catch (Exception e) {
            NeoLog.e("getAccountInfo", "getAccountInfo Exception:", e.getMessage());
        }
        return arrayList2;
    }

    public Map<String, Object> getUserInfo(Activity activity) {
        return getUserInfo(activity, true);
    }


    private SaveUserInfo() {
    }
}
