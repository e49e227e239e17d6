/*
 * Stores per-account online time in a SQLite table named "time" in the app cache directory, with
 * every value saved as text. creads opens the database and must run first; until then db is null
 * and the methods return an empty list, false or 0, or do nothing. insertData adds a duration to
 * an account's stored total or creates its row, and selectis returns only rows created today while
 * deleting the rest.
 */
package com.taldalia.game.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.UserOnlineTimeBean;

import java.util.ArrayList;

public class DBUtils {

    private SQLiteDatabase db;
    private static DBUtils dbUtils;

    /**
     * Lazy singleton with no locking.
     */
    public static DBUtils getInstance() {
        if (dbUtils == null) {
            dbUtils = new DBUtils();
        }
        return dbUtils;
    }

    //创建表
    public void creads(Context context) {
        db = SQLiteDatabase.openOrCreateDatabase(context.getCacheDir().getPath() + "/sytime.db", null);
        // The table is created only when missing, so calling this again keeps existing rows.
        db.execSQL("create table if not exists time(id integer primary key autoincrement,type text(50),token text(50),duration text(50),accountid text(50),timestemp text(50))");
    }

    //查询
    public ArrayList<UserOnlineTimeBean> selectis() {
        ArrayList<UserOnlineTimeBean> mlsit = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.query("time", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                int uid = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String token = cursor.getString(cursor.getColumnIndex("token"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                String accountid = cursor.getString(cursor.getColumnIndex("accountid"));

                String timestemp = cursor.getString(cursor.getColumnIndex("timestemp"));
                UserOnlineTimeBean userOnlineTimeBean = new UserOnlineTimeBean(uid, type, token, duration, accountid, timestemp);
                mlsit.add(userOnlineTimeBean);
                Log.e("--Main--", "selectis=========" + uid + "==" + type + "==" + token + "==" + duration + "==" + accountid);
            }
            if (cursor != null) cursor.close();
        }
        if (mlsit.size() > 0) {
            //获取今天的数据
            ArrayList<UserOnlineTimeBean> timeBeans = new ArrayList<>();
            for (int i = 0; i < mlsit.size(); i++) {
                // The timestamp must parse as milliseconds; it is set only on insert, so a row
                // first created on an earlier day is dropped here even if its duration was updated
                // today.
                if (TimeUtils.isToday(Long.parseLong(mlsit.get(i).getTimestamp()))) {
                    timeBeans.add(mlsit.get(i));
                } else {
                    //删除非今天的账号数据
                    delData(mlsit.get(i).getAccountid());
                }
            }
            // Deletes go by account ID, removing every row of that account, and the returned list
            // holds only today's rows.
            return timeBeans;
        }
        return mlsit;
    }


    //删除
    public void delData(String accountId) {
        if (db != null && !TextUtils.isEmpty(accountId)) {
            int del = db.delete("time", "accountid = ?", new String[]{String.valueOf(accountId)});
            Log.e("--Main--", "删除了==============" + del);
        }
    }

    //修改数据
    public void modifyData(String type, String token, String duration, String accountId) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("duration", duration);
        cv.put("token", token);

        if (db != null) {
            // The timestamp column is left unchanged, so the row keeps the day it was first
            // inserted.
            int id = db.update("time", cv, "accountid = ?", new String[]{String.valueOf(accountId)});
            Log.e("--Main--", "修改了===============" + id);


            // Time is uploaded only when ActivityUtil.isForeground reports true for "NoGrowUpHint"
            // or "RealNameHint" in the SDK's context.
            if (ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpHint")
                    || ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameHint")) {
                SDKTimesUtils.getInstance().uploadingSDKTime();
            }
        }
    }

    //添加数据
    public void insertData(String type, String token, String duration, String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            // An existing row gets the new duration added to its stored one; otherwise a row is
            // inserted with the current time in milliseconds as its timestamp.
            if (selectisData(accountId)) {
                if (db != null) {
                    Cursor cursor = db.query("time", null, "accountid = ?", new String[]{accountId}, null, null, null);
                    //获取原始数据
                    long origin = 0;
                    // Reads only the first row. Example: stored "120" plus duration "30" writes
                    // "150". If the stored duration is empty, origin stays 0 and "0" is written.
                    // Both values must parse as long.
                    while (cursor.moveToFirst()) {
                        String duration1 = cursor.getString(cursor.getColumnIndex("duration"));
                        if (!TextUtils.isEmpty(duration1)) {
                            origin = Long.parseLong(duration1);
                            origin += Long.parseLong(duration);
                        }
                        break;
                    }
                    cursor.close();
                    //修改数据
                    modifyData(type, token, String.valueOf(origin), accountId);
                }
            } else {
                ContentValues cv = new ContentValues();
                cv.put("type", type);
                cv.put("token", token);
                cv.put("duration", duration);
                cv.put("accountid", accountId);
                cv.put("timestemp", System.currentTimeMillis() + "");
                if (db != null) {
                    db.insert("time", null, cv);
                }
            }
        }

    }


    //判断是否要修改或者添加
    public boolean selectisData(String accountId) {
        if (db != null && !TextUtils.isEmpty(accountId)) {
            Cursor cursor = db.query("time", null, "accountid = ?", new String[]{accountId}, null, null, null);
            // True as soon as one row exists for the account.
            while (cursor.moveToNext()) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }


    //获取这个数据
    public long getThisData(String accountId) {
        long origin = 0;
        if (db != null && !TextUtils.isEmpty(accountId)) {
            Cursor cursor = db.query("time", null, "accountid = ?", new String[]{accountId}, null, null, null);
            // Returns the first matching row's duration, or 0 when there is no row, no database or
            // an empty value.
            while (cursor.moveToFirst()) {
                String duration1 = cursor.getString(cursor.getColumnIndex("duration"));
                if (!TextUtils.isEmpty(duration1)) {
                    origin = Long.parseLong(duration1);
                }
                break;
            }
            cursor.close();
        }
        return origin;
    }

    /**
     * Goes through selectis, so it also deletes rows not from today; returns the first remaining
     * row, or a bean from the no-argument constructor when none is left.
     */
    public UserOnlineTimeBean getThisOnlineBean() {
        UserOnlineTimeBean userOnlineTimeBean = new UserOnlineTimeBean();
        ArrayList<UserOnlineTimeBean> dbUtilsis = selectis();
        if (dbUtilsis.size() > 0) {
            userOnlineTimeBean = dbUtilsis.get(0);
        }
        return userOnlineTimeBean;
    }

}
