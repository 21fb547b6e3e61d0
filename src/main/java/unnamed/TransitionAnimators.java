package unnamed;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * Holds the animators of a transition that are running now.
 */
public class TransitionAnimators {

    public final ArrayList<Animator> currentAnimators = new ArrayList<>();
}
