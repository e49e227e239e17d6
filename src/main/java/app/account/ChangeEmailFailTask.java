/*
 * Posted to the UI thread when change-email returns a non-zero code, passing an empty string.
 */
package app.account;

public final class ChangeEmailFailTask implements Runnable {


    public final ResultCallback4 callback;

    public ChangeEmailFailTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
