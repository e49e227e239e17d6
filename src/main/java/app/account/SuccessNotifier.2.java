package app.account;

/**
 * Reports success to the callback as 0.
 */
public final class SuccessNotifier implements Runnable {
    public final ResultCallback callback;
    public SuccessNotifier(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(0);
    }
}
