package app.account;

/**
 * Posted to the UI thread to deliver the decrypted notify-list response.
 */
public final class NotifyListSuccessCallback implements Runnable {
    public final StringCallback callback;
    public final String data;


    public NotifyListSuccessCallback(StringCallback callback, String data) {
        super();
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        this.callback.callback(this.data);
    }
}
