package app.account;

/**
 * Reports a nonzero flow response code to the caller as an empty string.
 */
public final class FlowEmptyCallback implements Runnable {
    public final ResponseCallback callback;
    public FlowEmptyCallback(ResponseCallback cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
