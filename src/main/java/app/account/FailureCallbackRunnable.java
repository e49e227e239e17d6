package app.account;

/**
 * Reports a failed request as an empty result; the callback must not be null.
 */
public final class FailureCallbackRunnable implements Runnable{

    private ResultCallback4 callback;

    public FailureCallbackRunnable(ResultCallback4 callback) {
        this.callback = callback;
    }

    public final void run() {
        this.callback.callback("");
    }
}
