/*
 * Reports a check-mobile socket timeout on the UI thread as code -1 with an empty message.
 */
package app.account;

public final class CheckMobileTimeoutTask implements Runnable {

    public final ResultCallback3 callback;

    public CheckMobileTimeoutTask(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(-1, "");
    }
}
