/*
 * Runnable that hands one conditional property and its origin request to the measurement service's
 * event sender. In run it checks whether the service currently has an event sender. If there is
 * none, it logs the data as discarded and returns early. Otherwise it dispatches through the
 * service and then records service activity.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

public final class ConditionalPropertySender implements Runnable {
    public final boolean useService;
    public final boolean omitParams;
    public final ConditionalProperty property;
    public final InstanceIdRequest origin;
    public final ConditionalProperty namedProperty;
    public final MeasurementService service;

    public ConditionalPropertySender(MeasurementService measurementService, boolean omitParams, ConditionalProperty conditionalProperty, InstanceIdRequest instanceIdRequest, ConditionalProperty conditionalProperty2) {
        this.service = measurementService;
        this.useService = true;
        this.omitParams = omitParams;
        this.property = conditionalProperty;
        this.origin = instanceIdRequest;
        this.namedProperty = conditionalProperty2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventSender eventSender = this.service.eventSender;
        // No sender means the data is dropped, and recordServiceActivity is skipped as well.
        if (eventSender == null) {
            this.service.getLogger().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (this.useService) {
            // omitParams swaps the property for null, so only the origin request reaches
            // dispatchData.
            this.service.dispatchData(eventSender, this.omitParams ? null : this.property, this.origin);
        } else {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                if (TextUtils.isEmpty(this.namedProperty.name)) {
                    eventSender.sendPropertyWithOrigin(this.property, this.origin);
                } else {
                    eventSender.sendProperty(this.property);
                }
            } catch (RemoteException e) {
                this.service.getLogger().error.logWithArg("Failed to send conditional user property to the service", e);
            }
        }
        // Reached only after a send attempt, never after the early return above.
        this.service.recordServiceActivity();
    }
}
