/*
 * A Runnable that calls its ResultCallback4 with an empty string, so the callback can be posted to
 * another thread.
 */
package app.account;

public final class ExceptionCallbackRunnable implements Runnable{

    private ResultCallback4 callback;

    public ExceptionCallbackRunnable(ResultCallback4 callback) {
        this.callback = callback;
    }

    public final void run() {
        this.callback.callback("");
    }
}
