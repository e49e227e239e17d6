/*
 * Time helpers that accept timestamps in seconds or milliseconds and test whether a moment falls
 * within a daily hour:minute window that may wrap past midnight. isToday tests whether a
 * millisecond timestamp lies on today's date in the default time zone.
 */
package com.taldalia.game.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 判断某个时间是否在指定的时间段内（支持跨天）
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin,long now) {
        // Builds begin and end as Time values on now's own date with only hour and minute
        // replaced, then compares now against them.
        boolean result = false;


        // A value with fewer than 13 digits is taken as seconds, e.g. a 10-digit value is
        // multiplied by 1000.
        if(String.valueOf(now).length()<13){//转成毫秒级
            now = now*1000;
        }


        final Time nowTime = new Time();
        nowTime.set(now);

        final Time beginTime = new Time();
        beginTime.set(now);
        beginTime.hour = beginHour;
        beginTime.minute = beginMin;


        final Time endTime = new Time();
        endTime.set(now);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // Begin at or after end means the window wraps midnight, e.g. 22:00 to 06:00. Now is
        // inside if it lies between yesterday's begin and today's end (03:00 qualifies) or at or
        // after today's begin (23:30 qualifies), while 12:00 fails both checks. Equal begin and
        // end also take this branch and match every moment.
        if (!beginTime.before(endTime)) {
            //表示跨天判断
            beginTime.set(beginTime.toMillis(true) - 24 * 60 * 60 * 1000);
            if(!nowTime.before(beginTime)&&!nowTime.after(endTime)){
                result = true;
            }else {
                Time beginTime1 = new Time();
                beginTime1.set(beginTime.toMillis(true) + 24 * 60 * 60 * 1000);

                if(!nowTime.before(beginTime1)){
                    result = true;
                }
            }
        } else {
            //表示在同一天判断：大于 起始时间 小于 结束时间
            if(!nowTime.before(beginTime)&&!nowTime.after(endTime)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Applies the same seconds-to-milliseconds rule and returns a Time set to that moment.
     */
    public static Time getTime(long millis){

        if(String.valueOf(millis).length()<13){//转成毫秒级
            millis = millis*1000;
        }

        final Time time = new Time();
        time.set(millis);

        return time;
    }



    /**
     * 判断时间戳是否是今天
     */
    public static boolean isToday(long l1){
        // 得到当前日期
        Date nowDate = new Date();
        // 定义时间格式
        SimpleDateFormat simpleDateFormat;
        // l1 must already be milliseconds, since nothing converts seconds here. Both moments are
        // cut to midnight by formatting and re-parsing the date alone, and the whole-day
        // difference decides: 0 means today, yesterday gives 1 and returns false, and any later
        // date gives a negative difference and also returns true.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date createDate = new Date(l1);
        boolean isToday = false;
        Date createDate2 = null;
        Date nowDate2 = null;
        try {
            // 重新格式化时间（在程序中，是字符串不能比较大小）
            createDate2 = simpleDateFormat.parse(simpleDateFormat.format(createDate));
            // 将当前日期也格式化一下
            nowDate2 = simpleDateFormat.parse(simpleDateFormat
                    .format(nowDate));
            // 比较时间大小
            long diff = nowDate2.getTime() - createDate2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            if (days < 1) {
                isToday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  isToday;
    }

}
