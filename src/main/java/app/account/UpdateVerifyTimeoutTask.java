/*
 * Reports an update-verify socket timeout on the UI thread by passing the callback an empty
 * string.
 */
package app.account;

public final class UpdateVerifyTimeoutTask implements Runnable {

    public final ResultCallback4 callback;

    public UpdateVerifyTimeoutTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
