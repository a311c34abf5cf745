/*
 * Runs submitted Runnables one at a time, in submission order, on the single worker thread of a
 * lazily created process-wide instance.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService executor;

    public static BackgroundExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * After shutdown, the next execute replaces the executor with a fresh single-thread one, so
     * the instance stays usable.
     */
    public void execute(Runnable runnable) {
        if (executor.isShutdown())
            executor = Executors.newSingleThreadExecutor();
        executor.execute(runnable);
    }

    private BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();


    }

    /**
     * shutdownNow interrupts the running task and discards queued ones.
     */
    public void shutdown() {
        if (executor.isShutdown())
            return;
        executor.shutdownNow();
    }

    /**
     * The holder defers construction until getInstance first runs, and class initialization makes
     * it happen once.
     */
    private static class InstanceHolder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }
}
