package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Told when a task it was added to completes (see OnCompleteListenerTask, OnCompleteDispatcher).
 */
public interface TaskCallback<TResult> {
    void onComplete(Task<TResult> task);
}
