/*
 * Reads CPU figures from procfs and the thermal files in sysfs. Both usage methods keep the
 * previous sample's counters in the shared instance and report the change since that sample. The
 * first call of each therefore returns 0, and synchronization keeps a reading and its saved
 * baseline consistent across threads.
 */
package app.perf;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** CPU use since the previous reading in percent (this process, and the whole device), and the CPU zone's temperature. */
public final class CpuInfo {
    private static final CpuInfo instance = new CpuInfo();
    private long lastAppTicks;
    private long lastAppTime;
    private long lastBusy;
    private long lastTotal;

    public static CpuInfo getInstance() {
        return instance;
    }

    public synchronized float getCpuUsage() {
        String stat = readLine("/proc/self/stat");
        if (stat == null) {
            return 0;
        }
        // Cuts away "pid (comm) ", whose name may hold spaces, so fields[0] is the state and
        // indexes 11 and 12 are utime and stime in ticks.
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
        long ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        long now = System.currentTimeMillis();
        // Counts a tick as 10 ms: 50 ticks over 1000 ms on 4 cores gives 50*10*100/1000/4 = 12.5.
        float usage = lastAppTime == 0 || now == lastAppTime ? 0
                : (ticks - lastAppTicks) * 10f * 100f / (now - lastAppTime) / Runtime.getRuntime().availableProcessors();
        lastAppTicks = ticks;
        lastAppTime = now;
        return usage;
    }

    public synchronized float getTotalUsage(Context context) {
        String stat = readLine("/proc/stat");
        if (stat == null || !stat.startsWith("cpu ")) {
            return 0;
        }
        String[] fields = stat.trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < fields.length; i++) {
            total += Long.parseLong(fields[i]);
        }
        // Idle and iowait are not counted as busy; a total rise of 1000 with a busy rise of 250
        // gives 25.
        long busy = total - Long.parseLong(fields[4]) - Long.parseLong(fields[5]);
        float usage = lastTotal == 0 || total == lastTotal ? 0 : (busy - lastBusy) * 100f / (total - lastTotal);
        lastBusy = busy;
        lastTotal = total;
        return usage;
    }

    public float getCpuTemp() {
        File[] zones = new File("/sys/class/thermal").listFiles();
        for (File zone : zones == null ? new File[0] : zones) {
            String type = readLine(zone + "/type");
            String temp = readLine(zone + "/temp");
            if (type != null && temp != null && type.toLowerCase().contains("cpu")) {
                // The first listed zone whose type mentions cpu wins, and millidegrees become
                // degrees, so 45000 gives 45.0.
                return Long.parseLong(temp.trim()) / 1000f;
            }
        }
        return 0;
    }

    static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
