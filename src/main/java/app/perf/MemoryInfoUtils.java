/*
 * Static helpers that read memory figures in bytes: this process's PSS from Android's debug memory
 * info, its virtual size from /proc/self/status, and device total memory from the first line of
 * /proc/meminfo. The readers print read failures and return 0 when nothing was read. The singleton
 * carries no instance state, so the static methods can be called without creating it.
 */
package app.perf;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryInfoUtils {


    /**
     * Filled lazily by getInstance, and also directly by PerformanceReportTask; it holds no data
     * of its own.
     */
    public static MemoryInfoUtils instance;

    public static MemoryInfoUtils getInstance() {
        if (instance == null) {
            synchronized (MemoryInfoUtils.class) {
                if (instance == null) {
                    instance = new MemoryInfoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Above Android 9 (API 28) the reading comes from Debug.getMemoryInfo for the current process.
     * Otherwise it comes from ActivityManager for the current pid, where a null am ends in the
     * catch and yields 0. getTotalPss is in kB, so 51200 becomes 52,428,800 bytes.
     */
    public static float getPssMemory(ActivityManager am) {
        float totalPss = 0;
        Debug.MemoryInfo info = null;
        try {
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                info = new Debug.MemoryInfo();
                Debug.getMemoryInfo(info);
            } else {
                Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{
                        android.os.Process.myPid()
                });
                if (memInfo != null && memInfo.length > 0) {
                    info = memInfo[0];
                }
            }
            int mem = 0;
            if (null != info) {
                mem = info.getTotalPss();

            }
            float tempTotalMemory = (float) mem;
            // A negative reading is skipped and leaves the result at 0.
            if (tempTotalMemory >= 0) {
                totalPss = tempTotalMemory * 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.abs(totalPss);
    }

    /**
     * The line "VmSize:   123456 kB" splits on whitespace into parts[1] = "123456", which gives
     * 126,418,944 bytes. If the line is absent, 0 is returned.
     */
    public static float getVmSize() {
        float size = 0;
        try {
            FileReader fr = new FileReader("/proc/self/status");
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    String[] parts = line.split("\\s+");
                    if (parts.length > 1) {
                        size = Float.parseFloat(parts[1]) * 1024;
                        break;
                    }
                }
            }
            br.close();
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Takes the second token of the first line as a kB count: "MemTotal: 3891716 kB" gives
     * 3,985,117,184 bytes. A read failure leaves totalKb null and returns 0.
     */
    public static long getTotalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        String totalKb = null;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 4096);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            arrayOfString = str2.split("\\s+");
            totalKb = arrayOfString[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获得系统总内存，单位KB
        long initial_memory = totalKb != null ? (long) Float.valueOf(Float
                .parseFloat(totalKb)).doubleValue() : 0L;
        return initial_memory * 1024;
    }
}
