/*
 * Posted to the UI thread when secure-email verification returns a non-zero code, passing an empty
 * string.
 */
package app.account;

public final class VerifySecureEmailFailTask implements Runnable {


    public final ResultCallback4 callback;

    public VerifySecureEmailFailTask(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
