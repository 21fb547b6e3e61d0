/*
 * Converts ConditionalProperty objects into Bundles with fixed string keys, one bundle per
 * property in list order. Each bundle carries origin, name, a typed value, the creation time, the
 * active flag, the trigger timeout and the time to live, plus up to three nested bundles of event
 * parameters.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns conditional properties into Bundles, one per property.
 */
public final class ConditionalPropertyUtils {

    private ConditionalPropertyUtils() {
    }

    public static ArrayList<Bundle> parseList(List<ConditionalProperty> properties) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        // A null list gives an empty list rather than null, so callers can loop over the result
        // directly.
        if (properties == null) {
            return bundles;
        }
        for (ConditionalProperty property : properties) {
            Bundle bundle = new Bundle();
            bundle.putString("origin", property.conditionalPropertyOrigin);
            bundle.putString("name", property.name);
            // The value entry takes whichever type valueOf returns; when that is null, no value
            // key is put.
            Object value = valueOf(property.eventValue);
            if (value instanceof String) {
                bundle.putString("value", (String) value);
            } else if (value instanceof Long) {
                bundle.putLong("value", (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble("value", (Double) value);
            }
            bundle.putLong("creation_timestamp", property.creationTime);
            bundle.putBoolean("active", property.isActive);
            bundle.putString("trigger_event_name", property.triggerEventName);
            bundle.putLong("trigger_timeout", property.triggerTimeout);
            bundle.putLong("time_to_live", property.timeToLive);
            putParams(bundle, "triggered_event_params", property.triggerEventParams);
            putParams(bundle, "timed_out_event_params", property.timedOutEventParams);
            putParams(bundle, "expired_event_params", property.expiredEventParams);
            bundles.add(bundle);
        }
        return bundles;
    }

    /**
     * Picks one value by precedence: string first, then long, then double. Example: stringValue
     * null and longValue 5 returns the Long 5 even if doubleValue is set; when all three are null
     * it returns null.
     */
    private static Object valueOf(ParcelData data) {
        if (data == null) {
            return null;
        }
        if (data.stringValue != null) {
            return data.stringValue;
        }
        if (data.longValue != null) {
            return data.longValue;
        }
        return data.doubleValue;
    }

    /**
     * Params that are absent add no key, so the bundle simply lacks that entry.
     */
    private static void putParams(Bundle bundle, String key, EventParams params) {
        if (params != null) {
            bundle.putBundle(key, params.toBundle());
        }
    }
}
