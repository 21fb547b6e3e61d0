/*
 * Holds the PointF keyframes of one animated value and builds the animation for them. The value is
 * static only when there is exactly one keyframe and that keyframe is static.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class PointKeyframeSource implements AnimatableValue<PointF, PointF> {
	public final List<Keyframe<PointF>> keyframes;

	public PointKeyframeSource(List<Keyframe<PointF>> keyframes) {
		this.keyframes = keyframes;
	}

	@Override public List<Keyframe<PointF>> getKeyframes() {
		return keyframes;
	}

	@Override public boolean isStatic() {
		return keyframes.size() == 1 && keyframes.get(0).isStatic();
	}

	@Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
		// The choice looks only at the first keyframe, so an empty list throws
		// IndexOutOfBoundsException.
		if (keyframes.get(0).isStatic()) {
			return new PointKeyframeAnimation(keyframes);
		} else {
			return new SplitPointKeyframeAnimation(keyframes);
		}
	}
}
