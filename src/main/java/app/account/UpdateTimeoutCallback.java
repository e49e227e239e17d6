/*
 * Posted when an update request hits a SocketTimeoutException. Like the other failures, it passes
 * an empty string.
 */
package app.account;

public final class UpdateTimeoutCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public UpdateTimeoutCallback(ResultCallback4<String> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
