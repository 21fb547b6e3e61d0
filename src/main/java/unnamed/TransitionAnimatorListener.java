package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

/**
 * Tracks the animators of a transition as they start and end.
 */
public class TransitionAnimatorListener extends AnimatorListenerAdapter {

    public final Transition transition;
    public final SimpleArrayMap runningAnimators;

    public TransitionAnimatorListener(Transition transition, SimpleArrayMap runningAnimators) {
        this.transition = transition;
        this.runningAnimators = runningAnimators;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A started animator is added to x_2 and is removed again when it ends.
        transition.x_2.add(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // A finished animator leaves both runningAnimators and x_2, so neither collection keeps
        // it.
        runningAnimators.remove(animation);
        transition.x_2.remove(animation);
    }
}
