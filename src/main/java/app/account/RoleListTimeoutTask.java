/*
 * Reports a role-list socket timeout on the UI thread by passing the callback an empty string.
 */
package app.account;

public final class RoleListTimeoutTask implements Runnable {


    public final ResultCallback4 callback;

    public RoleListTimeoutTask(ResultCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
