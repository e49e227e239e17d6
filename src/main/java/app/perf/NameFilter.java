package app.perf;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Battery readings from the kernel's power supply files: level, voltage, charge, temperature
 * (tenths of a degree), current and power. Read once and kept until clear(); empty where no
 * battery directory exists.
 */
public final class NameFilter {
    static final List<String> NAMES = Arrays.asList("capacity", "voltage_now", "charge_counter", "temp", "current_now", "power_now");
    private static final NameFilter instance = new NameFilter();
    private float[] values;

    public static NameFilter getInstance() {
        return instance;
    }

    public static boolean matches(String name) {
        return NAMES.contains(name);
    }

    public synchronized float[] getValues() {
        if (values == null) {
            // Only the first directory the filter accepts is read.
            File[] dirs = new File("/sys/class/power_supply").listFiles(new BatteryDirFilter());
            File[] files = dirs == null || dirs.length == 0 ? null : dirs[0].listFiles(new MatchingFileFilter());
            // The array always has NAMES.size() slots in NAMES order, so a missing file leaves its
            // slot 0. It has length 0 when no directory or file listing exists.
            values = new float[files == null ? 0 : NAMES.size()];
            for (File file : files == null ? new File[0] : files) {
                try {
                    // The slot comes from the file's position in NAMES, so "temp" fills index 3.
                    values[NAMES.indexOf(file.getName())] = Float.parseFloat(CpuInfo.readLine(file.getPath()).trim());
                } catch (Exception e) {
                    // an unreadable value stays 0
                }
            }
        }
        return values;
    }

    public synchronized void clear() {
        // The next getValues call reads the files again.
        values = null;
    }
}
