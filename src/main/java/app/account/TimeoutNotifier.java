/*
 * Runnable that reports a socket timeout by calling the held ResultCallback4 with -1, the same
 * code failures send.
 */
package app.account;

public final class  TimeoutNotifier implements Runnable {
    public final ResultCallback4 callback;
    public  TimeoutNotifier(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(-1);
    }
}
