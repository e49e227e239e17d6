/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's debug switches and debug log.
 */
package app.account;

public final class DebugFlags {
    public static boolean debug;
    public static boolean enabled;

    public static void logDebug(String tag, String message) {
    }
}
