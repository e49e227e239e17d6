/*
 * Posted to the UI thread after a rejected order-flow reply; it passes the callback an empty
 * string.
 */
package app.account;

public final class FlowEmptyCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public FlowEmptyCallback(ResultCallback4<String> cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
