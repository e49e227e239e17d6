/*
 * Two helpers sit behind a lazily created singleton. getFromAssets loads taldalia.properties from
 * the app's assets and reads the app name, channel and aid, giving aid a default and logging any
 * I/O error. stringSplicing turns a parameter map into a key-sorted, URL-encoded query string.
 */
package com.taldalia.game.utils;

import android.content.Context;

import com.taldalia.game.utils.log.LeLanLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Properties;

public class AssetsUtils {

    private static  AssetsUtils instance;

    public static AssetsUtils getInstance(){
        if (instance==null){
            instance=new AssetsUtils();
        }
        return instance;
    }

    public void getFromAssets(Context context){
        Properties properties = new Properties();// 根据key获取value值

        try {
            // 获取assets目录下的shiyue.properties文件
            LeLanLog.d("AssetsUtils getFromAssets");
            properties.load(context.getAssets().open("taldalia.properties"));

            String channel="";
            String aid="";
            String appName="";

            appName =properties.getProperty("app_name");//应用名称
            channel =properties.getProperty("channel");//渠道编号
            aid =properties.getProperty("aid");//渠道aid
            // A missing aid key becomes "0" and is logged as an error. A missing app_name or
            // channel simply stays null.
            if (aid==null){
                aid="0";
                LeLanLog.e("AssetsUtils getFromAssets aid == null ");
            }
            LeLanLog.d("AssetsUtils aid="+aid);
        } catch (IOException e) {
            LeLanLog.e("AssetsUtils getFromAssets e="+e);
            e.printStackTrace();
        }

    }

    /**
     * Keys are sorted in natural String order, so the same map always gives the same string. Every
     * key and value must be a String, or the casts throw, and a null value makes URLEncoder.encode
     * throw.
     */
    public String stringSplicing(HashMap<String, ?> parameter) {
        Object[] obj =parameter.keySet().toArray();
        java.util.Arrays.sort(obj);
        StringBuilder builder = new StringBuilder();
        for (Object o : obj) {
            String key = (String) o;
            String value = (String) parameter.get(key);
            try {
                //进行转码
                value = URLEncoder.encode(value, "UTF-8");
                builder.append(key).append("=").append(value).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 去掉末尾的&
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        //再次替换掉+
        LeLanLog.d("getSign_urlBuilder="+builder.toString());
        // URLEncoder writes spaces as '+', so every '+' becomes %20. For example, {b:"x y", a:"1"}
        // gives "a=1&b=x%20y". A literal '+' in a value has already become %2B, so it is not
        // affected.
        return builder.toString().replaceAll("\\+", "%20");

    }
}
