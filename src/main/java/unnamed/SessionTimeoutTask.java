/*
 * When run, stores the captured timeout in milliseconds into the owner's session timeout setting,
 * then logs the same value at verbose level.
 */
package unnamed;

public final class SessionTimeoutTask implements Runnable {
        public final SessionManager owner;
        public final long timeoutMs;

        public SessionTimeoutTask(SessionManager owner, long timeoutMs) {
            this.owner = owner;
            this.timeoutMs = timeoutMs;
        }
        @Override
        public final void run() {
            this.owner.settings().sessionTimeout.set(this.timeoutMs);
            this.owner.getLogger().verbose.logWithArg("Session timeout duration set", this.timeoutMs);
        }
    }
