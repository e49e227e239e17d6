/*
 * Runnable that, when run, finishes the Activity held in the navigator's activity field.
 */
package app.account;

public final class FinishActivityTask implements Runnable {
    public final DelAccountNavigator activity;

    public FinishActivityTask(DelAccountNavigator navigator) {
        this.activity = navigator;
    }

    public final void run() {
        this.activity.activity.finish();
    }
}
