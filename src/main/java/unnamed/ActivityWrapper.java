package unnamed;

import android.app.Activity;

/**
 * The activity whose lifecycle manages a client (see AutoManageHelper).
 */
public class ActivityWrapper {

    public final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }
}
