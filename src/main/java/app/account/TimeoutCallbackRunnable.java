/*
 * A Runnable that calls its ResultCallback4 with an empty string when run on the thread it is
 * posted to.
 */
package app.account;

public final class TimeoutCallbackRunnable implements Runnable{

    private ResultCallback4 callback;

    public TimeoutCallbackRunnable(ResultCallback4 callback) {
        this.callback = callback;
    }

    public final void run() {
        this.callback.callback("");
    }
}
