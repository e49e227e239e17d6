/*
 * Appends one JSON record per call to a JSON array stored under the source key in the crash_info
 * preferences file.
 */
package com.taldalia.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把崩溃与请求失败记录存入 SharedPreferences（type 1 崩溃，2 请求失败，3 错误返回）
 */
public class CrashSPManager {
    private static final CrashSPManager INSTANCE = new CrashSPManager();

    public static CrashSPManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveCrashInfo(Throwable ex, Context context, int type, JSONObject info, String source) {
        try {
            SharedPreferences sp = context.getSharedPreferences("crash_info", Context.MODE_PRIVATE);
            JSONArray records = new JSONArray(sp.getString(source, "[]"));
            // A caller's info object is itself given the type and time fields, then stored.
            JSONObject record = info == null ? new JSONObject() : info;
            record.put("type", type).put("time", System.currentTimeMillis());
            if (ex != null) {
                record.put("exception", Log.getStackTraceString(ex));
            }
            // commit writes before returning, so a crash record is stored before uncaughtException
            // passes the crash on; the method lock keeps concurrent saves from losing an append.
            sp.edit().putString(source, records.put(record).toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
