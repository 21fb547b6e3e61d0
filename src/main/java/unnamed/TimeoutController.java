/*
 * Cancels a pending timeout on the worker thread. Each of two config flags enables one step on its
 * own: removing the stored task from the main handler, and clearing the backgrounded preference.
 */
package unnamed;

public final class TimeoutController {
    public final DelayedTaskHost host;
    public DelayedTask timeoutRunnable;

    public TimeoutController(DelayedTaskHost appMetaData) {
        host = appMetaData;
    }

    public final void cancelTimeout() {
        host.checkOnWorkerThread();
        if (host.owner.config.isEnabled(AnalyticsFlags.REMOVE_TIMEOUT_CALLBACK)) {
            DelayedTask runnable = timeoutRunnable;
            if (runnable != null) {
                host.mainHandler.removeCallbacks(runnable);
            }
        }
        if (host.owner.config.isEnabled(AnalyticsFlags.RESET_FLAG_ON_CANCEL)) {
            host.getPrefs().backgrounded.set(false);
        }
    }
}
