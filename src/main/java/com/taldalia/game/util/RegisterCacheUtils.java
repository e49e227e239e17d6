/*
 * Keeps the ids of users whose registration report succeeded, stored as a JSON string list in
 * SharedPreferences under one key. report adds ids after a success, and actionReport checks them
 * to decide whether to send a type-2 report. Every call reads storage again, because there is no
 * copy kept in memory.
 */
package com.taldalia.game.util;

import com.taldalia.game.utils.SharedPreferencesUtils;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RegisterCacheUtils {
   /**
    * volatile makes the double-checked creation in getInstance publish a fully built instance.
    */
   private volatile static RegisterCacheUtils registerCacheUtils;
    final String TAG =   "RegisterCacheUtils";
    public  static RegisterCacheUtils getInstance() {
        if(registerCacheUtils == null){
            synchronized (RegisterCacheUtils.class){
                if(registerCacheUtils == null){
                    registerCacheUtils = new RegisterCacheUtils();
                }
            }
        }
        return registerCacheUtils;
    }

    /**
     * A linear scan. A null userId throws once the list is non-empty.
     */
    public boolean isExistRegisterCacle(Context context,String userId) {
        boolean isExist = false;
        List<String> caches = getRegisterCache(context);
        if(caches.size()>0) {
            for (int i = 0; i < caches.size(); i++){
                if (userId.equals(caches.get(i))) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }
    /**
     * Adds the id with no duplicate check, so saving the same id twice stores it twice. A null or
     * empty id is ignored.
     */
    public void addRegisterCache(Context context,String userId){
        //用户id不为空才存储
        if(!TextUtils.isEmpty(userId)){
            List<String> caches = getRegisterCache(context);
            caches.add(userId);
            String result = new Gson().toJson(caches);
            SharedPreferencesUtils.setParam(context, "rh_register_cache",result);
        }
    }

    public List<String> getRegisterCache(Context context){
        String rogRole = (String)SharedPreferencesUtils.getParam(context,"rh_register_cache","");
        // When nothing is stored, Gson returns null, which becomes an empty list. Malformed JSON
        // is not caught here, unlike in GameInfoUtils.getRoleTimeList.
        List<String> adParameterList = new Gson().fromJson(rogRole, new TypeToken<List<String>>() {}.getType());
        if(adParameterList == null){
            adParameterList = new ArrayList<>();
        }
        return adParameterList;
    }
}
