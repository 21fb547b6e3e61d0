/*
 * Runs once to send one event to the owner's EventSender. It either hands the data to the owner's
 * dispatchData or calls the sender directly, with or without a package name. When no sender is
 * present, the data is dropped and logged. If a sender is present, service activity is recorded
 * afterwards, even when the direct send throws a RemoteException. The sender is read when the task
 * runs, not when it is created.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

public final class SendEventTask implements Runnable {
    public final InstanceIdRequest userProperties;
    public final boolean useTimestamp, useService;
    public final EventParams eventParams;
    public final MeasurementService owner;
    public final String packageName;

    @Override
    public final void run() {
        EventSender sender = owner.eventSender;
        // Returns before recordServiceActivity, so a dropped event does not count as service
        // activity.
        if (sender == null) {
            owner.getLogger().error.log("Discarding data. Failed to send event to service");
            return;
        }
        if (useService) {
            // When useTimestamp is true, null is passed in place of the event parameters and only
            // userProperties go with it.
            owner.dispatchData(sender, useTimestamp ? null : eventParams, userProperties);
        } else {
            try {
                // The package-name path sends the event parameters with the logger tag, not
                // userProperties.
                if (TextUtils.isEmpty(packageName)) {
                    sender.sendEventToService(eventParams, userProperties);
                } else {
                    sender.sendEventWithPackage(eventParams, packageName, owner.getLogger().tag);
                }
            } catch (RemoteException exception) {
                owner.getLogger().error.logWithArg("Failed to send event to the service", exception);
            }
        }
        owner.recordServiceActivity();
    }

    /**
     * The enabled argument becomes useService and the internal argument becomes useTimestamp.
     */
    public SendEventTask(MeasurementService owner, boolean enabled, boolean internal, EventParams params, InstanceIdRequest request, String packageName) {
        this.owner = owner;
        this.useService = enabled;
        this.useTimestamp = internal;
        this.eventParams = params;
        this.userProperties = request;
        this.packageName = packageName;
    }
}
