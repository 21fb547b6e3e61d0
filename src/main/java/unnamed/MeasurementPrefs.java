/*
 * Opens measurement's preferences file once and wraps each stored value in a typed preference
 * object, each under its own key and with its own default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Measurement's values kept across launches.
 */
public final class MeasurementPrefs {

    public static final String PREFS_NAME = "com.google.android.gms.measurement.prefs";

    public final LongPreference sessionTimeout;
    public final StringPreference deepLinkParams;
    public final LongPreference deepLinkTimestamp;
    /** Whether the app is in the background. */
    public final BooleanPreference backgrounded;
    public final LongPreference lastUpload;
    public final LongPreference lastForegroundTime;

    public MeasurementPrefs(Context context) {
        // MODE_PRIVATE keeps the file to this app; every preference below shares this one
        // SharedPreferences instance.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 1800000 ms is 30 minutes.
        this.sessionTimeout = new LongPreference(prefs, "session_timeout", 1800000L);
        this.deepLinkParams = new StringPreference(prefs, "deep_link_referral_params");
        this.deepLinkTimestamp = new LongPreference(prefs, "deep_link_timestamp", 0L);
        this.backgrounded = new BooleanPreference(prefs, "app_backgrounded", false);
        this.lastUpload = new LongPreference(prefs, "last_upload", 0L);
        this.lastForegroundTime = new LongPreference(prefs, "last_foreground_time", 0L);
    }
}
