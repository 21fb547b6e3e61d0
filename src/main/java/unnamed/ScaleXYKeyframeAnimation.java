/*
 * Gives the scale at a point inside one keyframe. A set value callback may supply the value first;
 * otherwise x and y are each interpolated between the keyframe's start and end scale by
 * keyframeProgress. The result is written into the one shared scaleXY, so a caller holding an
 * earlier result sees it change.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import java.util.List;

/**
 * Interpolates scale keyframes; x and y each move linearly by the keyframe progress. The
 * returned ScaleXY is reused on every call.
 */
public class ScaleXYKeyframeAnimation extends BaseKeyframeAnimation<ScaleXY, ScaleXY> {
    public final ScaleXY scaleXY = new ScaleXY();

    public ScaleXYKeyframeAnimation(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override
    public ScaleXY getValue(Keyframe<ScaleXY> keyframe, float keyframeProgress) {
        // Interpolation needs both ends, so a missing one throws instead of giving a partial
        // scale.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ScaleXY startTransform = keyframe.startValue;
        ScaleXY endTransform = keyframe.endValue;
        if (valueCallback != null) {
            ScaleXY value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    startTransform, endTransform, keyframeProgress,
                    getLinearCurrentKeyframeProgress(), progress);
            // A null from the callback falls through to the plain interpolation below.
            if (value != null) {
                return value;
            }
        }
        // For example, start scale 1,1 and end scale 2,3 at progress 0.5 give 1.5,2.
        scaleXY.set(
                MiscUtils.lerpFloat(startTransform.getScaleX(), endTransform.getScaleX(), keyframeProgress),
                MiscUtils.lerpFloat(startTransform.getScaleY(), endTransform.getScaleY(), keyframeProgress));
        return scaleXY;
    }
}
