/*
 * Reports an update-verify exception other than a timeout on the UI thread by passing an empty
 * string.
 */
package app.account;

public final class UpdateVerifyErrorTask implements Runnable {

    public final ResultCallback4 callback;

    public UpdateVerifyErrorTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
