/*
 * Posted to the UI thread when the order-status fetch throws; it passes the callback an empty
 * string.
 */
package app.account;

public final class StatusErrorCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public StatusErrorCallback(ResultCallback4<String> cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
