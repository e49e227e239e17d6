/*
 * Captures a callback together with an error code and message, so that a server-list failure can
 * be posted as a Runnable and reported later on the UI thread.
 */
package app.account;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServersListFailTask implements Runnable {
    public final ServersCallBack callback;
    public final int code;
    public final String message;

    public ServersListFailTask(ServersCallBack b, int code, String msg) {
        this.callback = b;
        this.code = code;
        this.message = msg;
    }

    @Override
    public final void run() {
        this.callback.onServersListFail(this.code, this.message);
    }

}
