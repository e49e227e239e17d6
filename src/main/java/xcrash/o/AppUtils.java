/*
 * Finds the current process name by matching its pid among the running processes, and reads the
 * app's version name. It returns null when no process matches, and an empty string when the
 * version lookup throws.
 */
package xcrash.o;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static String getProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // A null process list is treated as empty, so the method returns null instead of throwing.
        for (ActivityManager.RunningAppProcessInfo process : processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    public static String getAppVersion(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
