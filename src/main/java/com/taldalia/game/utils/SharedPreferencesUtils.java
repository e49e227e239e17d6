/*
 * Wraps Android SharedPreferences for the SDK's local storage across several preference files.
 * "lanjingling" holds single typed values and "config" holds Gson-serialized SelectPhone lists and
 * flattened maps. "account_file_name" holds a '#'-joined account list, each account has its own
 * file for its login fields, and "ANNOUNCEMENT_NOTICE" holds the day an announcement was last
 * recorded. Saving an account runs through savePreferenceData, which rewrites the list and then
 * calls saveUserInfo; getAccountList, getUserInfo and the remove methods read or clear those same
 * files. Account values go through BaseUtil.encode on write and BaseUtil.decode on read, so both
 * sides must stay paired, and every write uses commit, which blocks until stored.
 */
package com.taldalia.game.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtils {
    private static final String TAG = "SharedPreferencesUtils";

    /**
     * Cached handle to the "config" file, set lazily by the first putSelectBean or getSelectBean
     * call; putHashMapData and getHashMapData open the same file through their own local variable.
     */
    private static SharedPreferences sp;
    // 文件名称
    private static final String FILE_NAME = "lanjingling";


    /**
     * Picks the put method from the runtime class's simple name, so a boxed Integer goes through
     * putInt and so on. A null value counts as a String and goes through putString(key, null),
     * which SharedPreferences treats as a removal. A value of any other type, such as a Double,
     * matches no branch and nothing is stored, though commit still runs.
     */
    @SuppressLint("CommitPrefEdits")
    public static void setParam(Context context, String key, Object value) {
        String type = value != null ? value.getClass().getSimpleName() : "String";

        SharedPreferences sharedata = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedata.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type) || "int".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type) || "boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type) || "float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type) || "long".equals(type)) {
            editor.putLong(key, (Long) value);
        }

        editor.commit();
    }

    /**
     * 取出Preference存储的数据
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default's class chooses both the getter and the returned type, so the caller must
        // pass a default of the type that was stored, e.g. 0 for a key written with an int. A
        // mismatch makes SharedPreferences throw ClassCastException, a null default reads a
        // String, and a default of any other type returns null without reading.
        String type = defaultObject != null ? defaultObject.getClass().getSimpleName() : "String";

        SharedPreferences sharedata = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sharedata.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type) || "int".equals(type)) {
            return sharedata.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type) || "boolean".equals(type)) {
            return sharedata.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type) || "float".equals(type)) {
            return sharedata.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type) || "long".equals(type)) {
            return sharedata.getLong(key, (Long) defaultObject);

        }
        return null;
    }

    /**
     * Deletes just this key from the "lanjingling" file and commits synchronously.
     */
    @SuppressLint("CommitPrefEdits")
    public static void removeParam(Context context, String key, Object defaultObject) {

        SharedPreferences sharedata = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedata.edit();
        editor.remove(key);
        editor.commit();
    }


    //数据存储

    /**
     * 存储 List<T>
     *
     * @param context
     * @param datalist
     */
    public static void putSelectBean(Context context, List<SelectPhone> datalist, String key) {
        // Stores the whole list as one Gson JSON string under key in "config", replacing any
        // earlier list under that key; Gson writes a null list as the text null.
        if (null == sp) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        Editor editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(datalist);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * 获取List<T>
     *
     * @param context
     * @return
     */
    public static List<SelectPhone> getSelectBean(Context context, String key) {
        // Parses the JSON written by putSelectBean back into SelectPhone objects. When the key is
        // absent, json is null and Gson returns null for it, so callers can get null; only an
        // exception such as malformed JSON yields the empty list from the catch.
        try {
            List<SelectPhone> tempList = new ArrayList<SelectPhone>();

            if (null == sp) {
                sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            }

            Gson gson = new Gson();
            String json = sp.getString(key, null);

            Log.e("AAA", "获取到的json" + json);

            Log.e(TAG, "getSelectBean: json   >>>   " + json);

            tempList = gson.fromJson(json, new TypeToken<List<SelectPhone>>() {
            }.getType());

            return tempList;
        }catch (Exception e){
            return new ArrayList<>();
        }

    }


    /**
     * Flattens the map into one JSONObject wrapped in a one-element JSONArray, e.g. {a=1, b=x}
     * becomes [{"a":1,"b":"x"}], and saves that text under key in "config". An entry that
     * JSONObject.put rejects is skipped while the rest are still saved.
     */
    public static void putHashMapData(Context context, String key, Map<String, Object> datas) {
        JSONArray mJsonArray = new JSONArray();
        Iterator<Map.Entry<String, Object>> it = datas.entrySet().iterator();
        JSONObject jsonObj = new JSONObject();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            try {
                jsonObj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        mJsonArray.put(jsonObj);
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, mJsonArray.toString());
        editor.commit();
    }

    /**
     * Reverses putHashMapData by merging the names of every object in the array into one map. Each
     * value is read with getString, so numbers and booleans come back as strings, e.g. [{"a":1}]
     * gives a→"1". An absent key reads as "", which JSONArray cannot parse, so the catch returns
     * the empty map; a failure partway through keeps the entries already read.
     */
    public static Map<String, Object> getHashMapData(Context context, String key) {
        Map<String, Object> datas = new HashMap<String, Object>();
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, "");
        try {
            JSONArray array = new JSONArray(result);

            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                JSONArray names = itemObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = itemObject.getString(name);
                        datas.put(name, value);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return datas;
    }


/** 写入文件  ================================================================================== */

    public static void storetosd(File mFile, List<SelectPhone> tempList) {
        // Serializes the list with Gson and overwrites mFile with its UTF-8 bytes; any failure,
        // such as a missing directory, is only printed, so the caller gets no signal that nothing
        // was written.
        FileOutputStream fos = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(tempList);
            fos = new FileOutputStream(mFile);
            fos.write(json.getBytes("utf-8"));
            fos.close();
            fos = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file written by storetosd in one read sized by available() and parses it back into
     * SelectPhone objects; on any exception, including a missing file or bad JSON, it logs through
     * LeLanLog and returns the empty list created first.
     */
    public static List<SelectPhone> readbysd(File mFile) {
        // 读取appList
        List<SelectPhone> list = new ArrayList<SelectPhone>();
        FileInputStream fin = null;
        int length = 0;
        byte[] buff;
        try {
            fin = new FileInputStream(mFile);
            length = fin.available();
            buff = new byte[length];
            fin.read(buff);

            Gson gson = new Gson();
            List<SelectPhone> tempList = gson.fromJson(new String(buff, "utf-8"), new TypeToken<List<SelectPhone>>() {
            }.getType());

            list = tempList;


            fin.close();
            fin = null;
        } catch (Exception e) {
            LeLanLog.e("readbysd e=" + e);
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 读取保存的SharedPreferences 账号列表
     *
     * @param
     * @return ArrayList 账号集合
     */
    public static ArrayList getSYAccountList(Context context, boolean toReserver) {
        // Splits the decoded list on '#', e.g. "a#b#c" gives [a, b, c], or [c, b, a] when
        // toReserver is true; since savePreferenceData appends, the reversed list puts the latest
        // saved account first. No stored list gives null rather than an empty list, so callers
        // must check for null.
        if (!getSYAccountArray(context).equals("")) {
            String accountList = getSYAccountArray(context);
            LeLanLog.d("getSYAccountList 已缓存 账号列表 accountList=" + accountList);
            String[] array = accountList.split("#");
            ArrayList<String> accounts = new ArrayList<String>();
            for (int i = 0; i <= (array.length - 1); i++) {
                accounts.add(array[i]);
            }
            if (toReserver) {
                Collections.reverse(accounts); // 使加入顺序为正序
            }
            return accounts;
        } else {
            return null;
        }
    }

    /**
     * 读取本地保存的账号数组
     */
    public static String getSYAccountArray(Context cc) {
        // Reads the encoded '#'-joined list kept under "array" in "account_file_name" and decodes
        // it; it matches getAccountArray except that it logs each read.
        SharedPreferences shefile = cc.getSharedPreferences("account_file_name", Context.MODE_PRIVATE);
        String array = shefile.getString("array", "");
        LeLanLog.d("getSYAccountArray 从账号文件中读取账号数组 array=" + array);
        return BaseUtil.decode(array);
    }

    /**
     * Opens the per-account file named by BaseUtil.encode of the given account, the same name
     * savePreferenceData hands to saveUserInfo, and decodes each field into a map, reading a
     * missing field as "" first. The value stored under "nickName" is returned under the key
     * "mnickName", so callers must look it up by that name.
     */
    public static HashMap getUserInfo(Context cc, String array) {

        SharedPreferences shefile = cc.getSharedPreferences(BaseUtil.encode(array.getBytes()), Context.MODE_PRIVATE);
        String lelangf_account = shefile.getString("lelangf_account", "");
        String pwd = shefile.getString("pwd", "");
        String phoneNum = shefile.getString("phoneNum", "");
        String longinToken = shefile.getString("longinToken", "");
        String userName = shefile.getString("userName", "");
        String loginType = shefile.getString("loginType", "");
        String mnickName = shefile.getString("nickName", "");
        String loginTimes = shefile.getString("loginTimes", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("lelangf_account", BaseUtil.decode(lelangf_account));
        map.put("pwd", BaseUtil.decode(pwd));
        map.put("phoneNum", BaseUtil.decode(phoneNum));
        map.put("longinToken", BaseUtil.decode(longinToken));
        map.put("userName", BaseUtil.decode(userName));
        map.put("loginType", BaseUtil.decode(loginType));
        map.put("mnickName", BaseUtil.decode(mnickName));
        map.put("loginTimes", BaseUtil.decode(loginTimes));

        Log.d("loginTimes2=", BaseUtil.decode(loginTimes));
        return map;
    }

    /**
     * 清空保存的账号数据
     */
    public static void removeSYAccountList(Context cc) {
        // Clears the whole "account_file_name" file, that is, the account list; each account's own
        // file from saveUserInfo remains until removeSYAccountDetail is called for it.
        LeLanLog.d("SharedPreferencesUtils removeSYAccountList");
        SharedPreferences shefile = cc.getSharedPreferences("account_file_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shefile.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清除指定账号的用户信息
     */
    public static void removeSYAccountDetail(Context cc, String userId) {
        LeLanLog.d("SharedPreferencesUtils removeSYAccountDetail");
        // Encodes userId the same way savePreferenceData names the file, so passing the plain
        // account name clears that account's fields; userId must be non-null.
        SharedPreferences shefile = cc.getSharedPreferences(BaseUtil.encode(userId.getBytes()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shefile.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * 保存当前账号数据
     *
     * @param cc
     * @param userId
     * @param account
     * @param pwd
     * @param mobileToken
     * @param loginType
     */
    public static void saveUserInfo(Context cc, String userId, String account, String pwd, String phoneNum, String mobileToken, String userName, String loginType, String nickName, String loginTimes) {
        // userId becomes the file name unchanged; savePreferenceData passes the encoded account so
        // that getUserInfo and removeSYAccountDetail, which encode their argument, reach this
        // file. Every String argument must be non-null because getBytes is called on each.
        SharedPreferences shefile = cc.getSharedPreferences(userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shefile.edit();
        editor.putString("lelangf_account", BaseUtil.encode(account.getBytes()));
        editor.putString("pwd", BaseUtil.encode(pwd.getBytes()));
        editor.putString("phoneNum", BaseUtil.encode(phoneNum.getBytes()));
        editor.putString("longinToken", BaseUtil.encode(mobileToken.getBytes()));
        editor.putString("userName", BaseUtil.encode(userName.getBytes()));
        editor.putString("loginType", BaseUtil.encode(loginType.getBytes()));
        editor.putString("nickName", BaseUtil.encode(nickName.getBytes()));
        editor.putString("loginTimes", BaseUtil.encode(loginTimes.getBytes()));
        LeLanLog.d("SharedPreferencesUtils saveUserInfo");
        editor.commit();
        LeLanLog.d("SharedPreferencesUtils saveUserInfo");
    }


    /**
     * Keeps the list in order of last save: a new account is appended after '#', and one already
     * present moves to the end, e.g. "a#b" saving a gives [a, b], then [b], then [b, a], stored as
     * "b#a". Presence is a substring test on the joined text, so a name found only inside another,
     * such as a in "ab", removes nothing and is appended, giving "ab#a". The list commits before
     * the per-account fields, in two separate commits.
     */
    public static void savePreferenceData(Context cc, String account, String pwd, String phoneNum, String longinToken, String userName, String accountType, String nickName, String loginTimes) {
        SharedPreferences shefile = cc.getSharedPreferences("account_file_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shefile.edit();
        String array = account;
        if (!getAccountArray(cc).equals("")) {
            if (getAccountArray(cc).contains(account)) { // 存储在账号列表中
                ArrayList list = getAccountList(cc, false);
                list.remove(account);
                list.add(account);
                array = setAccountList(list);
                array = new String(array.getBytes());

            } else {
                array = getAccountArray(cc) + "#" + account;

            }
        }
        LeLanLog.d("SharedPreferencesUtils savePreferenceData");
        editor.putString("array", BaseUtil.encode(array.getBytes()));
        editor.commit();

        saveUserInfo(cc, BaseUtil.encode(account.getBytes()), account, pwd, phoneNum, longinToken, userName, accountType, nickName, loginTimes);

    }


    /**
     * Joins entries with '#' and trims the trailing separator, e.g. [b, a] becomes "b#a#" and then
     * "b#a"; an empty list gives "". Account names must not contain '#', or they split into two
     * entries on the next read.
     */
    private static String setAccountList(ArrayList list) {
        String array = "";
        for (int i = 0; i <= (list.size() - 1); i++) {
            array = array + list.get(i) + "#"; // #作分隔符；
        }
        if (!array.equals("")) {
            array = array.substring(0, array.length() - 1);
        }
        return array;
    }

    /**
     * 读取账号列表保存的信息
     *
     * @param toReserver 是否反序储存
     * @return
     */
    public static ArrayList getAccountList(Context cc, boolean toReserver) {
        // Same split and optional reversal as getSYAccountList, without logging; returns null when
        // no list is stored.
        if (!getAccountArray(cc).equals("")) {
            String[] array = getAccountArray(cc).split("#");
            ArrayList<String> accounts = new ArrayList<String>();
            for (int i = 0; i <= (array.length - 1); i++) {
                accounts.add(array[i]);
            }
            if (toReserver) {
                Collections.reverse(accounts); // 使加入顺序为正序
            }
            return accounts;
        } else {
            return null;
        }
    }

    /**
     * 读取本地保存的账号数组
     */
    public static String getAccountArray(Context cc) {
        SharedPreferences shefile = cc.getSharedPreferences("account_file_name", Context.MODE_PRIVATE);
        String array = shefile.getString("array", "");
        return BaseUtil.decode(array);
    }


    /**
     * 判断  是否是今天 第一次提示公告
     *
     * @param
     * @return
     */
    public static boolean isNoticeDay(Context cc) {
        // Compares the day of the month stored under the current login data's account id with
        // today's; a missing value (read as 0) or a different day gives true. It only reads, so
        // the caller must store the day for later calls that day to return false. Because only the
        // day of the month is compared, a value stored on the 5th also matches the 5th of a later
        // month.
        boolean isShow = false;
        SharedPreferences shefile = cc.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE);
        int noticeDay = shefile.getInt(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(), 0);
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        LeLanLog.d("SharedPreferencesUtils isNoticeDay spDay=" + noticeDay);

        int month = c.get(Calendar.MONTH);
        if (noticeDay == 0) {
            isShow = true;
            return isShow;
        }
        if (day != noticeDay) {
            isShow = true;
            return isShow;
        }
        return isShow;
    }


}
