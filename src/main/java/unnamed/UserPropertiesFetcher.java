/*
 * Fetches user properties from a connected measurement event sender and stores the result in a
 * shared AtomicReference. It then notifies on that reference so a waiting thread can read the
 * result. The whole run holds the reference's monitor, so a thread blocked in wait() on it resumes
 * only after this block ends. When no sender is connected or the remote call fails, the failure is
 * logged and the reference receives an empty list.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetcher implements Runnable {

    public final String appId;
    public final String origin;
    public final String propertyName;
    public final boolean includeInternal;
    public final InstanceIdRequest filter;
    public final MeasurementService measurement;
    public final AtomicReference resultHolder;

    public UserPropertiesFetcher(MeasurementService measurement, AtomicReference resultHolder, String appId,
                          String origin, String propertyName, boolean includeInternal, InstanceIdRequest filter) {
        this.measurement = measurement;
        this.resultHolder = resultHolder;
        this.appId = appId;
        this.origin = origin;
        this.propertyName = propertyName;
        this.includeInternal = includeInternal;
        this.filter = filter;
    }

    @Override
    public final void run() {
        // Holding this monitor is required for the notify() in the finally block.
        synchronized (resultHolder) {
            EventSender eventSender = null;
            try {
                eventSender = measurement.eventSender;
                if (eventSender == null) {
                    // Logs the sanitized appId together with origin and propertyName.
                    measurement.getLogger().error.logWithThreeArgs("(legacy) Failed to get user properties; not connected to service",
                            LogSanitizer.sanitize(appId), origin, propertyName);
                    resultHolder.set(Collections.emptyList());
                    return;

                }
                // An empty or null appId selects the call that takes the filter; a non-empty appId
                // selects the per-app call, which is not given the filter.
                if (TextUtils.isEmpty(appId)) {
                    resultHolder.set(
                            eventSender.getUserProperties(origin, propertyName, includeInternal, filter));
                } else {
                    resultHolder.set(
                            eventSender.getUserPropertiesForApp(appId, origin, propertyName, includeInternal));
                }
                // Service activity is recorded only after a successful call.
                measurement.recordServiceActivity();

            } catch (RemoteException e) {
                measurement
                        .getLogger()
                        .error
                        .logWithThreeArgs(
                                "(legacy) Failed to get user properties; remote exception",
                                LogSanitizer.sanitize(appId),
                                origin,
                                e);
                resultHolder.set(Collections.emptyList());

            } finally {
                // Runs on every exit, including the early return and exceptions, so one waiting
                // thread is woken even when no result was set.
                resultHolder.notify();
            }
        }
    }


}
