/*
 * Maps each user property's name to its value in a Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * Turns user properties into a Bundle of name to value.
 */
public final class MeasurementUtils {

    private MeasurementUtils() {
    }

    public static Bundle toBundle(List<ParcelData> properties) {
        Bundle bundle = new Bundle();
        // A null list gives an empty Bundle.
        if (properties == null) {
            return bundle;
        }
        for (ParcelData property : properties) {
            // The first non-null value wins in the order string, long, double, float; a property
            // with none is left out, and a repeated name keeps the last property's value.
            if (property.stringValue != null) {
                bundle.putString(property.name, property.stringValue);
            } else if (property.longValue != null) {
                bundle.putLong(property.name, property.longValue);
            } else if (property.doubleValue != null) {
                bundle.putDouble(property.name, property.doubleValue);
            } else if (property.floatValue != null) {
                bundle.putFloat(property.name, property.floatValue);
            }
        }
        return bundle;
    }
}
