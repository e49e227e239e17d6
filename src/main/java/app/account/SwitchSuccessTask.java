/*
 * Runnable that hands "success" to its ResultCallback4; it is posted after a login-switch change
 * returns code 0.
 */
package app.account;

/**
 * 开关成功任务 -- Runnable
 */
public final class SwitchSuccessTask implements Runnable {

    public final ResultCallback4 callback;

    public SwitchSuccessTask(ResultCallback4 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback("success");
    }
}
