package app.account;

/**
 * Reports a non-zero update result code as an empty string.
 */
public final class UpdateDoneCallback implements Runnable {
    public final StringCallback callback;

    public UpdateDoneCallback(StringCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
