package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Float property from 0 to 1 that moves a PointF property along a Path.
 */
public class PathProperty<T> extends Property<T, Float> {

    public float fraction;
    public final PathMeasure pathMeasure;
    public final float pathLength;
    public final float pointBuffer[] = new float[2];
    public final PointF point = new PointF();

    public final Property<T, PointF> targetProperty;

    /**
     * Construct a PathProperty object, which takes a Path and a target PointF property.
     *
     * @param targetProperty The property that will be set to the points on the Path.
     * @param path    The Path to use to animate the target property.
     */
    public PathProperty(Property<T, PointF> targetProperty, Path path) {
        // Uses the target property's name, so animators address it under the same name.
        super(Float.class, targetProperty.getName());
        this.targetProperty = targetProperty;
        pathMeasure = new PathMeasure(path, false);
        // The length is read once here and reused by every set call.
        pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        return fraction;
    }

    /**
     * @param fraction The position on the path, from 0 (the start) to 1 (the end).
     */
    @Override
    public void set(T object, Float fraction) {
        this.fraction = fraction;
        // The fraction is scaled to a distance along the path. For example, 0.25 on a path 200
        // long reads the point at 100.
        pathMeasure.getPosTan(fraction * pathLength, pointBuffer, null);
        // The same PointF is passed to the target on every call, so a target that keeps it sees
        // later updates.
        point.x = pointBuffer[0];
        point.y = pointBuffer[1];
        targetProperty.set(object, point);
    }

}
