/*
 * Runnable that calls its ResultCallback3 with -1 and an empty string after a request timeout.
 * These are the same values CodeErrorTask sends.
 */
package app.account;

/**
 * 验证码超时任务 -- Runnable
 */
public final class CodeTimeoutTask implements Runnable {

    public final ResultCallback3 callback;

    public CodeTimeoutTask(ResultCallback3 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback(-1, "");
    }
}
