/*
 * Runnable that hands an empty string to the callback; the device history loader posts it to the
 * UI thread when the request throws anything other than a timeout.
 */
package app.account;

public final class DeviceHistoryError implements Runnable {
    public final ResultCallback4 callback;

    public DeviceHistoryError(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
