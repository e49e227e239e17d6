/*
 * Posted when a delete request hits a SocketTimeoutException. Like the other failures, it passes
 * an empty string.
 */
package app.account;

public final class DeleteTimeoutCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public DeleteTimeoutCallback(ResultCallback4<String> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
