/*
 * Keyframe holder for ArrayPair values; its createAnimation wraps the inherited keyframes in a
 * GradientColorEvaluator.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class ValueKeyframeAnimation extends KeyframeValues<ArrayPair, ArrayPair> {
    public ValueKeyframeAnimation(List<Keyframe<ArrayPair>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ArrayPair, ArrayPair> createAnimation()  {
        return new GradientColorEvaluator(keyframes);
    }
}
