package app.account;

/**
 * Timeout callback - provides empty string on timeout.
 *
 * 超时回调 - 超时时提供空字符串。
 */
public final class TimeoutCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public TimeoutCallback(ResultCallback4<String> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
