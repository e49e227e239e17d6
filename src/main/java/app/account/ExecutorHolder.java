/*
 * Shares one cached thread pool; its factory names each new thread with a fixed prefix followed by
 * the next threadCount value, starting from 1.
 */
package app.account;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ExecutorHolder {
    public static int threadCount;

    public final static ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, StringBuilders.newBuilder("AmazonAuthorzationLibrary#").append(++threadCount).toString());
        }
    });
}
