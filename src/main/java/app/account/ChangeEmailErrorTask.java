/*
 * Posted to the UI thread after a change-email exception, passing the callback an empty string.
 */
package app.account;

public final class ChangeEmailErrorTask implements Runnable {
    public final ResultCallback4 callback;

    public ChangeEmailErrorTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
