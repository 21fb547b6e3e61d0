/*
 * Integer keyframe animation. A keyframe's value comes from the value callback when one is set and
 * returns non-null. Otherwise it is interpolated between the keyframe's start and end values.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class IntegerValueAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public IntegerValueAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }

    public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends must be present; a keyframe with a null start or end throws
        // IllegalStateException.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int startValue = keyframe.startValue;
        int endValue = keyframe.endValue;
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    startValue, endValue,
                    keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // Progress is clamped to 0..1 before interpolating, so 1.3 counts as 1 and -0.2 as 0.
        return MiscUtils.lerpInt(startValue, endValue, MiscUtils.clampFloat(keyframeProgress, 0f, 1f));
    }
}
