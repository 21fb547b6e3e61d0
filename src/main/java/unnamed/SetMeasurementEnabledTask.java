/*
 * Runnable that sends the measurementEnabled call with the given request through the service's
 * event sender and records service activity on success; with no sender, or on a RemoteException,
 * it only logs an error.
 */
package unnamed;

import android.os.RemoteException;

public final class SetMeasurementEnabledTask implements Runnable {
  public final InstanceIdRequest moduleId;
  public final MeasurementService service;

  public SetMeasurementEnabledTask(MeasurementService service, InstanceIdRequest request) {
    this.service = service;
    this.moduleId = request;
  }

  public final void run() {
    if (this.service.eventSender == null) {
      this.service.getLogger().error.log("Failed to send measurementEnabled to service");
      return;
    }
    try {
      this.service.eventSender.sendMeasurementEnabled(moduleId);
      this.service.recordServiceActivity();
      return;
    } catch (RemoteException containing) {
      this.service.getLogger().error.logWithArg("Failed to send measurementEnabled to the service", containing);
    }
  }
}
