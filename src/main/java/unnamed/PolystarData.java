/*
 * Immutable holder for a parsed star or polygon shape. It holds the animated point count,
 * position, rotation, radii and roundness values, the type that decides which of them apply, and a
 * reversed flag.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.model.content.PolystarShape;

/**
 * A star or polygon ("sr" shape). Inner radius and inner roundness are used by stars only.
 */
public class PolystarData {
  public final String name;
  public final PolystarShape.Type type;
  /**
   * The point count is a float animation like the other values, not an integer.
   */
  public final FloatValueAnimation points;
  public final AnimatableValue<PointF, PointF> position;
  public final FloatValueAnimation rotation;
  public final FloatValueAnimation innerRadius;
  public final FloatValueAnimation outerRadius;
  public final FloatValueAnimation innerRoundness;
  public final FloatValueAnimation outerRoundness;
  public final boolean reversed;

  public PolystarData(String name, PolystarShape.Type type, FloatValueAnimation points,
      AnimatableValue<PointF, PointF> position, FloatValueAnimation rotation,
      FloatValueAnimation innerRadius, FloatValueAnimation outerRadius,
      FloatValueAnimation innerRoundness, FloatValueAnimation outerRoundness, boolean reversed) {
    this.name = name;
    this.type = type;
    this.points = points;
    this.position = position;
    this.rotation = rotation;
    this.innerRadius = innerRadius;
    this.outerRadius = outerRadius;
    this.innerRoundness = innerRoundness;
    this.outerRoundness = outerRoundness;
    this.reversed = reversed;
  }
}
