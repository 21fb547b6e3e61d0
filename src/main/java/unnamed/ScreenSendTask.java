/*
 * Runnable that passes the current screen, or an empty screen when none is given, to the service's
 * event sender and then records service activity. A missing sender or a RemoteException is only
 * logged, so nothing propagates to the thread that runs the task.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenSendTask implements Runnable {
    public final MeasurementService host;
    public final ScreenRecord screen;

    public ScreenSendTask(MeasurementService host, ScreenRecord screen) {
        this.host = host;
        this.screen = screen;
    }

    @Override
    public final void run() {
        MeasurementService host = this.host;
        EventSender service = host.eventSender;
        if (service == null) {
            host.getLogger().error.log("Failed to send current screen to service");
            return;
        }

        try {
            long screenId;
            String screenName;
            String screenClass;
            String packageName;
            if (this.screen == null) {
                // A null screen is sent as id 0 with null name and class, still tagged with this
                // app's package name.
                screenId = 0L;
                screenName = null;
                screenClass = null;
                packageName = host.context.getPackageName();
            } else {
                screenId = this.screen.screenId;
                screenName = this.screen.screenName;
                screenClass = this.screen.screenClass;
                packageName = host.context.getPackageName();
            }

            service.setCurrentScreen(screenId, screenName, screenClass, packageName);
            // Reached only when setCurrentScreen did not throw, so failed sends are not recorded
            // as activity.
            this.host.recordServiceActivity();
        } catch (RemoteException e) {
            this.host.getLogger().error.logWithArg("Failed to send current screen to the service", e);
        }
    }
}
