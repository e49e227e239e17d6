/*
 * Two static helpers for getting the time from the network.
 */
package com.taldalia.game.utils.PollingUtils;

import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCountUtils {
    private static String TAG = "TimeCountUtils";

    /**
     * Returns the server's Date response header as "yyyy-MM-dd HH:mm:ss" in local time, or null if
     * any step throws.
     */
    public static String VisitURL() {
        String inernetTime = null;
        try {
            String baiduUrl = "";// 指定网址
            URL url = new URL(baiduUrl);// 声明一个url对象
            URLConnection urlConnection = url.openConnection();// 获取URLConnection对象对应的URLConnection
            urlConnection.connect();// 发出实际的请求
            // With no Date header, getDate gives 0 and the result is the epoch.
            Date date = new Date(urlConnection.getDate());// 取得网站日期时间
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");// 转换日期及时间格式
            inernetTime = formatter.format(date);// 得到网站及时间
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return inernetTime;
    }

    /**
     * Logs the call and returns -1; host is not read.
     */
    public static long getTimeFromNtpServer(String host) {
        Log.d(TAG,"getTimeFromNtpServer()");
        return  -1;
    }
}
