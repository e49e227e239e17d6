/*
 * Posts a server-list result as a Runnable; the JSONObject is turned into a string by toString()
 * only when run() executes, not when the task is created.
 */
package app.account;

import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class ServersListSuccessTask implements Runnable {
    public final ServersCallBack callback;
    public final JSONObject object;

    public ServersListSuccessTask(ServersCallBack b, JSONObject r) {
        this.callback = b;
        this.object = r;
    }

    @Override
    public final void run() {
        this.callback.onServersListSuccess(this.object.toString());
    }
}
