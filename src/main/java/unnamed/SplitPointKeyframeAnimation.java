package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/**
 * Moves a point along the curve between the start and end of each keyframe. The keyframe's
 * pathCp1 and pathCp2 are the control points relative to start and end; without them the point
 * moves in a straight line. The returned point is reused on every call.
 */
public class SplitPointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final PointF point = new PointF();
    public final float[] pos = new float[2];
    public final Path path = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();

    public SplitPointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        if (startPoint == null || endPoint == null) {
            return startPoint;
        }
        if (valueCallback != null) {
            PointF value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    startPoint, endPoint, getLinearCurrentKeyframeProgress(), keyframeProgress, progress);
            if (value != null) {
                return value;
            }
        }
        if (keyframe.pathCp1 == null || keyframe.pathCp2 == null) {
            point.set(startPoint.x + keyframeProgress * (endPoint.x - startPoint.x),
                    startPoint.y + keyframeProgress * (endPoint.y - startPoint.y));
            return point;
        }
        path.reset();
        path.moveTo(startPoint.x, startPoint.y);
        path.cubicTo(startPoint.x + keyframe.pathCp1.x, startPoint.y + keyframe.pathCp1.y,
                endPoint.x + keyframe.pathCp2.x, endPoint.y + keyframe.pathCp2.y, endPoint.x, endPoint.y);
        pathMeasure.setPath(path, false);
        pathMeasure.getPosTan(keyframeProgress * pathMeasure.getLength(), pos, null);
        point.set(pos[0], pos[1]);
        return point;
    }
}
