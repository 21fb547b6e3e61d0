package unnamed;

import android.content.SharedPreferences;

/**
 * One string value in measurement's shared preferences; null when not set.
 */
public final class StringPreference {

    private final SharedPreferences prefs;
    private final String key;

    public StringPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String get() {
        return prefs.getString(key, null);
    }

    public void set(String value) {
        prefs.edit().putString(key, value).apply();
    }
}
