package unnamed;

/**
 * Whether this measurement version records when the user was last engaged.
 */
public final class SdkVersion {

    public static final ConfigFlag<Boolean> ENGAGEMENT_TIME_RECORDING = ConfigFlag.ofBoolean(
            new ConfigFlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")),
            "measurement.engagement.record_last_engagement", true);

    private SdkVersion() {
    }

    public static boolean isSupported() {
        return ENGAGEMENT_TIME_RECORDING.get();
    }
}
