/*
 * Runnable that hands an empty string to its ResultCallback4; it is posted on the UI thread when
 * the auth-code request times out.
 */
package app.account;

/**
 * 授权超时任务 -- Runnable
 */
public final class AuthTimeoutTask implements Runnable {

    public final ResultCallback4 callback;

    public AuthTimeoutTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
