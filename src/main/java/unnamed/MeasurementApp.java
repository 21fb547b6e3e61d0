package unnamed;

/**
 * The app-wide measurement objects; here the client of the measurement service.
 */
public final class MeasurementApp {

    private final MeasurementService measurementService;

    public MeasurementApp(MeasurementService measurementService) {
        this.measurementService = measurementService;
    }

    public MeasurementService getMeasurementService() {
        return measurementService;
    }
}
