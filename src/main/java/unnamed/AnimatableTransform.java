/*
 * Bundles the nine animated parts of a layer transform into one holder whose final fields are set
 * once by the full constructor and then read directly by callers.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;

public class AnimatableTransform implements ContentFactory {
  public final PointKeyframeSource anchorPoint;
  public final AnimatableValue<PointF, PointF> position;
  public final FloatValueAnimation rotation;
  public final AnimatableScaleValue scale;
  public final FloatValueAnimation skew;
  public final FloatValueAnimation skewAngle;
  public final IntegerKeyframeValues opacity;
  public final FloatValueAnimation startOpacity;
  public final FloatValueAnimation endOpacity;

  @Override
  public Content createContent(LottieDrawable drawable, BaseLayer layer) {
    // This factory gives no content, so any caller asking a transform for content gets null and
    // must check for it.
    return null;
  }

  public AnimatableTransform() {
    // Every part is null after this constructor, so code reading these fields must test each one
    // for null before using it.
    this(null, null, null, null, null, null, null, null, null);
  }

  public AnimatableTransform(PointKeyframeSource anchorPoint, AnimatableValue<PointF, PointF> position, FloatValueAnimation rotation, AnimatableScaleValue scale, FloatValueAnimation skew, FloatValueAnimation skewAngle, IntegerKeyframeValues opacity, FloatValueAnimation startOpacity, FloatValueAnimation endOpacity) {
    super();
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.rotation = rotation;
    this.scale = scale;
    this.skew = skew;
    this.skewAngle = skewAngle;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
  }
}
