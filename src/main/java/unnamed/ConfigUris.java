package unnamed;

import android.net.Uri;

/**
 * Where the flags of a package are served.
 */
public final class ConfigUris {

    private ConfigUris() {
    }

    /** For "com.example" this is content://com.google.android.gms.phenotype/com.example. */
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
