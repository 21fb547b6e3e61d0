/*
 * Keyframe animation with no keyframes whose value always comes from the value callback, which
 * gets the fixed value as start and end along with the current progress.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

  public final A staticValue;

  public StaticKeyframeAnimation(final LottieValueCallback<A> valueCallback,
      final A staticValue) {
    super(Collections.<Keyframe<K>>emptyList());
    setValueCallback(valueCallback);
    this.staticValue = staticValue;
  }

  @Override
  public float getMaxProgress() {
    return 1f;
  }

  @Override
  public void notifyListeners() {
    // Without a callback the value cannot change, so listeners are not told.
    if (valueCallback != null) {
      super.notifyListeners();
    }
  }

  @Override
  public A getValue() {
    return valueCallback.getValueInternal(0, 0, staticValue, staticValue, progress, progress, progress);
  }

  @Override
  public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
    return getValue();
  }
}
