/*
 * Reads and writes one long under a fixed key; get returns the default until set has stored a
 * value.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * One long value in measurement's shared preferences, with its default.
 */
public final class LongPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final long defaultValue;

    public LongPreference(SharedPreferences prefs, String key, long defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return prefs.getLong(key, defaultValue);
    }

    public void set(long value) {
        // apply saves in the background, yet a get right after already returns the new value.
        prefs.edit().putLong(key, value).apply();
    }
}
