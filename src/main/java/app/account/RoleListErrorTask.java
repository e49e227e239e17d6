/*
 * Reports a role-list exception other than a timeout on the UI thread by passing an empty string.
 */
package app.account;

public final class RoleListErrorTask implements Runnable {

    public final ResultCallback4 callback;

    public RoleListErrorTask(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
