/*
 * Keeps a list of prefixed user names as a JSON array in shared preferences under
 * "register_cache". Each add reads the whole list, appends one entry and writes the list back,
 * while reads turn a missing or empty value into an empty list.
 */
package com.taldalia.game.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.List;

public class RegisterCacheUtils {

    /**
     * volatile lets the double-checked getInstance hand a fully built instance to other threads.
     */
    private static volatile RegisterCacheUtils registerCacheUtils;

    final String TAG = "RegisterCacheUtils";
    /**
     * The constructor is public, so getInstance is not the only way to create an instance.
     */
    public RegisterCacheUtils() {
    }

    public static RegisterCacheUtils getInstance() {
        if (registerCacheUtils == null) {
            synchronized (RegisterCacheUtils.class) {
                if (registerCacheUtils == null) {
                    registerCacheUtils = new RegisterCacheUtils();
                }
            }
        }
        return registerCacheUtils;
    }

    /**
     * 判断是否存在注册缓存数据
     */
    public boolean isExistRegisterCacle(Context context){
        List<String> registerCache = getRegisterCache(context);
        return registerCache.size() > 0;
    }

    /**
     * 添加注册缓存
     */
    public void addRegisterCache(Context context, String username, int type) {
        List<String> registerCache = getRegisterCache(context);
        // type 1 adds a "login_" prefix and any other type adds "register_"; for example ("amy",
        // 1) stores "login_amy". Duplicates are not removed.
        registerCache.add(type == 1 ? "login_" +username : "register_" +username);

        Gson gson = new Gson();
        String userall = gson.toJson(registerCache);
        LeLanLog.d(TAG +"addRegisterCache ");
        SharedPreferencesUtils.setParam(context, "register_cache", userall);
    }

    /**
     * 获取注册缓存数据
     */
    public List<String> getRegisterCache(Context context) {
        // Defaults to "" when the key is absent; Gson returns null for empty input, which the null
        // check below turns into a new empty list.
        String userall = (String) SharedPreferencesUtils.getParam(context, "register_cache", "");
        Gson gson = new Gson();
        List<String> cacheList = gson.fromJson(userall, new TypeToken<List<String>>() {}.getType());
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }

        return cacheList;
    }


}
