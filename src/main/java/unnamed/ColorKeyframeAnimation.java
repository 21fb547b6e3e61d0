package unnamed;

import java.util.List;

public class ColorKeyframeAnimation extends BaseKeyframeAnimation2 {


	public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}

	/**
	 * A value callback, when set and returning non-null, overrides interpolation. Otherwise the
	 * start and end colors are interpolated by progress.
	 */
	public int getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
		if (keyframe.startValue == null || keyframe.endValue == null) throw new IllegalStateException("Missing values for keyframe.");

		LottieValueCallback<Integer> valueCallback = this.e;
		if (valueCallback != null) {
			Integer value = valueCallback.a(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue,
					keyframeProgress, d(), d);
			if (value != null) {
				return value;
			}
		}

		// While startIntValue still equals 784923401, it is filled from startValue once and reused
		// on later frames. endIntValue works the same way.
		if (keyframe.startIntValue == 784923401) {
			keyframe.startIntValue = keyframe.startValue;
		}
		int startColor = keyframe.startIntValue;

		if (keyframe.endIntValue == 784923401) {
			keyframe.endIntValue = keyframe.endValue;
		}
		int endColor = keyframe.endIntValue;

		return MathUtils.lerpInt(startColor, endColor, keyframeProgress);
	}

	@Override public Object getValue(Keyframe keyframe, float keyframeProgress) {
		return getIntValue(keyframe, keyframeProgress);
	}
}
