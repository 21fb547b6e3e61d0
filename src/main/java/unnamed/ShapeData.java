package unnamed;

import android.graphics.PointF;

/** An ellipse ("el" shape): its animated centre and size, drawing direction and hidden flag. */
public class ShapeData {
  public final String name;
  public final AnimatableValue<PointF, PointF> position;
  public final PointKeyframeValues size;
  public final boolean reversed;
  public final boolean hidden;

  public ShapeData(String name, AnimatableValue<PointF, PointF> position, PointKeyframeValues size,
      boolean reversed, boolean hidden) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.reversed = reversed;
    this.hidden = hidden;
  }
}
