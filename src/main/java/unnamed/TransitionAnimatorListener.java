package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.collection.SimpleArrayMap;

/**
 * Tracks the animators of a transition as they start and end.
 */
public class TransitionAnimatorListener extends AnimatorListenerAdapter {

    public final TransitionAnimators transition;
    public final SimpleArrayMap runningAnimators;

    public TransitionAnimatorListener(TransitionAnimators transition, SimpleArrayMap runningAnimators) {
        this.transition = transition;
        this.runningAnimators = runningAnimators;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A started animator is added to currentAnimators and is removed again when it ends.
        transition.currentAnimators.add(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // A finished animator leaves both runningAnimators and currentAnimators, so neither collection keeps
        // it.
        runningAnimators.remove(animation);
        transition.currentAnimators.remove(animation);
    }
}
