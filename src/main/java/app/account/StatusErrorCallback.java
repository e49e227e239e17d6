package app.account;

/**
 * Reports an unexpected failure of the status query as an empty string.
 */
public final class StatusErrorCallback implements Runnable {
    public final ResponseCallback callback;
    public StatusErrorCallback(ResponseCallback cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
