/*
 * Float keyframe values that build a ConstantAnimation over their keyframes. The no-argument form
 * passes 0f to the parent instead of a keyframe list.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class FloatValueAnimation extends KeyframeValues<Float, Float> {
    public FloatValueAnimation() {
        super(0f);
    }

    public FloatValueAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new ConstantAnimation(keyframes);
    }
}
