/*
 * Runnable that hands an empty string to its ResultCallback4; it is posted on the UI thread when
 * the server rejects an auth code.
 */
package app.account;

/**
 * 授权失败任务 -- Runnable
 */
public final class AuthFailTask implements Runnable {

    public final ResultCallback4 callback;

    public AuthFailTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
