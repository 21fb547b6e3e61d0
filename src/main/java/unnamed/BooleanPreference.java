/*
 * Reads and writes one boolean under a fixed key in the given preferences, returning the default
 * while no value is stored.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * One boolean value in measurement's shared preferences, with its default.
 */
public final class BooleanPreference {

    private final SharedPreferences prefs;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreference(SharedPreferences prefs, String key, boolean defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return prefs.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // get right after set sees it.
        prefs.edit().putBoolean(key, value).apply();
    }
}
