/*
 * Runnable that passes a stored error code and message to an InviteCallBack's onError when run.
 * This lets the error report be posted to run on another thread.
 */
package app.account;

import com.fenlevo.neosdk.callback.InviteCallBack;

/**
 * Error task - reports error to InviteCallBack.
 *
 * 错误任务 - 将错误报告给InviteCallBack。
 */
public final class InviteErrorTask implements Runnable {
    public final InviteCallBack callback;
    public final int errorCode;
    public final String errorMessage;

    public InviteErrorTask(InviteCallBack callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.onError(errorCode, errorMessage);
    }
}
