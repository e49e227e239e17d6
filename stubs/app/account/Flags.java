/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's log switches, written from the copied pieces that read them.
 */
package app.account;

public final class Flags {
    public static boolean debug;
    public static boolean logEnabled;

    public static void logInfo(String tag, String message) {
    }
}
