/*
 * Reads a view's captured visibility and center back out of a transition's values map for
 * subclasses to use. Missing values give defaults instead of failing: GONE for visibility and -1
 * for a center coordinate.
 */
package unnamed;

import android.view.View;

import androidx.transition.TransitionValues;

/**
 * Propagation that reads the visibility and the view center captured under the keys below.
 */
public abstract class VisibilityPropagation extends TransitionDuration {
    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";
    private static final String PROPNAME_CENTER = "android:visibilityPropagation:center";
    /**
     * Both keys this class reads values from.
     */
    public static final String[] propagationKeys = {
            PROPNAME_VISIBILITY,
            PROPNAME_CENTER,
    };

    public VisibilityPropagation() {}

    public int getVisibility(TransitionValues transitionValues) {
        if (transitionValues == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) transitionValues.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        } else {
            return visibility;
        }
    }

    /**
     * whichCoordinate indexes the stored int array, so 0 returns its first entry and 1 its second.
     * Null transition values or a missing center entry return -1.
     */
    public static int getCenterCoordinate(TransitionValues transitionValues, int whichCoordinate) {
        if (transitionValues == null) {
            return -1;
        } else {
            int[] centerValues = (int[]) transitionValues.values.get(PROPNAME_CENTER);
            if (centerValues == null) {
                return -1;
            } else {
                return centerValues[whichCoordinate];
            }
        }
    }
}
