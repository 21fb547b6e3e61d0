package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;

/**
 * A task source that can also end its task as canceled (see TaskContinuationRunner.onCanceled).
 */
public class TaskCompletionSource<TResult> extends com.google.android.gms.tasks.TaskCompletionSource<TResult> {
    private final CancellationTokenSource cancellation;

    public TaskCompletionSource() {
        this(new CancellationTokenSource());
    }

    private TaskCompletionSource(CancellationTokenSource cancellation) {
        super(cancellation.getToken());
        this.cancellation = cancellation;
    }

    /**
     * Ends the task as canceled, unless it is already complete. The cancel is delivered on the main
     * thread, so the task shows it once the main looper has run.
     */
    public void setCancelled() {
        cancellation.cancel();
    }
}
