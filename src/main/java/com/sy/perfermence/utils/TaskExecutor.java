package com.sy.perfermence.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One worker thread, so requests and reports leave in the order they were queued. */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * Tasks are never run in parallel. A slow request delays everything queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
