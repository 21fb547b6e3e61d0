package unnamed;

import android.os.Bundle;

/**
 * Screen state of measurement: the current screen, the one about to become current, and a cached
 * bundle of extras. dispatch logs a screen view ("_vs") when the screen changes.
 */
public class AnalyticsBundles {

    public final EventStore events;
    public volatile ScreenRecord currentValue;
    public volatile ScreenRecord pendingValue;
    public volatile Bundle cachedBundle;

    public AnalyticsBundles(EventStore events) {
        this.events = events;
    }

    /** The current screen; with fallback, the one about to become current when there is none. */
    public ScreenRecord getCurrentScreen(boolean fallback) {
        ScreenRecord current = currentValue;
        return current != null || !fallback ? current : pendingValue;
    }

    /**
     * Makes current the current screen and logs the view unless it repeats previous (force logs
     * it anyway); extras go into the event's parameters.
     */
    public void dispatch(ScreenRecord current, ScreenRecord previous, long timestamp, boolean force, Bundle extras) {
        boolean changed = previous == null || current == null || current.screenId != previous.screenId
                || !android.text.TextUtils.equals(current.screenName, previous.screenName)
                || !android.text.TextUtils.equals(current.screenClass, previous.screenClass);
        currentValue = current;
        if (!changed && !force) {
            return;
        }
        Bundle params = extras == null ? new Bundle() : new Bundle(extras);
        putScreenInfo(current, params, true);
        if (previous != null) {
            if (previous.screenName != null) {
                params.putString("_pn", previous.screenName);
            }
            if (previous.screenClass != null) {
                params.putString("_pc", previous.screenClass);
            }
            params.putLong("_pi", previous.screenId);
        }
        events.logEvent("auto", "_vs", timestamp, params);
    }

    /**
     * Puts the screen's name ("_sn"), class ("_sc") and id ("_si") into the bundle; without
     * overwrite a bundle that already names a screen class is left alone. A null screen with
     * overwrite takes them out.
     */
    public static void putScreenInfo(ScreenRecord screen, Bundle bundle, boolean overwrite) {
        if (screen != null) {
            if (overwrite || !bundle.containsKey("_sc")) {
                if (screen.screenName != null) {
                    bundle.putString("_sn", screen.screenName);
                } else {
                    bundle.remove("_sn");
                }
                if (screen.screenClass != null) {
                    bundle.putString("_sc", screen.screenClass);
                } else {
                    bundle.remove("_sc");
                }
                bundle.putLong("_si", screen.screenId);
            }
        } else if (overwrite) {
            bundle.remove("_sn");
            bundle.remove("_sc");
            bundle.remove("_si");
        }
    }
}
