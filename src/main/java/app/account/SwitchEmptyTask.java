/*
 * Runnable that hands an empty string to its ResultCallback4; it is posted when changing a login
 * switch throws a non-timeout exception.
 */
package app.account;

/**
 * 开关异常任务 -- Runnable
 */
public final class SwitchEmptyTask implements Runnable {

    public final ResultCallback4 callback;

    public SwitchEmptyTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
