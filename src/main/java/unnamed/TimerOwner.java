package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Owns the shared preferences file that persisted timers keep their state in, and the component
 * whose clock they read.
 */
public class TimerOwner {

    public final TimerComponent component;
    private final Context context;
    private final String fileName;
    private SharedPreferences preferences;

    public TimerOwner(TimerComponent component, Context context, String fileName) {
        this.component = component;
        this.context = context;
        this.fileName = fileName;
    }

    /** Opens the preferences file; timers may be used only after this. */
    public void initialize() {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Throws when {@link #initialize()} has not run yet. */
    public void checkInitialized() {
        if (preferences == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public SharedPreferences getPreferences() {
        checkInitialized();
        return preferences;
    }
}
