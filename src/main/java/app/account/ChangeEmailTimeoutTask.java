/*
 * Posted to the UI thread after a change-email socket timeout, passing the callback an empty
 * string.
 */
package app.account;

public final class ChangeEmailTimeoutTask implements Runnable {


    public final ResultCallback4 callback;

    public ChangeEmailTimeoutTask(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
