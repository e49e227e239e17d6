/*
 * Holds a callback and a JSON string so that the my-servers-list success notification can be
 * posted as a Runnable and delivered later on another thread.
 */
package app.account;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class MyServersListTask implements Runnable {
    public final ServersCallBack callback;
    public final String json;

    public MyServersListTask(ServersCallBack b, String json) {
        this.callback = b;
        this.json = json;
    }

    @Override
    public final void run() {
        this.callback.onMyServersListSucess(this.json);
    }
}
