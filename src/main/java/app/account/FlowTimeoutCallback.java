package app.account;

/**
 * Reports a flow-query timeout to the caller as an empty string.
 */
public final class FlowTimeoutCallback implements Runnable {
    public final ResponseCallback callback;
    public FlowTimeoutCallback(ResponseCallback cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
