/*
 * Process-wide holder of three executors, reached through the eagerly built singleton from
 * getInstance: a cached pool for general tasks, a five-thread fixed pool for downloads and a
 * single-worker queue for UDP work.
 */
package com.fenlevo.neosdk.base.baseutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static final ThreadPoolManager manager = new ThreadPoolManager();
    private ExecutorService service = Executors.newCachedThreadPool();
    /**
     * At most five downloads run at once; further tasks wait in the pool's unbounded queue.
     */
    private ExecutorService downloadServices = Executors.newFixedThreadPool(5);
    private ExecutorService udpServices =  Executors.newSingleThreadExecutor();

    private ThreadPoolManager() {
        // single worker with a bounded queue; extra tasks are rejected
        udpServices=  new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(127),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }


    public static ThreadPoolManager getInstance() {
        return manager;
    }

    public void addDownloadTask(Runnable runnable) {
        downloadServices.execute(runnable);
    }

    public void addTask(Runnable r) {
        service.execute(r);
    }

    /**
     * With one task running and 127 queued, the next submission throws RejectedExecutionException
     * to the caller.
     */
    public void addUdpTask(Runnable r){
        udpServices.execute(r);
    }
}
