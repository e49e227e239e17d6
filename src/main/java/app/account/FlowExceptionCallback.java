/*
 * Posted to the UI thread when the order-flow fetch throws; it passes the callback an empty
 * string.
 */
package app.account;

public final class FlowExceptionCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public FlowExceptionCallback(ResultCallback4<String> cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
