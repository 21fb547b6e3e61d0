/*
 * Runnable that initializes the current session, reads the config value for its session id with
 * the default flags, and stores it in a shared AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultFetcher implements Runnable {
    public final AtomicReference resultRef;
    public final SessionManager source;

    public ResultFetcher(SessionManager sessionManager, AtomicReference atomicReference) {
        this.source = sessionManager;
        this.resultRef = atomicReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.resultRef) {
            try {
                SessionInfo sessionInfo = this.source.getSessionInfo();
                sessionInfo.ensureInitialized();
                this.resultRef.set(this.source.analytics.config.get(sessionInfo.sessionId, AnalyticsFlags.DEFAULT_FLAGS));
            } finally {
                // Runs in finally so a thread waiting on the reference wakes even if the lookup
                // throws; the synchronized block supplies the monitor that notify requires.
                this.resultRef.notify();
            }
        }
    }
}
