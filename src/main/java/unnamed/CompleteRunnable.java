package unnamed;

/**
 * Tells the dispatcher's listener that the task was canceled, unless the listener was removed.
 */
public final class CompleteRunnable implements Runnable {
    public final OnCompleteDispatcher<?> dispatcher;

    public CompleteRunnable(OnCompleteDispatcher<?> dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onCanceled();
            }
        }
    }
}
