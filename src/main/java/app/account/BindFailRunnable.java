/*
 * Carries a failure code and message to an IBind listener as a Runnable that can be posted. run()
 * forwards them to onFail and does nothing when the listener is null.
 */
package app.account;

import com.fenlevo.neosdk.callback.IBind;

public final class BindFailRunnable implements Runnable {
    public final IBind bind;
    public final int code;
    public final String message;

    public BindFailRunnable(IBind bind, int code, String message) {
        this.bind = bind;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        IBind target = this.bind;
        if (target != null) {
            target.onFail(this.code, this.message);
        }
    }
}
