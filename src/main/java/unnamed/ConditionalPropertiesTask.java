/*
 * Asks the connected event sender for the conditional properties that match an origin, a name and
 * a filter, turns the reply into a list of bundles, and hands that list to the callback through
 * the service's dispatcher. Failures don't escape run: a missing connection or a remote exception
 * is logged, and the empty list is delivered instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Fetches the list of conditional properties from the service and delivers it to the callback.
 */
public final class ConditionalPropertiesTask implements Runnable {

    public final MeasurementService appMeasurement;
    public final String origin;
    public final String name;
    public final InstanceIdRequest filter;
    public final AppEventData callback;

    public ConditionalPropertiesTask(MeasurementService appMeasurement, String origin, String name, InstanceIdRequest filter, AppEventData callback) {
        this.appMeasurement = appMeasurement;
        this.origin = origin;
        this.name = name;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts empty so the finally block has a list to deliver even after the early return or
        // an exception.
        ArrayList<Bundle> conditionalProperties = new ArrayList<>();
        try {
            EventSender service = appMeasurement.eventSender;
            if (service == null) {
                appMeasurement.getLogger().error.logWithArgs("Failed to get conditional properties; not connected to service", origin, name);
                return;
            }
            // The filter goes to the service unchanged; parseList converts the service's reply
            // into bundles.
            conditionalProperties = ConditionalPropertyUtils.parseList(
                    service.getConditionalProperties(origin, name, filter));
            // Activity is recorded only after a call that succeeded.
            appMeasurement.recordServiceActivity();
        } catch (RemoteException e) {
            this.appMeasurement
                    .getLogger()
                    .error
                    .logWithThreeArgs("Failed to get conditional properties; remote exception", origin, name, e);
        } finally {
            // Runs on every path, the early return included, so the callback is given a result
            // even when nothing could be fetched.
            appMeasurement.dispatcher().deliverResults(callback, conditionalProperties);
        }
    }
}
