/*
 * Delivers an init failure to the game. When run, it passes the stored code and message to
 * onGameInfoFail on the owning SdkInitState's callback. The callback is read at run time, and
 * nothing happens if it is null.
 */
package app.account;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class InitFailRunnable implements Runnable {
    public final SdkInitState owner;
    public final int errorCode;
    public final String errorMessage;

    public InitFailRunnable(SdkInitState state, int i, String str) {
        this.owner = state;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override
    public final void run() {
        InitCallBack initCallBack = this.owner.callback;
        if (initCallBack != null) {
            initCallBack.onGameInfoFail(this.errorCode, this.errorMessage);
        }
    }
}
