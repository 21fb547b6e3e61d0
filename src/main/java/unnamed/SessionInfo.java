package unnamed;

/**
 * Who the measurement session is for: the app id, known once the app is set up, and the app
 * instance id made for it.
 */
public final class SessionInfo {

    public volatile String sessionId;
    private String appInstanceId;

    public SessionInfo(String sessionId) {
        this.sessionId = sessionId;
    }

    public void ensureInitialized() {
        if (sessionId == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The app instance id, made at random on first use. */
    public synchronized String fetchAppInstanceId() {
        if (appInstanceId == null) {
            appInstanceId = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        return appInstanceId;
    }
}
