/*
 * Stand-in for Login with Amazon (Amazon sign-in can't be reached from here): its debug-log switch.
 */
package app.account;

public final class DebugFlags {
    public static boolean enabled;
}
