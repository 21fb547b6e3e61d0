package unnamed;

/**
 * Platform-wide measurement features that are switched on or off as a whole.
 */
public final class PlatformChecks {

    /** Whether consent settings are honoured at all. */
    public static final ConfigFlag<Boolean> CONSENT_SUPPORT = ConfigFlag.ofBoolean(
            new ConfigFlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")),
            "measurement.client.consent_state_v1", true);

    private PlatformChecks() {
    }

    public static boolean isSupported() {
        return CONSENT_SUPPORT.get();
    }
}
