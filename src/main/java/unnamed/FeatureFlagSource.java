package unnamed;

/**
 * One on/off feature flag (see MeasurementFlags).
 */
public interface FeatureFlagSource {
    boolean isEnabled();
}
