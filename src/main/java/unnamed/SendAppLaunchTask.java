/*
 * Runnable that sends one app-launch request through the host's event sender. With no sender the
 * data is dropped and an error logged. Otherwise the launch is sent first, then pending local data
 * is flushed, data is dispatched with this request and service activity is recorded. A
 * RemoteException at any of these steps skips the remaining steps and is logged.
 */
package unnamed;

import android.os.RemoteException;

public final class SendAppLaunchTask implements Runnable {
    public final InstanceIdRequest launchEvent;

    public final MeasurementService host;

    public SendAppLaunchTask(MeasurementService dataReporter, InstanceIdRequest storeId) {
        host = dataReporter;
        launchEvent = storeId;
    }

    @Override
    public final void run() {
        MeasurementService dataReporter = host;
        EventSender interactionService = dataReporter.eventSender;
        if (interactionService == null) {
            dataReporter.getLogger().error.log("Discarding data. Failed to send app launch");
        } else {
            try {
                interactionService.sendAppLaunch(launchEvent);
                host.getLocalStore().flushPending();
                host.dispatchData(interactionService, null, launchEvent);
                host.recordServiceActivity();
            } catch (RemoteException remoteException) {
                host.getLogger().error.logWithArg("Failed to send app launch to the service", remoteException);
            }
        }
    }
}
