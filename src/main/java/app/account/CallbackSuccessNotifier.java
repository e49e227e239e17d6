/*
 * Runnable that reports success by calling the held ResultCallback4 with 0; it is posted to the UI
 * thread.
 */
package app.account;

public final class CallbackSuccessNotifier implements Runnable {
    public final ResultCallback4 callback;
    public CallbackSuccessNotifier(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(0);
    }
}
