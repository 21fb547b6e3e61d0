/*
 * Runs a callable on a background pool as soon as the task is built, and stores either its single
 * result or the thrown error wrapped as a result. Storing it posts a LottieResultRunnable for this
 * task to the main thread. Listeners added after a result exists are called at once on the
 * caller's thread. All listeners are kept in insertion-ordered sets.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncResultTask<T> {
    /**
     * Every task shares this pool, which creates threads as needed and reuses idle ones.
     */
    public static Executor executor = Executors.newCachedThreadPool();

    public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>(1);

    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public volatile LottieResult<T> result = null;

    public class ResultFutureTask extends FutureTask<LottieResult<T>> {

        public ResultFutureTask(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task stores no result, so setResult is never reached and nothing is
            // posted.
            if (isCancelled()) {
                return;
            }

            try {
                setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                // An error thrown by get() becomes a result that carries the exception instead of
                // a value.
                setResult(new LottieResult<>(e));
            }
        }
    }

    public AsyncResultTask(Callable<LottieResult<T>> callable) {
        // Work starts here, before any listener can be added, so both add methods check for a
        // result that is already stored.
        executor.execute(new ResultFutureTask(callable));
    }

    /**
     * Synchronized with addSuccessListener. If the stored result already holds an exception, the
     * listener is called at once and is still kept in the set.
     */
    public synchronized AsyncResultTask<T> addFailureListener(LottieListener<Throwable> listener) {
        //noinspection ConstantConditions
        if (result != null && result.getException() != null) {
            //noinspection ConstantConditions
            listener.onResult(result.getException());
        }
        failureListeners.add(listener);
        return this;
    }

    public synchronized AsyncResultTask<T> addSuccessListener(LottieListener<T> listener) {
        //noinspection ConstantConditions
        if (result != null && result.getValue() != null) {
            //noinspection ConstantConditions
            listener.onResult(result.getValue());
        }

        successListeners.add(listener);
        return this;
    }

    public final void setResult(LottieResult<T> result) {
        // A second call throws IllegalStateException. FutureTask calls done() once, so the path
        // through done() sets the result only once.
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;
        mainThreadHandler.post(new LottieResultRunnable(this));
    }
}
