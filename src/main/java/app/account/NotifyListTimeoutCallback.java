/*
 * Posted when a notify-list request hits a SocketTimeoutException. Like the other failures, it
 * passes an empty string.
 */
package app.account;

public final class NotifyListTimeoutCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public NotifyListTimeoutCallback(ResultCallback4<String> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
