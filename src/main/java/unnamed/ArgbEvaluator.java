package unnamed;

import static java.lang.Math.pow;

import android.animation.TypeEvaluator;

/**
 * An evaluator that can be used to perform type interpolation between integer values that
 * represent ARGB colors.
 *
 */
public class ArgbEvaluator implements TypeEvaluator {
    /**
     * Immutable Singleton instance.
     */
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    /**
     * This function returns the calculated in-between value for a color
     * interpolating generally between startValue and endValue according to the current fraction.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value; should be of type <code>int</code> or
     *                   <code>Integer</code>
     * @param endValue   The end value; should be of type <code>int</code> or <code>Integer</code>
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both casts throw ClassCastException unless the values are Integer.
        int startInt = (Integer) startValue;
        // Each channel is unpacked to 0..1. For example, 0x80 gives 128/255, about 0.502.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        float startB = (startInt & 0xff) / 255.0f;
        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        float endB = (endInt & 0xff) / 255.0f;
        // convert from sRGB to linear
        startR = (float) pow(startR, 2.2);
        startG = (float) pow(startG, 2.2);
        startB = (float) pow(startB, 2.2);
        endR = (float) pow(endR, 2.2);
        endG = (float) pow(endG, 2.2);
        endB = (float) pow(endB, 2.2);
        // compute the interpolated color in linear space
        float a = JsonUtils.interpolate(endA, startA, fraction, startA);
        float r = JsonUtils.interpolate(endR, startR, fraction, startR);
        float g = JsonUtils.interpolate(endG, startG, fraction, startG);
        float b = JsonUtils.interpolate(endB, startB, fraction, startB);
        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // The 1/2.2 power reverses the 2.2 step above. For example, a linear 0.5 becomes about
        // 0.730, which rounds to 186.
        r = (float) pow(r, (1.0 / 2.2)) * 255.0f;
        g = (float) pow(g, (1.0 / 2.2)) * 255.0f;
        b = (float) pow(b, (1.0 / 2.2)) * 255.0f;
        // Each channel fits in 8 bits only while fraction stays within 0..1. An alpha of 128 or
        // more makes the packed int negative.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
