/*
 * Holds a list of ScaleXY keyframes and, through createAnimation, turns the keyframes kept by its
 * superclass into a ScaleXYKeyframeAnimation.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import java.util.List;

public class AnimatableScaleValue extends KeyframeValues<ScaleXY, ScaleXY> {

    public AnimatableScaleValue(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleXYKeyframeAnimation(keyframes);
    }
}
