package unnamed;

import android.net.Uri;

/**
 * Makes the flags served at one address (see ConfigUris).
 */
public final class ConfigFlagFactory {
    public final Uri uri;

    public ConfigFlagFactory(Uri uri) {
        this.uri = uri;
    }
}
