package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/**
 * Interpolates float keyframes linearly by the keyframe progress.
 */
public class ConstantAnimation extends BaseKeyframeAnimation<Float, Float> {

    public ConstantAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return getFloatValue(keyframe, keyframeProgress);
    }

    /**
     * The value at the current progress, without boxing.
     */
    public float getFloatValue() {
        return getFloatValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    /**
     * A non-null value from the value callback wins; otherwise start and end are interpolated,
     * e.g. 10 to 20 at 0.25 gives 12.5.
     */
    public float getFloatValue(Keyframe<Float> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Float value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    keyframe.startValue, keyframe.endValue, keyframeProgress,
                    getLinearCurrentKeyframeProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        return MiscUtils.lerpFloat(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }
}
