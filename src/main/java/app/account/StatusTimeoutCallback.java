/*
 * Posted to the UI thread when the order-status request times out; it passes the callback an empty
 * string.
 */
package app.account;

public final class StatusTimeoutCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public StatusTimeoutCallback(ResultCallback4<String> cb) { this.callback = cb; }
    @Override
    public final void run() { this.callback.callback(""); }
}
