/*
 * Abstract hook that returns a duration for a Transition, given a ViewGroup and two
 * TransitionValues.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class TransitionDuration {
    public abstract long getDuration(ViewGroup viewGroup, Transition transition, TransitionValues transitionValues, TransitionValues transitionValues2);
}
