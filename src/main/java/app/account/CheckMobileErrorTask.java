/*
 * Reports a check-mobile exception to the callback on the UI thread as code -1 with an empty
 * message.
 */
package app.account;

public final class CheckMobileErrorTask implements Runnable {

    public final ResultCallback3 callback;

    public CheckMobileErrorTask(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(-1, "");
    }
}
