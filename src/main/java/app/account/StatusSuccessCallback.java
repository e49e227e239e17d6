/*
 * Posted to the UI thread after a successful order-status fetch; it hands the callback the
 * decrypted payload it was built with.
 */
package app.account;

public final class StatusSuccessCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public final String result;
    public StatusSuccessCallback(ResultCallback4<String> cb, String result) {
        this.callback = cb;
        this.result = result;
    }
    @Override
    public final void run() { this.callback.callback(this.result); }
}
