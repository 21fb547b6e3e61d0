package unnamed;

/**
 * The connection side of a MeasurementService: the runnables it posts act on its service.
 */
public final class SessionHost {

    public final MeasurementService service;

    public SessionHost(MeasurementService service) {
        this.service = service;
    }
}
