/*
 * Runnable that hands "success" to its ResultCallback4; it is posted on the UI thread after the
 * auth-code check returns code 0.
 */
package app.account;

/**
 * 授权成功任务 -- Runnable
 */
public final class AuthSuccessTask implements Runnable {

    public final ResultCallback4 callback;

    public AuthSuccessTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("success");
    }
}
