/*
 * Defers a call to owner.callback until something calls run. It passes the int position captured
 * at construction.
 */
package app.account;

public final class IntCallbackRunnable implements Runnable {
    public final OtpAvailableCallback owner;
    public final int position;

    public IntCallbackRunnable(OtpAvailableCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.callback.callback(this.position);
    }
}
