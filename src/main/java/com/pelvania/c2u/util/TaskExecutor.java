/*
 * Runs background work on two single-thread executors created when the class loads: a scheduled
 * one for immediate and delayed tasks, and a plain one for executeSingle. With one thread each,
 * tasks on the same executor never run at the same time. After shutdown the fields are null, and
 * the next call creates a fresh executor.
 */
package com.pelvania.c2u.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {
    static ScheduledExecutorService scheduledExecutor;
    static ExecutorService          executor;

    static {
        initScheduledExecutor();
        initExecutor();
    }

    private synchronized static void initScheduledExecutor() {
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    private synchronized static void initExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public synchronized static void execute(Runnable runnable) {
        if (scheduledExecutor == null)
            initScheduledExecutor();
        scheduledExecutor.execute(runnable);
    }

    public synchronized static void scheduleDelayed(Runnable runnable, long delay) {
        if (scheduledExecutor == null)
            initScheduledExecutor();
        // The delay argument is in milliseconds.
        scheduledExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public synchronized static void executeSingle(Runnable runnable) {
        if (executor == null)
            initExecutor();
        executor.execute(runnable);
    }

    /**
     * shutdown() still runs tasks that are already queued; nulling the fields lets later calls
     * start new executors instead of having their tasks rejected.
     */
    public synchronized static void shutdown() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
