/*
 * Declares the measurement flags as static ConfigFlag constants, each built by one shared factory
 * from a key name and a value given at creation. AnalyticsConfig reads them through flag.get(). In
 * the shown code it reads only ENGAGEMENT_ENABLED, AUTO_CANCEL and ENGAGEMENT_TRACKING_DISABLED.
 */
package unnamed;

/**
 * The measurement flags the components look up in AnalyticsConfig.
 */
public final class AnalyticsFlags {

    /**
     * Every flag below is made by this one factory, so all their keys are looked up under the same
     * package's config URI.
     */
    private static final ConfigFlagFactory FACTORY =
            new ConfigFlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement"));

    public static final ConfigFlag<Boolean> DEFAULT_FLAGS =
            ConfigFlag.ofBoolean(FACTORY, "measurement.test.boolean_flag", false);

    /**
     * A boolean flag gets its starting value from its last argument here.
     * AnalyticsConfig.isEnabled counts only Boolean.TRUE as on, so a null value reads as off.
     */
    public static final ConfigFlag<Boolean> CONSENT_CHECK =
            ConfigFlag.ofBoolean(FACTORY, "measurement.consent.check_analytics_storage", true);

    /** How long a stored deep link counts, in ms. */
    public static final ConfigFlag<Long> DEEP_LINK_EXPIRY =
            ConfigFlag.ofLong(FACTORY, "measurement.deep_link.expiry_ms", 3600000L);

    public static final ConfigFlag<Boolean> TRACK_BACKGROUND_STATE =
            ConfigFlag.ofBoolean(FACTORY, "measurement.lifecycle.track_background_state", true);

    public static final ConfigFlag<Boolean> LOG_ENGAGEMENT_ON_BACKGROUND =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.log_on_background", true);

    public static final ConfigFlag<Boolean> ENGAGEMENT_A =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.record_last_engagement_when_initialized", false);

    public static final ConfigFlag<Boolean> ENGAGEMENT_B =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.time_since_last_tick", false);

    public static final ConfigFlag<Boolean> ENGAGEMENT_C =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.use_caller_time", false);

    public static final ConfigFlag<Boolean> ENGAGEMENT_D =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.skip_on_stop", false);

    public static final ConfigFlag<Boolean> PAUSE_FLAG_WRITE_DISABLED =
            ConfigFlag.ofBoolean(FACTORY, "measurement.lifecycle.pause_flag_write_disabled", false);

    /**
     * This flag and the two after it start true, while the flags just above them start false.
     */
    public static final ConfigFlag<Boolean> PAUSE_TIMEOUT_CHECK =
            ConfigFlag.ofBoolean(FACTORY, "measurement.lifecycle.pause_timeout_check", true);

    public static final ConfigFlag<Boolean> REMOVE_TIMEOUT_CALLBACK =
            ConfigFlag.ofBoolean(FACTORY, "measurement.lifecycle.remove_timeout_callback", true);

    public static final ConfigFlag<Boolean> RESET_FLAG_ON_CANCEL =
            ConfigFlag.ofBoolean(FACTORY, "measurement.lifecycle.reset_flag_on_cancel", true);

    public static final ConfigFlag<Boolean> RESUME_FLAG =
            ConfigFlag.ofBoolean(FACTORY, "measurement.lifecycle.resume_flag", false);

    /**
     * Read by AnalyticsConfig.engagementEnabled. It starts true, so engagement is on unless the
     * flag's value changes.
     */
    public static final ConfigFlag<Boolean> ENGAGEMENT_ENABLED =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.enabled", true);

    /**
     * Read by AnalyticsConfig.isAutoCancelEnabled, which stops the engagement timer when an
     * activity pauses; it starts true.
     */
    public static final ConfigFlag<Boolean> AUTO_CANCEL =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.cancel_timer_on_pause", true);

    /**
     * Read by isEngagementTrackingDisabled. With its false start value that method returns false,
     * so tracking is not turned off at first.
     */
    public static final ConfigFlag<Boolean> ENGAGEMENT_TRACKING_DISABLED =
            ConfigFlag.ofBoolean(FACTORY, "measurement.engagement.tracking_disabled", false);

    /** How long a fetched advertising id is reused, in ms. */
    public static final ConfigFlag<Long> AD_ID_CACHE_TIME =
            ConfigFlag.ofLong(FACTORY, "measurement.ad_id_cache_time", 10000L);

    public static final ConfigFlag<Boolean> AD_STORAGE_CONSENT_CHECK =
            ConfigFlag.ofBoolean(FACTORY, "measurement.consent.check_ad_storage", true);

    public static final ConfigFlag<Boolean> CONSENT_UPDATE =
            ConfigFlag.ofBoolean(FACTORY, "measurement.consent.apply_from_service", true);

    /**
     * The private constructor keeps this class a holder of constants; nothing creates an instance
     * of it.
     */
    private AnalyticsFlags() {
    }
}
