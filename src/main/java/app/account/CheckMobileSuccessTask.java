/*
 * Reports a successful mobile check on the UI thread, passing the stored code, which is 0 from
 * requestCheckMobileCode, with "success".
 */
package app.account;

public final class CheckMobileSuccessTask implements Runnable {


    public final ResultCallback3 callback;
    public final int code;

    public CheckMobileSuccessTask(ResultCallback3 callback, int code) {
        this.callback = callback;
        this.code = code;
    }


    @Override
    public final void run() {
        callback.callback(code, "success");
    }
}
