/*
 * Formats and parses times with SimpleDateFormat in the device's default time zone and locale,
 * creating a new formatter on each call. getDateToString and getStringToDate convert between epoch
 * milliseconds and text in a pattern the caller gives.
 */
package com.taldalia.game.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间相关的工具类
 */
public class DateUtil {


    public DateUtil() {
        super();
    }

    /**
     * 获取当前时间
     *
     * @return long
     */
    public long getCurTimeLong() {
        long currentTime = System.currentTimeMillis();
        return currentTime;
    }

    /**
     * 获取当前日期
     *
     * @return String
     */
    public static String getCurDate(String formatData) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatData);
        String date = sdf.format(new java.util.Date());
        return date;
    }

    public static String getYMDCurDate() {
        // Produces year, month and day joined by dashes, with month and day padded to two digits.
        return getCurDate("yyyy-MM-dd");
    }

    //long类型转换为String类型
    //参数currentTime要转换的long类型的时间
    //formatType要转换的String类型的时间格式
    public static String getDateToString(long currentTime, String formatType) {
        Date date = new Date(currentTime);//将毫秒数转化为Date
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);//格式化为所要的String
        String strTime = sdf.format(date);
        return strTime;
    }


    //String类型转换为long类型
    //strTime要转换的String类型的时间
    //formatType时间格式
    //strTime的时间格式和formatType的时间格式必须相同

    public static long getStringToDate(String strTime, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        Date date = new Date();
        long currentTime = 0;
        try {
            // When strTime does not match formatType, the ParseException is printed and 0 is
            // returned, which callers cannot tell apart from the epoch itself.
            date = sdf.parse(strTime);
            currentTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentTime;
    }

}
