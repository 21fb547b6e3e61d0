package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Hands a successful task's result to the owner's listener, unless the listener was removed.
 */
public final class ListenerRunnable<TResult> implements Runnable {
    public final OnCompleteListenerTask<TResult> owner;
    public final Task<TResult> task;

    public ListenerRunnable(OnCompleteListenerTask<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onSuccess(task.getResult());
            }
        }
    }
}
