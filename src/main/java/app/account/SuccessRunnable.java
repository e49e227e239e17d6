/*
 * Runnable that calls onSuccess on the callback reached through the holder's outer object, so the
 * success call can be posted to run later.
 */
package app.account;

public final class SuccessRunnable implements Runnable {
    public final SuccessHolder holder;

    public SuccessRunnable(SuccessHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.outer.callback.onSuccess();
    }
}
