package unnamed;

import android.animation.ValueAnimator;

/**
 * A value animator running from 0 to 1 whose frames are passed to UpdateListeners.
 */
public class AnimatorController {

    /**
     * Told of each animation frame.
     */
    public interface UpdateListener {
        void onUpdate(AnimatorController controller);
    }

    public final ValueAnimator animation;

    public AnimatorController(ValueAnimator animation) {
        this.animation = animation;
    }

    public void addUpdateListener(final UpdateListener listener) {
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                listener.onUpdate(AnimatorController.this);
            }
        });
    }
}
