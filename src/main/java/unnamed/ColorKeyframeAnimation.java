package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.List;

public class ColorKeyframeAnimation extends BaseKeyframeAnimation {


	public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}

	/**
	 * A value callback, when set and returning non-null, overrides interpolation. Otherwise the
	 * start and end colors are mixed channel by channel by progress.
	 */
	public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
		if (keyframe.startValue == null || keyframe.endValue == null) throw new IllegalStateException("Missing values for keyframe.");

		LottieValueCallback<Integer> valueCallback = this.valueCallback;
		if (valueCallback != null) {
			Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue,
					keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
			if (value != null) {
				return value;
			}
		}

		// The keyframe fills its int start value from startValue once (while it still equals
		// 784923401) and reuses it on later frames. The end value works the same way.
		int startColor = keyframe.getStartValueInt();

		int endColor = keyframe.getEndValueInt();

		return (Integer) ArgbEvaluator.INSTANCE.evaluate(keyframeProgress, startColor, endColor);
	}

	@Override public Object getValue(Keyframe keyframe, float keyframeProgress) {
		return getIntValue(keyframe, keyframeProgress);
	}
}
