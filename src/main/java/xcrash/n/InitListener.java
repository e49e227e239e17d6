/*
 * Two-step callback; CrashMonitor.init calls onInit, then onFinish, back to back.
 */
package xcrash.n;

public interface InitListener {
    void onInit();

    void onFinish();
}
