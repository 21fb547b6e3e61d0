/*
 * Forwards a successful task to a success listener on the given executor. Failed or cancelled
 * tasks are ignored, as are tasks that complete after the listener has been set to null.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class OnCompleteListenerTask<TResult> implements TaskCallback<TResult> {
    public OnSuccessListener<? super TResult> listener;
    public final Executor executor;
    public final Object lock = new Object();

    public OnCompleteListenerTask(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            // The lock covers only the null check; the runnable is posted outside it, so the
            // executor call never runs while the lock is held.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new ListenerRunnable(this, task));
        }
    }
}
