package app.account;

/**
 * Reports a non-zero delete result code as an empty string.
 */
public final class DeleteDoneCallback implements Runnable {
    public final StringCallback callback;

    public DeleteDoneCallback(StringCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
