/*
 * Runs submitted tasks one at a time on a single thread, and lets code check that it is running on
 * that thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one thread measurement work runs on, in the order it was handed in.
 */
public final class MeasurementWorker {

    private volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread worker = new Thread(runnable, "Measurement Worker");
            // The factory records the thread it makes so checkOnWorkerThread can compare against
            // it; before the first execute no thread exists, so every check throws.
            thread = worker;
            return worker;
        }
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
