package unnamed;

import android.animation.ValueAnimator;

/**
 * Creates the animators of the drawables.
 */
public class AnimatorFactory {

    /**
     * A new controller over an animator from 0 to 1.
     */
    public static AnimatorController create() {
        return new AnimatorController(ValueAnimator.ofFloat(0f, 1f));
    }
}
