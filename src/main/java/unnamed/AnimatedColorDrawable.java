/*
 * Fills its bounds with a single color that moves from a start color to an end color as a fraction
 * goes from 0 to 1. An animator's update listener feeds each animated fraction into setFraction,
 * which clamps it, recomputes the blended color and asks for a redraw. draw then paints that
 * stored color over the whole canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.ColorUtils;

/**
 * Drawable that fills with a color blended between a start and an end color
 * according to a fraction.
 */
public class AnimatedColorDrawable extends Drawable {
    public int startColor;
    public int currentColor;
    public int endColor;
    /**
     * Fraction is in the 0f ~ 1f.
     */
    public float fraction = 0f;

    /**
     * Each update of this animator carries its animated fraction into setFraction through the
     * listener added in the constructor.
     */
    public AnimatorController animator = AnimatorFactory.create();

    public Interpolator fallbackInterpolator = new LinearInterpolator();

    public Interpolator interpolator = fallbackInterpolator;

    public AnimatedColorDrawable(int startColor, int endColor) {
        this.startColor = startColor;
        this.currentColor = startColor;
        this.endColor = endColor;
        animator.addUpdateListener(new AnimatorController.UpdateListener() {
            @Override
            public void onUpdate(AnimatorController controller) {
                float fraction = controller.animation.getAnimatedFraction();
                AnimatedColorDrawable.this.setFraction(fraction);
            }
        });
    }

    public void setFraction(float fraction) {

        // Out-of-range input is clamped, so 1.3 becomes 1 and -0.2 becomes 0, and the blend never
        // passes either end color; 0.5 gives the color halfway between them.
        this.fraction = Math.max(0f, Math.min(fraction, 1f));
        this.currentColor = ColorUtils.blendARGB(startColor, endColor, this.fraction);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(this.currentColor);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the blended colors can carry alpha below full.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
