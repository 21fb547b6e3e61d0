/*
 * Forwards task cancellation to a listener through an executor. onComplete ignores tasks that were
 * not canceled, and for canceled ones it checks under lock that listener is still set before
 * posting a CompleteRunnable.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements TaskCallback<TResult> {
   public OnCanceledListener listener;
   public final Object lock;
   public final Executor executor;

   public OnCompleteDispatcher(Executor executor, OnCanceledListener onCompleteListener) {
      this.lock = new Object();
      this.executor = executor;
      this.listener = onCompleteListener;
   }

   @Override
   public final void onComplete(Task<TResult> task) {
      if (task.isCanceled()) {
         // The check is made under lock because listener is not final. The execute call itself
         // runs outside the lock.
         synchronized (this.lock) {
            if (this.listener == null) {
               return;
            }
         }
         this.executor.execute(new CompleteRunnable(this));
      }
   }
}
