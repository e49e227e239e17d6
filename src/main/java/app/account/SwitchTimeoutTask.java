/*
 * Runnable that hands an empty string to its ResultCallback4; it is posted when a login-switch
 * change request times out.
 */
package app.account;

/**
 * 开关超时任务 -- Runnable
 */
public final class SwitchTimeoutTask implements Runnable {

    public final ResultCallback4 callback;

    public SwitchTimeoutTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
