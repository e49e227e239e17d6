/*
 * Reports a non-zero role-list response code on the UI thread by passing the callback an empty
 * string.
 */
package app.account;

public final class RoleListEmptyTask implements Runnable {

    public final ResultCallback4 callback;


    public RoleListEmptyTask(ResultCallback4 callback) {
        this.callback = callback;
    }


    @Override
    public final void run() {
        callback.callback("");
    }
}
