/*
 * Wraps a callback with a result code and message as a Runnable, logging the message and then
 * calling the callback on whichever thread runs it.
 */
package com.fenlevo.neosdk.base.http;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;

public final class CallbackRunnable implements Runnable {

    private final LVCallback callback;
    private final int code;
    private final String message;

    public CallbackRunnable(LVCallback callback, int code, String message) {
        this.message = message;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        NeoLog.i("call", "do callback str:", this.message);
        callback.call(code, message);

    }
}
