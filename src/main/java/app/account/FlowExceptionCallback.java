package app.account;

/**
 * Reports an unexpected failure of the flow query as an empty string.
 */
public final class FlowExceptionCallback implements Runnable {
    public final ResponseCallback callback;
    public FlowExceptionCallback(ResponseCallback cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
