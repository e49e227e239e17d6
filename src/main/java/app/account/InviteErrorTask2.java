/*
 * Captures an invite error code and message so the callback's onError can be delivered later, on
 * whichever thread runs this Runnable.
 */
package app.account;

import com.fenlevo.neosdk.callback.InvitePeopleCallBack;

public final class InviteErrorTask2 implements Runnable {
    public final InvitePeopleCallBack callback;
    public final int errorCode;
    public final String message;
    

    public InviteErrorTask2(InvitePeopleCallBack callBack, int errorCode, String message) {
        this.callback = callBack;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.errorCode, this.message);
    }
}
