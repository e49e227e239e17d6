package app.account;

/**
 * Failure callback - provides empty string on failure.
 *
 * 失败回调 - 失败时提供空字符串。
 */
public final class FailureCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public FailureCallback(ResultCallback4<String> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
