/*
 * Runnable that hands an empty string to its ResultCallback4; it is posted on the UI thread when
 * an auth-code check throws a non-timeout exception.
 */
package app.account;

/**
 * 授权异常结果任务 -- Runnable
 */
public final class AuthResultTask implements Runnable {

    public final ResultCallback4 callback;

    public AuthResultTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
