/*
 * Posted to the UI thread after a secure-email verification exception, passing the callback an
 * empty string.
 */
package app.account;

public final class VerifySecureEmailErrorTask implements Runnable {
    public final ResultCallback4 callback;

    public VerifySecureEmailErrorTask(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
