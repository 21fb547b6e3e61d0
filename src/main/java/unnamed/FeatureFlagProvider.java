package unnamed;

/**
 * Gives the flag for measuring engagement from the caller's time rather than the clock.
 */
public final class FeatureFlagProvider {

    public static final FeatureFlagProvider provider = new FeatureFlagProvider(ConfigFlag.ofBoolean(
            new ConfigFlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")),
            "measurement.engagement.use_caller_time", false));

    private final ConfigFlag<Boolean> flag;

    private FeatureFlagProvider(ConfigFlag<Boolean> flag) {
        this.flag = flag;
    }

    public FeatureFlagSource get() {
        return new FeatureFlagSource() {
            @Override
            public boolean isEnabled() {
                return flag.get();
            }
        };
    }
}
