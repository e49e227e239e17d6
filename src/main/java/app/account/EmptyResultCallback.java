package app.account;

/**
 * Empty callback - provides empty string to ResultCallback4.
 *
 * 空的回调 - 向ResultCallback4提供空字符串。
 */
public final class EmptyResultCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public EmptyResultCallback(ResultCallback4<String> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
