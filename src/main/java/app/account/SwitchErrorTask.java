/*
 * Runnable that hands an empty string to its ResultCallback4; it is posted when the server rejects
 * a login-switch change.
 */
package app.account;

/**
 * 开关错误任务 -- Runnable
 */
public final class SwitchErrorTask implements Runnable {

    public final ResultCallback4 callback;

    public SwitchErrorTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
