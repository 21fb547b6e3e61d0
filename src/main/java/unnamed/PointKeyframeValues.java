package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/** Point keyframes interpolated in a straight line (a size, a gradient end point). */
public class PointKeyframeValues extends KeyframeValues<PointF, PointF> {
  public PointKeyframeValues(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
