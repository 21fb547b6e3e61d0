package unnamed;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Core of measurement in the app: its context, log, configuration, worker and stores.
 * ensureInitialized readies it once; the calls on its state then run on its worker.
 */
public class AnalyticsCore implements TaskExecutor {

    public final Context context;
    public final AnalyticsConfig config;
    public final Clock clock = DefaultClock.getInstance();
    private final LogSanitizer logger;
    private final MeasurementWorker scheduler = new MeasurementWorker();
    private final Store store = new Store();
    private final EventStore workload = new EventStore();
    private final AnalyticsBundles screenTracker = new AnalyticsBundles(workload);
    private final Set<String> apps = new HashSet<>();
    private final Map<String, SessionInfo> sessions = new HashMap<>();
    /** Consent each app gave, by app id; an app not in it has not set any. */
    public final Map<String, ConsentStorage> consents = new HashMap<>();
    private volatile boolean initialized;
    private MeasurementPrefs prefs;
    /** False once the app turned measurement off. */
    public volatile boolean measurementEnabled = true;
    /** Components made for this core, and how many of them are initialized. */
    public int createdCount;
    public int initializedCount;

    public AnalyticsCore(Context context, LogSanitizer logger, AnalyticsConfig config) {
        this.context = context;
        this.logger = logger;
        this.config = config;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** The screens the app shows. */
    public AnalyticsBundles getScreenTracker() {
        return screenTracker;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public LogSanitizer getLogger() {
        return logger;
    }

    public MeasurementWorker getScheduler() {
        return scheduler;
    }

    public Store getStore() {
        return store;
    }

    public AnalyticsConfig getSettings() {
        return config;
    }

    public EventStore getWorkload() {
        return workload;
    }

    public synchronized MeasurementPrefs getPrefs() {
        if (prefs == null) {
            prefs = new MeasurementPrefs(context);
        }
        return prefs;
    }

    public boolean isDisabled() {
        return !measurementEnabled;
    }

    public synchronized void ensureInitialized() {
        initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public ConsentStorage getConsentStorage(String appId) {
        synchronized (consents) {
            ConsentStorage consent = consents.get(appId);
            return consent == null ? ConsentStorage.NOT_SET : consent;
        }
    }

    public void setConsentStorage(String appId, ConsentStorage consent) {
        synchronized (consents) {
            consents.put(appId, consent);
        }
        logger.verbose.logWithArgs("Setting consent, package, consent", appId, consent.analyticsStorage);
    }

    /** The session of the calling app, made on first use. */
    public SessionInfo getSessionFor(InstanceIdRequest request) {
        synchronized (sessions) {
            SessionInfo session = sessions.get(request.appId);
            if (session == null) {
                session = new SessionInfo(request.appId);
                sessions.put(request.appId, session);
            }
            return session;
        }
    }

    /** Takes in the calling app, so the core knows it from now on. */
    public void process(InstanceIdRequest request) {
        synchronized (apps) {
            apps.add(request.appId);
        }
        logger.verbose.logWithArg("Processing request. appId", LogSanitizer.sanitize(request.appId));
    }
}
