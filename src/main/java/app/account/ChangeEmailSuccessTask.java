/*
 * Posted to the UI thread when change-email returns code 0, passing the literal "success" to the
 * callback.
 */
package app.account;

public final class ChangeEmailSuccessTask implements Runnable {


    public final ResultCallback4 callback;

    public ChangeEmailSuccessTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("success");
    }
}
