package unnamed;

/**
 * Measurement configuration: the value of each ConfigFlag, overall or for one app. No flag
 * service runs inside the app, so each flag gives its default.
 */
public final class AnalyticsConfig {

    public boolean isEnabled(ConfigFlag<Boolean> flag) {
        return Boolean.TRUE.equals(flag.get());
    }

    public boolean engagementEnabled() {
        return isEnabled(AnalyticsFlags.ENGAGEMENT_ENABLED);
    }

    /** Whether the engagement timer stops when an activity pauses. */
    public boolean isAutoCancelEnabled() {
        return isEnabled(AnalyticsFlags.AUTO_CANCEL);
    }

    public boolean isEngagementTrackingDisabled() {
        return isEnabled(AnalyticsFlags.ENGAGEMENT_TRACKING_DISABLED);
    }

    /** Whether every flag has its default value; always so without a flag service. */
    public boolean isDefault() {
        return true;
    }

    public <T> T get(String appId, ConfigFlag<T> flag) {
        return flag.get();
    }
}
