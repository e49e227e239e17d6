/*
 * Callback receiving a crash's type, message and SDK information text.
 */
package xcrash;

public interface SYMonitorCrashCallBack {
    void crashCallBack(String type, String msg, String sdkInfo);
}
