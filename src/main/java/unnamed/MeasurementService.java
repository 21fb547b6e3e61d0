package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Client side of the measurement service: holds the bound EventSender (null while not
 * connected), the records kept meanwhile and the time of the last successful call.
 */
public class MeasurementService {

    public final Context context;
    public volatile EventSender eventSender;
    public volatile long lastActivityMillis;
    /** Set by the owner once the service may be used. */
    public volatile boolean initialized;

    private final LogSanitizer logger;
    private final LocalEventStore localStore = new LocalEventStore();
    private final BundleResultSender dispatcher;

    public MeasurementService(Context context, LogSanitizer logger) {
        this.context = context;
        this.logger = logger;
        this.dispatcher = new BundleResultSender(logger);
    }

    public LogSanitizer getLogger() {
        return logger;
    }

    public LocalEventStore getLocalStore() {
        return localStore;
    }

    public BundleResultSender dispatcher() {
        return dispatcher;
    }

    /**
     * Sends the kept records, then the given one (an event, a user property or a conditional
     * property; null sends only the kept ones). A record the service refuses is logged and skipped.
     */
    public void dispatchData(EventSender sender, AbstractSafeParcelable record, InstanceIdRequest request) {
        java.util.List<AbstractSafeParcelable> records = localStore.takePending();
        if (record != null) {
            records.add(record);
        }
        for (AbstractSafeParcelable item : records) {
            try {
                if (item instanceof EventParams) {
                    sender.sendEventToService((EventParams) item, request);
                } else if (item instanceof ParcelData) {
                    sender.setUserProperty((ParcelData) item, request);
                } else if (item instanceof ConditionalProperty) {
                    sender.sendPropertyWithOrigin((ConditionalProperty) item, request);
                } else {
                    logger.error.log("Discarding data. Unrecognized parcel type.");
                }
            } catch (RemoteException e) {
                logger.error.logWithArg("Failed to send data to the service", e);
            }
        }
    }

    /** Notes that a call to the service just went through. */
    public void recordServiceActivity() {
        lastActivityMillis = SystemClock.elapsedRealtime();
    }

    /** Forgets the bound service; records are kept locally until the next one binds. */
    public void disconnect() {
        eventSender = null;
        logger.verbose.log("Disconnected from service");
    }

    /** Called when the service process went away. */
    public static void onServiceDisconnected(MeasurementService service, ComponentName name) {
        if (service.eventSender != null) {
            service.eventSender = null;
            service.getLogger().verbose.logWithArg("Disconnected from device MeasurementService", name);
        }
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

    /** Runs a call to the service; the call itself handles a service that is not bound. */
    public void runOnService(Runnable call) {
        call.run();
    }

    /** This app's metadata for a call, with the log tag when asked. */
    public InstanceIdRequest createRequest(boolean includeLogTag) {
        return new InstanceIdRequest(context.getPackageName(), includeLogTag ? logger.tag : null, null);
    }
}
