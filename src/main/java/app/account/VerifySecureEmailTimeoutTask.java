/*
 * Posted to the UI thread after a secure-email verification socket timeout, passing the callback
 * an empty string.
 */
package app.account;

public final class VerifySecureEmailTimeoutTask implements Runnable {


    public final ResultCallback4 callback;

    public VerifySecureEmailTimeoutTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
