package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's language setting. ChangeLanguageActivity writes the chosen locale code under the key
 * "en" through editor; getLanguage reads it back, "" while none has been chosen.
 */
public class PreferenceHelper {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("AppLanguage", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getLanguage() {
        return preferences.getString("en", "");
    }
}
