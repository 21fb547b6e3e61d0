/*
 * Holds one rounded-rectangle shape in final fields: its name, animated centre point, keyframed
 * size, animated corner radius and a hidden flag.
 */
package unnamed;

import android.graphics.PointF;

/** A rectangle ("rc" shape): animated centre, size and corner radius. */
public class RoundedRectangleData {
  public final String name;
  /**
   * Typed as any animatable point, while size is fixed to keyframe values.
   */
  public final AnimatableValue<PointF, PointF> position;
  public final PointKeyframeValues size;
  public final FloatValueAnimation cornerRadius;
  public final boolean hidden;

  public RoundedRectangleData(String name, AnimatableValue<PointF, PointF> position,
      PointKeyframeValues size, FloatValueAnimation cornerRadius, boolean hidden) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.hidden = hidden;
  }
}
