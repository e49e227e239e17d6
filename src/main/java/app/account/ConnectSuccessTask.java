/*
 * Wraps a ServersCallBack so that its connect-success notification can be posted as a Runnable,
 * for example to the UI thread.
 */
package app.account;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ConnectSuccessTask implements Runnable {
    public final ServersCallBack callback;

    public ConnectSuccessTask(ServersCallBack b) {
        this.callback = b;
    }

    @Override
    public final void run() {
        this.callback.onConnectServerSucess();
    }
}
