package unnamed;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements OnFailureListener<TResult> {
   public OnCompleteListener listener;
   public final Object lock;
   public final Executor executor;

   public OnCompleteDispatcher(Executor executor, OnCompleteListener onCompleteListener) {
      this.lock = new Object();
      this.executor = executor;
      this.listener = onCompleteListener;
   }

   @Override
   public final void onComplete(Task task) {
      // The listener check holds lock, but execute is called after the lock is released, so the
      // executor is never entered while it is held.
      if (((TaskCompletionSource) task).d) {
         synchronized (this.lock) {
            if (this.listener == null) {
               return;
            }
         }
         this.executor.execute(new CompleteRunnable(this));
      }
   }
}
