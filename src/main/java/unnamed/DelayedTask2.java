/*
 * Subclasses supply run(). schedule(delay) removes any pending post and posts again on a
 * main-looper Handler shared by every instance, and cancel() removes the pending post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run once on the main thread after a delay; scheduling it again replaces the pending run.
 */
public abstract class DelayedTask2 implements Runnable {

    private static volatile Handler handler;

    public final TaskExecutor executor;
    /**
     * One fixed Runnable per instance is both posted and removed, so removeCallbacks matches the
     * pending post.
     */
    private final Runnable runner = new Runnable() {
        @Override
        public void run() {
            DelayedTask2.this.run();
        }
    };

    public DelayedTask2(TaskExecutor executor) {
        this.executor = executor;
    }

    private static Handler handler() {
        // Double-checked creation: volatile lets the unlocked read see a fully built Handler, and
        // the lock makes sure only one is created.
        if (handler == null) {
            synchronized (DelayedTask2.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public final void schedule(long delayMs) {
        cancel();
        // Negative delays become 0, e.g. -50 runs as soon as the main looper gets to it.
        handler().postDelayed(runner, Math.max(0, delayMs));
    }

    public final void cancel() {
        handler().removeCallbacks(runner);
    }
}
