package app.account;

/**
 * Reports a status-query timeout to the caller as an empty string.
 */
public final class StatusTimeoutCallback implements Runnable {
    public final ResponseCallback callback;
    public StatusTimeoutCallback(ResponseCallback cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
