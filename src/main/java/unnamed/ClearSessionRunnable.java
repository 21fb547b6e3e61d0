/*
 * Clears the event sender on the owning host's measurement service, then disconnects that service.
 */
package unnamed;

public final class ClearSessionRunnable implements Runnable {
   
   public  final SessionHost owner;

   @Override
    public final void run() {
        MeasurementService measurementService = owner.service;
        measurementService.eventSender = null;
        measurementService.disconnect();
    }

    public ClearSessionRunnable(SessionHost sessionHost) {
        owner = sessionHost;
    }
}
