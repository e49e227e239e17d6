package app.account;

/**
 * Reports any other notify-list failure as an empty string.
 */
public final class NotifyListErrorCallback implements Runnable {
    public final StringCallback callback;

    public NotifyListErrorCallback(StringCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
