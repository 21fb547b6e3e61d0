/*
 * Toggles layout suppression on a ViewGroup, calling suppressLayout directly on API 29 and up, and
 * on older releases trying it until the method proves missing.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class LayoutSuppressHelper {

    public static Method suppressLayoutMethod;
    public static boolean initialized;
    public static boolean suppressSupported = true;

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppress);
        } else if (suppressSupported) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                // The flag is static, so one failure stops later attempts for every ViewGroup.
                suppressSupported = false;
            }
        }
    }
}
