package unnamed;

import android.content.Context;

/**
 * Does the work of the local measurement service; the service itself (callbacks) implements
 * ServiceCallbacks.
 */
public final class MeasurementServiceHelper {

    public final Context callbacks;
    private final LogSanitizer logger;

    public MeasurementServiceHelper(Context callbacks, LogSanitizer logger) {
        this.callbacks = callbacks;
        this.logger = logger;
    }

    public LogSanitizer getLogger() {
        return logger;
    }
}
