/*
 * Delivers the decrypted data of a successful update response to the callback when run on the UI
 * thread.
 */
package app.account;

public final class UpdateSuccessCallback implements Runnable {
    public final ResultCallback4<String> callback;
    public final String data;


    public UpdateSuccessCallback(ResultCallback4<String> callback, String data) {
        super();
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        this.callback.callback(this.data);
    }
}
