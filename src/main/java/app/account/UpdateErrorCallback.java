package app.account;

/**
 * Reports any other update failure as an empty string.
 */
public final class UpdateErrorCallback implements Runnable {
    public final StringCallback callback;

    public UpdateErrorCallback(StringCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
