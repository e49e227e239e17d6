package app.account;

/**
 * Reports any other delete failure as an empty string.
 */
public final class DeleteErrorCallback implements Runnable {
    public final StringCallback callback;

    public DeleteErrorCallback(StringCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
