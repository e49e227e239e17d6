/*
 * Runnable that calls NeoUtils.getIP and ignores its result; onInitSuccess runs it on a worker
 * thread.
 */
package app.account;

import com.fenlevo.neosdk.base.NeoUtils;

/**
 * IP 获取任务
 */
public final class IpFetchTask implements Runnable {

    @Override
    public void run() {
        NeoUtils.getIP();
    }
}
