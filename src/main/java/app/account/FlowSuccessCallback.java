/*
 * Posted to the UI thread after a successful order-flow fetch; it hands the callback the decrypted
 * payload it was built with.
 */
package app.account;

public final class FlowSuccessCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public final String result;
    public FlowSuccessCallback(ResultCallback4<String> cb, String result) {
        this.callback = cb;
        this.result = result;
    }
    @Override
    public final void run() { this.callback.callback(this.result); }
}
