/*
 * Posted to the UI thread when a delete response has a nonzero code. It passes the callback an
 * empty string.
 */
package app.account;

public final class DeleteDoneCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public DeleteDoneCallback(ResultCallback4<String> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
