/*
 * Re-enables the owner's refresh view when run, and does nothing if that view is null.
 */
package app.account;

import android.view.View;

public final class EnableButtonRunnable implements Runnable {
    public final UiThreadCallback target;

    public EnableButtonRunnable(UiThreadCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        View layout = this.target.owner.refreshView;
        if (layout != null) {
            layout.setEnabled(true);
        }
    }
}
