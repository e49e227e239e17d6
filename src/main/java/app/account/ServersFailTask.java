/*
 * Holds a server-list failure code and message. When run, it passes both unchanged to the
 * callback's onMyServersListFail, so the report can be handed to anything that executes Runnables.
 */
package app.account;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServersFailTask implements Runnable {
    // 回调接口和错误信息
    public final ServersCallBack callback;
    public final int code;
    public final String message;

    public ServersFailTask(ServersCallBack myServersCallBack, int code, String message) {
        this.callback = myServersCallBack;
        this.code = code;
        this.message = message;
    }

    // 执行回调失败逻辑
    @Override
    public void run() {
        callback.onMyServersListFail(code, message);
    }
}
