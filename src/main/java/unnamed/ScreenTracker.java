package unnamed;

/**
 * Notes when the app came to the foreground, for its host.
 */
public final class ScreenTracker {

    public final DelayedTaskHost host;

    public ScreenTracker(DelayedTaskHost host) {
        this.host = host;
    }

    /** Keeps the time the app came to the foreground and whether the user brought it there. */
    public void record(long time, boolean fromUser) {
        host.checkOnWorkerThread();
        host.getPrefs().lastForegroundTime.set(time);
        host.getLogger().verbose.logWithArgs("App in foreground, time, by user", time, fromUser);
    }
}
