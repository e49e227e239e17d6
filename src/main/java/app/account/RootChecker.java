package app.account;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary in one of the system folders.
 */
public final class RootChecker {
    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            // Only existence is checked. The first folder holding su gives true, and none gives
            // false.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
