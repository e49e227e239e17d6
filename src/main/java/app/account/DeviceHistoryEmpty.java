/*
 * Runnable that hands an empty string to the callback; the device history loader posts it to the
 * UI thread when the server replies with a non-zero code.
 */
package app.account;

public final class DeviceHistoryEmpty implements Runnable {
    public final ResultCallback4 callback;

    public DeviceHistoryEmpty(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
