/*
 * Posted to the UI thread when secure-email verification returns code 0, passing the literal
 * "success" to the callback.
 */
package app.account;

public final class VerifySecureEmailSuccessTask implements Runnable {


    public final ResultCallback4 callback;

    public VerifySecureEmailSuccessTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("success");
    }
}
