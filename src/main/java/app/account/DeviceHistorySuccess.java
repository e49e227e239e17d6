/*
 * Runnable that delivers the decrypted device history string to the callback; the loader posts it
 * on the UI thread once the response code is 0.
 */
package app.account;

public final class DeviceHistorySuccess implements Runnable {
    public final ResultCallback4 callback;
    public final String         result;

    public DeviceHistorySuccess(ResultCallback4 callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.callback(result);
    }
}
