/*
 * Holds a service and an event so that, when run, the event and the result of service.b.B() are
 * passed to O on service.b.t().
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventRunnable implements Runnable
{

    public final AppMeasurementDynamiteService service;
    public final AppEventData event;

    //construtor
    public ServiceEventRunnable(AppMeasurementDynamiteService  service, AppEventData event)
    {
        this.service = service;
        this.event = event;
    }

    @Override
    public final void run()
    {
        service.b.t().O(event, service.b.B());
    }
}
