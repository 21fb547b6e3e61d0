/*
 * Holds Integer keyframes and builds from them an IntegerValueAnimation, whose values are Integers
 * at each progress.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class IntegerKeyframeValues extends KeyframeValues<Integer, Integer> {
  public IntegerKeyframeValues(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerValueAnimation(keyframes);
  }
}
