/*
 * Runnable that calls its ResultCallback3 with -1 and an empty string; it is posted when sending a
 * verify code throws a non-timeout exception.
 */
package app.account;

/**
 * 验证码错误任务 -- Runnable
 */
public final class CodeErrorTask implements Runnable {

    public final ResultCallback3 callback;

    public CodeErrorTask(ResultCallback3 cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        callback.callback(-1, "");
    }
}
