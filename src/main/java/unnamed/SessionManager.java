package unnamed;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Front of measurement inside the app: its session, settings, user properties and the event
 * interceptor. Calls that touch its state run on the worker thread once it is initialized.
 */
public class SessionManager {

    public final AnalyticsCore analytics;
    public volatile EventInterceptor interceptor;
    /** Set by the owner once the manager may be used. */
    public volatile boolean initialized;

    private final SessionInfo sessionInfo;
    private final MeasurementPrefs settings;
    private final Map<String, Object> userProperties = new HashMap<>();

    public SessionManager(AnalyticsCore analytics, SessionInfo sessionInfo, MeasurementPrefs settings) {
        this.analytics = analytics;
        this.sessionInfo = sessionInfo;
        this.settings = settings;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public MeasurementPrefs settings() {
        return settings;
    }

    public LogSanitizer getLogger() {
        return analytics.getLogger();
    }

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Sets the user property name to value (null removes it). */
    public void update(String origin, String name, Object value, long timestamp) {
        checkOnWorkerThread();
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
        getLogger().verbose.logWithThreeArgs("Setting user property", name, value, origin);
    }
}
