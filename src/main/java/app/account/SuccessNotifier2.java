/*
 * Runnable that calls onSuccessed on the given ShareHelper's shareCallBack when run.
 */
package app.account;

public final class SuccessNotifier2 implements Runnable {
    public final ShareHelper task;

    public SuccessNotifier2(ShareHelper task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.shareCallBack.onSuccessed();
    }
}
