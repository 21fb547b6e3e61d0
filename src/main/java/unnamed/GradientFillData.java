/*
 * Immutable holder for one gradient stroke: the constructor copies each argument into a final
 * public field. It pairs the gradient settings (type, stops, opacity, start and end points) with
 * the stroke geometry (width, caps, joins, miter and dashes).
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import java.util.List;

/** A gradient stroke ("gs" shape): gradient stops and points plus the stroke's line settings. */
public class GradientFillData {
  public final String name;
  public final GradientType gradientType;
  public final ValueKeyframeAnimation gradientColor;
  public final IntegerKeyframeValues opacity;
  public final PointKeyframeValues startPoint;
  public final PointKeyframeValues endPoint;
  public final FloatValueAnimation width;
  public final ShapeStroke.LineCapType capType;
  public final ShapeStroke.LineJoinType joinType;
  /**
   * A plain float rather than an animation, so the miter limit cannot change over time while the
   * width and the dash offset can.
   */
  public final float miterLimit;
  /**
   * The list reference passed in is stored as is, and each entry animates on its own.
   */
  public final List<FloatValueAnimation> dashPattern;
  public final FloatValueAnimation dashOffset;
  public final boolean hidden;

  public GradientFillData(String name, GradientType gradientType,
      ValueKeyframeAnimation gradientColor, IntegerKeyframeValues opacity,
      PointKeyframeValues startPoint, PointKeyframeValues endPoint, FloatValueAnimation width,
      ShapeStroke.LineCapType capType, ShapeStroke.LineJoinType joinType, float miterLimit,
      List<FloatValueAnimation> dashPattern, FloatValueAnimation dashOffset, boolean hidden) {
    this.name = name;
    this.gradientType = gradientType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.width = width;
    this.capType = capType;
    this.joinType = joinType;
    this.miterLimit = miterLimit;
    this.dashPattern = dashPattern;
    this.dashOffset = dashOffset;
    this.hidden = hidden;
  }
}
