/*
 * Static helpers that resolve a colour resource id through ContextCompat, which reads theme-aware
 * colours where the platform supports them, and apply it to a view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Colours views from colour resources.
 */
public class ColorHelper {

    public static void applyBackgroundColor(Context context, int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
