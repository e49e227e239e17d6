/*
 * Static bridge from the game to the PerformanceDataManager singleton: each method forwards one
 * call, and only init and insertGameInfo report back. Those reports are JSON strings with
 * lowercase type and status keys. They are sent through UnityPlayer.UnitySendMessage to the
 * APMProfiler object's OnMsg method, not to the Platform object that Utils targets. Nothing is
 * kept here beyond the two target names and one shared callback.
 */
package com.taldalia.syprofiler;

import com.sy.perfermence.PerformanceDataManager;
import com.sy.perfermence.callback.Completion;
import com.sy.perfermence.callback.ResultCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SYProfiler {
    private static String _OnMsg = "OnMsg";
    private static String _SYProfiler = "APMProfiler";

    /**
     * Shared by every insertGameInfo call. It sends a message only on failure, as
     * {"type":"stop","status":false}; a successful insert produces no message at all.
     */
    private static ResultCallback _Cb = new ResultCallback() {
        @Override
        public void callBack(boolean success) {
            if (!success){
                try {
                    JSONObject json = new JSONObject();
                    json.put("type","stop");
                    json.put("status",false);
                    UnityPlayer.UnitySendMessage(_SYProfiler, _OnMsg, json.toString());
                }  catch (JSONException e) {
                    // The error goes to printStackTrace rather than Utils, so it is printed even
                    // when SDK logging is off, and that message is dropped.
                    e.printStackTrace();
                }
            }
        }
    };

    public static void init(String appId, String appKey, String channel) {
        PerformanceDataManager.getInstance().initConfig(UnityPlayer.currentActivity, appId, null, null, new Completion() {
            @Override
            public void callBack(boolean status, String time) {
                // Sends type init with the status flag and the time string supplied by the
                // library, whatever the status, so Unity hears about both success and failure.
                try {
                    JSONObject json = new JSONObject();
                    json.put("type","init");
                    json.put("status", status);
                    json.put("ts",time);
                    UnityPlayer.UnitySendMessage(_SYProfiler,_OnMsg, json.toString());
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showLog() {
        // Turns on the library's own debug output; it is independent of Utils.showLog and its
        // flag.
        PerformanceDataManager.getInstance().setDebug(true);
    }

    public static void start() {
        PerformanceDataManager.getInstance().start();
    }

    public static void stop() {
        PerformanceDataManager.getInstance().stop();
    }

    public static void beginTag(String tag) {
        PerformanceDataManager.getInstance().beginWithTag(tag);
    }

    public static void endTag(String tag) {
        PerformanceDataManager.getInstance().endWithTag(tag);
    }

    public static void insertGameInfo(String info) {
        PerformanceDataManager.getInstance().insertGameInfo(info, _Cb);
    }

    public static void setUserId(String id){
        PerformanceDataManager.getInstance().setUserId(id);
    }

    public static void setExpand(String exp) {
        PerformanceDataManager.getInstance().setExpand(exp);
    }

    public static void postNetworkLatency(int ms) {
        PerformanceDataManager.getInstance().postNetworkLatency(ms);
    }

    public static void setDomainName(String domain) {
        PerformanceDataManager.getInstance().setDomainName(domain);
    }
}
