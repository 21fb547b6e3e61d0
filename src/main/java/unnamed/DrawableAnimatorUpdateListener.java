/*
 * Relays each frame of a ValueAnimator to a RingProgressDrawable: the animated value updates one
 * ring's color and transformation, then the drawable is invalidated to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RingProgressDrawable drawable;

    public final RingProgressDrawable.Ring ring;

    public DrawableAnimatorUpdateListener(RingProgressDrawable progressDrawable, RingProgressDrawable.Ring progressRing) {
        this.drawable = progressDrawable;
        this.ring = progressRing;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Float values, or this cast fails.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.drawable.updateRingColor(floatValue, this.ring);
        this.drawable.applyTransformation(floatValue, this.ring, false);
        this.drawable.invalidateSelf();
    }
}
