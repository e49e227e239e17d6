package xcrash;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The crash log files xCrash left in its log folder. */
public class CrashFileUtils {
    /**
     * A fixed-size view over the array; add and remove throw.
     */
    public static List<File> listCrashFiles() {
        return Arrays.asList(TombstoneManager.getAllTombstones());
    }

    public static boolean delete(String path) {
        return TombstoneManager.deleteTombstone(path);
    }
}
