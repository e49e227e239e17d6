/*
 * Runnable that delivers an empty string to the callback; the device history loader posts it after
 * a SocketTimeoutException.
 */
package app.account;

public final class DeviceHistoryTimeout implements Runnable {
    public final ResultCallback4 callback;

    public DeviceHistoryTimeout(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
