/*
 * Runnable that carries a result string to a ResultCallback4. SafetyScoreViewModel posts it
 * through ThreadUtil.runInUiThread to deliver decrypted data on the UI thread.
 */
package app.account;

/**
 * Result callback - provides String result to ResultCallback4.
 *
 * 结果回调 - 向ResultCallback4提供字符串结果。
 */
public final class StringResultRunnable implements Runnable {
    public final ResultCallback4<String> callback;
    public final String result;

    public StringResultRunnable(ResultCallback4<String> callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.callback(result);
    }
}
