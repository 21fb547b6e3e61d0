/*
 * Links a finished task to a continuation that itself returns a task, and reports the final
 * outcome through taskSource. onComplete only schedules a ContinuationTaskRunner on the executor.
 * The success, failure and cancel callbacks each pass their outcome straight to taskSource, which
 * is why this type implements all three listener interfaces as well as OnCompleteListener.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskContinuationRunner<TResult, TContinuationResult> implements OnCompleteListener<TResult>, OnCanceledListener, OnSuccessListener<TContinuationResult>, OnFailureListener {
    public final Executor executor;
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final TaskCompletionSource<TContinuationResult> taskSource;

    public TaskContinuationRunner(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskCompletionSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The task isn't inspected here; the work runs on the executor, not on the calling thread.
        this.executor.execute(new ContinuationTaskRunner(this, task));
    }

    @Override
    public final void onCanceled() {
        this.taskSource.setCancelled();
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.taskSource.setResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        this.taskSource.setException(e);
    }
}
