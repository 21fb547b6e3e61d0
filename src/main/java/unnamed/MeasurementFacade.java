package unnamed;

/**
 * Entry point of the measurement calls made on behalf of the app.
 */
public final class MeasurementFacade {

    public final MeasurementApp measurement;

    public MeasurementFacade(MeasurementApp measurement) {
        this.measurement = measurement;
    }
}
