package app.account;

/**
 * Posted to the UI thread to deliver the decrypted update response.
 */
public final class UpdateSuccessCallback implements Runnable {
    public final StringCallback callback;
    public final String data;


    public UpdateSuccessCallback(StringCallback callback, String data) {
        super();
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        this.callback.callback(this.data);
    }
}
