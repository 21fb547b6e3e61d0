/*
 * Immutable holder: every field is final and set once by the constructor, so the animated parts of
 * a gradient fill are fixed references after creation and are read directly through the public
 * fields.
 */
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.model.content.GradientType;

/** A gradient fill ("gf" shape): gradient stops, opacity and the gradient's start and end points. */
public class GradientFill {
  public final String name;
  public final GradientType gradientType;
  /**
   * Android's fill rule for the path, which decides which enclosed regions count as inside when
   * the outline crosses itself.
   */
  public final Path.FillType fillType;
  public final ValueKeyframeAnimation gradientColor;
  /**
   * Opacity is kept as integer keyframes separate from the color stops, while the two points are
   * point keyframes.
   */
  public final IntegerKeyframeValues opacity;
  public final PointKeyframeValues startPoint;
  public final PointKeyframeValues endPoint;
  public final FloatValueAnimation highlightLength;
  public final FloatValueAnimation highlightAngle;
  public final boolean hidden;

  public GradientFill(String name, GradientType gradientType, Path.FillType fillType,
      ValueKeyframeAnimation gradientColor, IntegerKeyframeValues opacity,
      PointKeyframeValues startPoint, PointKeyframeValues endPoint,
      FloatValueAnimation highlightLength, FloatValueAnimation highlightAngle, boolean hidden) {
    this.name = name;
    this.gradientType = gradientType;
    this.fillType = fillType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.highlightLength = highlightLength;
    this.highlightAngle = highlightAngle;
    this.hidden = hidden;
  }
}
