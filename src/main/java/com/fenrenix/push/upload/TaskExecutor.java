/*
 * Hands every task to one shared cached thread pool, which reuses idle threads and starts a new
 * one whenever none is free.
 */
package com.fenrenix.push.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the SDK's background work (start-up checks, uploads, local pushes) off the caller's thread.
 */
public final class TaskExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "mpush-task-" + COUNT.incrementAndGet());
            // Daemon threads do not keep the JVM from exiting while tasks are pending.
            t.setDaemon(true);
            return t;
        }
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
