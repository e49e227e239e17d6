/*
 * Hands the decrypted update-verify response string to the callback on the UI thread, unchanged
 * from when it was stored at construction.
 */
package app.account;

public final class UpdateVerifySuccessTask implements Runnable {

    public final ResultCallback4 callback;
    public final String result;

    public UpdateVerifySuccessTask(ResultCallback4 callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.callback(result);
    }
}
