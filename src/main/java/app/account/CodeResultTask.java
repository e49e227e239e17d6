/*
 * Runnable that passes the server's nonzero code and an empty string to its ResultCallback3, so
 * the caller can tell which rejection happened.
 */
package app.account;

/**
 * 验证码结果任务 -- Runnable
 */
public final class CodeResultTask implements Runnable {

    public final ResultCallback3 callback;
    public final int code;

    public CodeResultTask(ResultCallback3 cb, int c) {
        this.callback = cb;
        this.code = c;
    }

    @Override
    public final void run() {
        callback.callback(code, "");
    }
}
