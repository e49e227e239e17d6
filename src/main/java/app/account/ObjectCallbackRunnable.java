/*
 * Passes the holder's cachedFlow to the callback when run executes. The field is read at that
 * moment, not when the runnable is built.
 */
package app.account;

public final class ObjectCallbackRunnable implements Runnable {
    public final OrderFlowClient holder;
    public final ResultCallback4 callback;

    public ObjectCallbackRunnable(OrderFlowClient holder, ResultCallback4 callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(holder.cachedFlow);
    }
}
