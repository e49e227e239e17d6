/*
 * Runnable that reports an exception by calling the held ResultCallback4 with -1, the same code
 * failures and timeouts send.
 */
package app.account;

public final class ExceptionNotifier implements Runnable {
    public final ResultCallback4 callback;
    public ExceptionNotifier(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(-1);
    }
}
