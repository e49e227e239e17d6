package app.account;

/**
 * Delivers the decrypted order flow. It is built off the UI thread and run on it.
 */
public final class FlowSuccessCallback implements Runnable {
    public final ResponseCallback callback;
    public final String result;
    public FlowSuccessCallback(ResponseCallback cb, String result) {
        this.callback = cb;
        this.result = result;
    }
    @Override
    public final void run() { this.callback.callback(this.result); }
}
