/*
 * Runs a continuation on a finished Task and ties the result to the owner's task source. Any
 * exception from the continuation fails the source, and a RuntimeExecutionException is replaced by
 * its cause when that cause is an Exception. A null result fails the source with a
 * NullPointerException. Otherwise the owner is registered as the success, failure and cancel
 * listener on the returned task, and IMMEDIATE runs those callbacks on the completing thread.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationTaskRunner implements Runnable {
    /** Runs a listener on the thread that completes the task. */
    public static final Executor IMMEDIATE = Runnable::run;

    public final TaskContinuationRunner owner;
    public final Task task;

    public ContinuationTaskRunner(TaskContinuationRunner owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task then;
        try {
            then = (Task) this.owner.continuation.then(this.task);
        } catch (RuntimeExecutionException e) {
            // A cause that is not an Exception, such as an Error or no cause at all, falls through
            // and the wrapper itself is reported.
            if (e.getCause() instanceof Exception) {
                this.owner.taskSource.setException((Exception) e.getCause());
                return;
            }
            this.owner.taskSource.setException(e);
            return;
        } catch (Exception e) {
            this.owner.taskSource.setException(e);
            return;
        }
        if (then == null) {
            TaskContinuationRunner owner = this.owner;
            NullPointerException nullPointerException = new NullPointerException("Continuation returned null");
            owner.taskSource.setException(nullPointerException);
            return;
        }
        then.addOnSuccessListener(IMMEDIATE, this.owner);
        then.addOnFailureListener(IMMEDIATE, this.owner);
        then.addOnCanceledListener(IMMEDIATE, this.owner);
    }
}
