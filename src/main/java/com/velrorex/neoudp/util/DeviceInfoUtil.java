/*
 * Gathers memory figures into a caller-supplied JSONObject: available system RAM as a formatted
 * string, plus the app's used and maximum heap sizes.
 */
package com.velrorex.neoudp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import org.json.JSONObject;

public class DeviceInfoUtil {

    public static String getAvailableRAM(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // formatFileSize renders the byte count as readable text with a unit, so ava_ram is a
        // string, not a number.
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static void makeJson(Context context, JSONObject observerJsonObject) {
        try {
            observerJsonObject.put("ava_ram", getAvailableRAM(context));
            // Used memory
            Runtime runtime = Runtime.getRuntime();
            // Despite the names, both values are byte counts. Used heap is allocated minus free,
            // and the maximum is the limit the runtime may grow to.
            long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory());
            long maxHeapSizeInMB = runtime.maxMemory();
            // Write it down
            observerJsonObject.put("usedMemory", usedMemInMB);
            observerJsonObject.put("totalMemory", maxHeapSizeInMB);
        } catch (Exception e) {
            // A failure midway leaves whatever keys were already written in the object.
            e.printStackTrace();
        }

    }
}
