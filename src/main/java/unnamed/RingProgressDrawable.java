package unnamed;

import android.content.Context;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Circular progress drawable driven frame by frame from a {@link Ring}: the ring's colour fades
 * to the next colour over the last quarter of a cycle, and its arc grows, then shrinks, while it
 * turns.
 */
public class RingProgressDrawable extends CircularProgressDrawable {

    /** Part of a cycle after which the colour starts to change to the next one. */
    private static final float COLOR_CHANGE_OFFSET = 0.75f;
    /** Part of a cycle after which the arc stops growing and starts shrinking. */
    private static final float SHRINK_OFFSET = 0.5f;
    private static final float MAX_PROGRESS_ARC = 0.8f;
    private static final float MIN_PROGRESS_ARC = 0.01f;
    /** Turn of the ring itself per cycle, as a fraction of a full turn. */
    private static final float RING_ROTATION = 1f - (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC);
    /** Turn of the whole drawing per cycle, in degrees. */
    private static final float GROUP_FULL_ROTATION = 1080f / 5f;
    private static final FastOutSlowInInterpolator MATERIAL_INTERPOLATOR = new FastOutSlowInInterpolator();

    /** Completed cycles; each one starts the drawing a further GROUP_FULL_ROTATION on. */
    public float rotationCount;

    public RingProgressDrawable(Context context) {
        super(context);
    }

    /** The animated state of the ring: its colours and where its arc starts, ends and turns. */
    public static class Ring {
        public int[] colors;
        public int colorIndex;
        public int color;
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float startingStartTrim;
        public float startingRotation;

        public Ring(int... colors) {
            this.colors = colors;
            this.color = colors[0];
        }

        public int getStartingColor() {
            return colors[colorIndex];
        }

        public int getNextColor() {
            return colors[(colorIndex + 1) % colors.length];
        }
    }

    /** Sets the ring's colour for this point of the cycle and draws with it. */
    public void updateRingColor(float interpolatedTime, Ring ring) {
        if (interpolatedTime > COLOR_CHANGE_OFFSET) {
            float fraction = (interpolatedTime - COLOR_CHANGE_OFFSET) / (1f - COLOR_CHANGE_OFFSET);
            ring.color = evaluateColorChange(fraction, ring.getStartingColor(), ring.getNextColor());
        } else {
            ring.color = ring.getStartingColor();
        }
        setColorSchemeColors(ring.color);
    }

    /**
     * Sets the ring's arc for this point of the cycle and draws it. The frame at the very end of a
     * cycle is skipped unless lastFrame is set.
     */
    public void applyTransformation(float interpolatedTime, Ring ring, boolean lastFrame) {
        if (interpolatedTime == 1f && !lastFrame) {
            return;
        }
        float startTrim;
        float endTrim;
        if (interpolatedTime < SHRINK_OFFSET) {
            float scaledTime = interpolatedTime / SHRINK_OFFSET;
            startTrim = ring.startingStartTrim;
            endTrim = startTrim + ((MAX_PROGRESS_ARC - MIN_PROGRESS_ARC)
                    * MATERIAL_INTERPOLATOR.getInterpolation(scaledTime) + MIN_PROGRESS_ARC);
        } else {
            float scaledTime = (interpolatedTime - SHRINK_OFFSET) / (1f - SHRINK_OFFSET);
            endTrim = ring.startingStartTrim + (MAX_PROGRESS_ARC - MIN_PROGRESS_ARC);
            startTrim = endTrim - ((MAX_PROGRESS_ARC - MIN_PROGRESS_ARC)
                    * (1f - MATERIAL_INTERPOLATOR.getInterpolation(scaledTime)) + MIN_PROGRESS_ARC);
        }
        ring.startTrim = startTrim;
        ring.endTrim = endTrim;
        ring.rotation = ring.startingRotation + RING_ROTATION * interpolatedTime;
        float groupRotation = GROUP_FULL_ROTATION * (interpolatedTime + rotationCount);
        setStartEndTrim(startTrim, endTrim);
        setProgressRotation(ring.rotation + groupRotation / 360f);
    }

    /** The colour the given fraction of the way from startValue to endValue, per ARGB channel. */
    private static int evaluateColorChange(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}
