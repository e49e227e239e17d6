/*
 * Runnable that reports a non-zero server reply by calling the held ResultCallback4 with -1, the
 * same value timeouts and exceptions send.
 */
package app.account;

public final class FailureNotifier implements Runnable {
    public final ResultCallback4 callback;
    public FailureNotifier(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(-1);
    }
}
