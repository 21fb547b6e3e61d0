/*
 * Interpolates gradient keyframes. Stop positions (floats) are blended linearly and colors (ints)
 * through GammaEvaluator, all written into a single ArrayPair that the constructor sizes from the
 * first keyframe's start value.
 */
package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class GradientColorEvaluator extends BaseKeyframeAnimation {

  public final ArrayPair gradientColors;

  public GradientColorEvaluator(List keyframes) {
    super(keyframes);
    ArrayPair startGradientColor = (ArrayPair) ((Keyframe) keyframes.get(0)).startValue;
    // A null start value gives a zero-length buffer.
    int length = startGradientColor == null ? 0 : startGradientColor.ints.length;
    gradientColors = new ArrayPair(new float[length], new int[length]);
  }

  @Override
  public Object getValue(Keyframe keyframe, float keyframeProgress) {
    ArrayPair startColors = (ArrayPair) keyframe.startValue;
    ArrayPair endColors = (ArrayPair) keyframe.endValue;
    // Both ends of a keyframe must have the same number of stops; for example, 3 against 4 throws.
    if (startColors.ints.length != endColors.ints.length) {
      throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
          + startColors.ints.length + " vs " + endColors.ints.length + ")");
    }
    for (int index = 0; index < startColors.ints.length; index++) {
      gradientColors.floats[index] = MiscUtils.lerpFloat(startColors.floats[index], endColors.floats[index], keyframeProgress);
      gradientColors.ints[index] = GammaEvaluator.evaluate(keyframeProgress, startColors.ints[index], endColors.ints[index]);
    }
    // The same buffer object is returned on every call, so a value kept by a caller changes on the
    // next call.
    return gradientColors;
  }
}
