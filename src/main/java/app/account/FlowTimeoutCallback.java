/*
 * Posted to the UI thread when the order-flow request times out; it passes the callback an empty
 * string.
 */
package app.account;

public final class FlowTimeoutCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public FlowTimeoutCallback(ResultCallback4<String> cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
