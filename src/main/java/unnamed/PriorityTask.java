/*
 * Wraps a Callable or Runnable in a FutureTask that can be ordered. Tasks flagged priority come
 * before the rest, and among tasks with the same flag the one created first comes first. Each task
 * takes its index from the shared ResultBus.taskCounter. A failure is logged under the task's name
 * through the owner's logger and then stored.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask<V> extends FutureTask<V> implements Comparable {
    public final long index;
    public final String name;
    public final boolean priority;
    public final ResultBus owner;

    public PriorityTask(ResultBus owner, Callable<V> callable, boolean priority, String name) {
        super(callable);

        this.owner = owner;

        // A null or empty name is rejected here, before the counter is read, so a rejected task
        // takes no index.
        Preconditions.checkNotEmpty(name);
        index = ResultBus.taskCounter.getAndIncrement();
        this.name = name;
        this.priority = priority;
        if (index == Long.MAX_VALUE) owner.getLogger().error.log("Tasks index overflow");
    }

    public PriorityTask(ResultBus owner, Runnable runnable, boolean priority, String name) {
        super(runnable, null);

        this.owner = owner;

        Preconditions.checkNotEmpty(name);
        index = ResultBus.taskCounter.getAndIncrement();
        this.name = name;
        this.priority = priority;
        if (index == Long.MAX_VALUE) owner.getLogger().error.log("Tasks index overflow");
    }

    @Override
    public final int compareTo(Object object) {
        PriorityTask<?> another = (PriorityTask<?>) object;

        if (priority == another.priority) {
            if (index < another.index) return -1;
            if (index > another.index) return 1;
            owner.getLogger().warning.logWithArg("Two tasks share the same index. index", index);

            return 0;
        }

        // Example: a priority task with index 9 compared with a non-priority task with index 2
        // returns -1, so the priority task sorts first even though it was created later.
        return priority ? -1 : 1;
    }

    @Override
    public final void setException(Throwable throwable) {
        owner.getLogger().error.logWithArg(name, throwable);
        super.setException(throwable);
    }
}
