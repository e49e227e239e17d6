/*
 * Reports a non-zero update-verify response code on the UI thread by passing the callback an empty
 * string.
 */
package app.account;

public final class UpdateVerifyEmptyTask implements Runnable {


    public final ResultCallback4 callback;

    public UpdateVerifyEmptyTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
