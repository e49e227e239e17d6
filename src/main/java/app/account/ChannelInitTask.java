/*
 * Takes the context from its AvailabilityCallback and starts a GoogleAuthorizeTask on a worker
 * thread through ThreadUtil. It passes an InitResultCallback, whose callback body is empty.
 */
package app.account;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ChannelInitTask implements Runnable {

    public final AvailabilityCallback availabilityCallback;

    public ChannelInitTask(AvailabilityCallback callback) {
        availabilityCallback = callback;
    }

    @Override
    public final void run() {
        VerifyLoginSender sender = VerifyLoginSender.getInstance();
        Context context = availabilityCallback.context;
        InitResultCallback resultCallback = new InitResultCallback();
        sender.getClass();
        ThreadUtil.runInSubThread(new GoogleAuthorizeTask(context, resultCallback));
    }
}
