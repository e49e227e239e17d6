package app.account;

/**
 * Reports a notify-list timeout as an empty string.
 */
public final class NotifyListTimeoutCallback implements Runnable {
    public final StringCallback callback;

    public NotifyListTimeoutCallback(StringCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
