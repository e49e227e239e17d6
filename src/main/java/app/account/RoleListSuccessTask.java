/*
 * Hands the decrypted role-list response string to the callback on the UI thread, unchanged from
 * when it was stored at construction.
 */
package app.account;

public final class RoleListSuccessTask implements Runnable {

    public final ResultCallback4 callback;
    public final String result;

    public RoleListSuccessTask(ResultCallback4 callback, String result) {
        this.callback = callback;
        this.result = result;
    }


    @Override
    public final void run() {
        callback.callback(result);
    }
}
