/*
 * Document keyframe animation that never interpolates: the value is always the keyframe's start
 * value, and progress is ignored.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class DocumentKeyframeAnimation2
    extends BaseKeyframeAnimation {

  public DocumentKeyframeAnimation2(List keyframes) {
    super(keyframes);
  }

  @Override
  public Object getValue(Keyframe keyframe, float keyframeProgress) {
    return (DocumentData) keyframe.startValue;
  }
}
