package app.account;

/**
 * Reports any other failure as an empty string.
 */
public final class DeviceHistoryError implements Runnable {
    public final ResultCallback2 callback;

    public DeviceHistoryError(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
