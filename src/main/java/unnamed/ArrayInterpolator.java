package unnamed;

import android.view.animation.Interpolator;

/**
 * This is simple implementation of {@link Interpolator} that interpolates using array.
 */
public abstract class ArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    /**
     * Default constructor
     *
     * @param values values sampled at equal steps over [0..1]
     */
    public ArrayInterpolator(float[] values) {
        this.values = values;
        // Needs at least two samples. With five values the step is 0.25.
        this.step = 1.0F / (values.length - 1);
    }

    /**
     * @see Interpolator#getInterpolation(float)
     */
    @Override
    public float getInterpolation(float input) {
        // return border values when out of range
        if (input >= 1.0F) return 1.0F;
        if (input <= 0.0F) return 0.0F;

        // Clamped to length - 2 so index + 1 stays in bounds. With five values and input 0.6,
        // index is 2 and the fraction is 0.4.
        int index = Math.min((int)(input * (values.length - 1)), values.length - 2);
        float totalDistance = (input - (index * step)) / step;

        return JsonUtils.interpolate(values[index + 1], values[index], totalDistance, values[index]);
    }
}
