/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's debug-log switch.
 */
package app.account;

public final class LogConfig {
    public static boolean debugEnabled;
}
