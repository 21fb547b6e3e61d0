/*
 * When run, installs an EventInterceptor on a SessionManager after checking that it is on the
 * worker thread and that the manager is initialized.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class EventInterceptorSetter implements Runnable {
   
   public  final SessionManager manager;
   
   public  final EventInterceptor interceptor;

   @Override
    public final void run() {
        final SessionManager manager = this.manager;
        final EventInterceptor interceptor = this.interceptor;
        manager.checkOnWorkerThread();
        manager.checkInitialized();
        // Setting null, or the same instance again, always passes. A different non-null
        // interceptor is accepted only when none is set; otherwise checkState throws
        // IllegalStateException.
        if (interceptor != null
                && interceptor != manager.interceptor) {
            Preconditions.checkState(
                    (manager.interceptor == null), "EventInterceptor already set.");
        }
        manager.interceptor = interceptor;
    }

    public EventInterceptorSetter(final SessionManager manager, final EventInterceptor interceptor) {
        this.manager = manager;
        this.interceptor = interceptor;
    }
    
    
}
