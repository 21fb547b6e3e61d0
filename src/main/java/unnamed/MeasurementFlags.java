/*
 * Exposes one boolean configuration flag, defaulting to false, that is read from the config source
 * of the named package. isEnabled reads the flag's current value on every call.
 */
package unnamed;

/**
 * The {@link FeatureFlagSource} for the measurement flag
 * {@code update_with_analytics_fix}.
 */
public final class MeasurementFlags implements FeatureFlagSource {
    public static final ConfigFlag<Boolean> updateWithAnalyticsFix =
            ConfigFlag.ofBoolean(new ConfigFlagFactory(ConfigUris.forPackage
                            ("com.google.android.gms.measurement")),
                    "measurement.collection.service.update_with_analytics_fix", false);
    @Override
    public final boolean isEnabled() {
        return updateWithAnalyticsFix.get().booleanValue();
    }
}
