/*
 * Posted to the UI thread after a rejected order-status reply; it passes the callback an empty
 * string.
 */
package app.account;

public final class StatusEmptyCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public StatusEmptyCallback(ResultCallback4<String> cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
