/*
 * Computes the point between a keyframe's start and end points for a given progress, and lets an
 * installed value callback override the result.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {

    public final PointF tempPoint = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        // Both end points must be set, or the frame cannot be computed.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;

        // A non-null value from the callback is returned as is; a null value falls through to
        // interpolation.
        if (valueCallback != null) {
            PointF value = valueCallback.getValueInternal(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    startPoint,
                    endPoint,
                    keyframeProgress,
                    getLinearCurrentKeyframeProgress(),
                    progress);
            if (value != null) {
                return value;
            }
        }

        // Linear interpolation between the start and end points
        tempPoint
                .set((endPoint.x - startPoint.x) * keyframeProgress + startPoint.x,
                        (endPoint.y - startPoint.y) * keyframeProgress + startPoint.y);

        // For example, from (0,10) to (100,30) at progress 0.25 this gives (25,15); the same
        // tempPoint instance is reused on every call, so a caller that keeps it must copy it.
        return tempPoint;
    }
}
