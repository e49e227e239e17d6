package app.account;

/**
 * Delivers the decrypted status payload. It is built off the UI thread and run on it.
 */
public final class StatusSuccessCallback implements Runnable {
    public final ResponseCallback callback;
    public final String result;
    public StatusSuccessCallback(ResponseCallback cb, String result) {
        this.callback = cb;
        this.result = result;
    }
    @Override
    public final void run() { this.callback.callback(this.result); }
}
