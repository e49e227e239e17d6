/*
 * Reports a rejected mobile check on the UI thread, passing the server's non-zero code with an
 * empty message.
 */
package app.account;

public final class CheckMobileFailTask implements Runnable {


    public final ResultCallback3 callback;
    public final int code;

    public CheckMobileFailTask(ResultCallback3 callback, int code) {
        this.callback = callback;
        this.code = code;
    }


    @Override
    public final void run() {
        callback.callback(code, "");
    }
}
