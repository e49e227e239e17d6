/*
 * Posted when a notify-list request throws anything other than a socket timeout. It passes the
 * callback an empty string.
 */
package app.account;

public final class NotifyListErrorCallback implements Runnable {
    public final ResultCallback4<String> callback;

    public NotifyListErrorCallback(ResultCallback4<String> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
