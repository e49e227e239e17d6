/*
 * Runnable that passes its code and "success" to its ResultCallback3; the code is always 0 when
 * VerifyCodeRequester posts this task.
 */
package app.account;

/**
 * 验证码成功任务 -- Runnable
 */
public final class CodeSuccessTask implements Runnable {

    public final ResultCallback3 callback;
    public final int code;

    public CodeSuccessTask(ResultCallback3 cb, int c) {
        this.callback = cb;
        this.code = c;
    }

    @Override
    public final void run() {
        callback.callback(code, "success");
    }
}
