package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Interpolates between the start and end shapes of a keyframe and returns a Path. shapeData and
 * path are reused on every call, so the next frame overwrites the Path returned here.
 */
public class ShapeKeyframeAnimation extends BaseKeyframeAnimation {
  public final Path path;
  public final ShapeData shapeData;

  @Override
  public Object getValue(Keyframe keyframe, float progress) {
    ShapeData shape0 = (ShapeData) keyframe.startValue;
    ShapeData shape1 = (ShapeData) keyframe.endValue;
    if (this.shapeData.initialPoint == null) {
      this.shapeData.initialPoint = new PointF();
    }
    // The result is closed if either end shape is closed.
    this.shapeData.closed = shape0.closed || shape1.closed;
    if (shape0.curves.size() != shape1.curves.size()) {
      Logger2.warning(JsonUtils.newBuilder("Curves must have the same number of control points. Shape 1: ").append(shape0.curves.size())
          .append("\tShape 2: ").append(shape1.curves.size()).toString());
    }

    // With unequal curve counts, only the first minSize curves are interpolated and the longer
    // shape's extra curves are dropped.
    int minSize = Math.min(shape0.curves.size(), shape1.curves.size());
    // Trims or extends the reused curve list to exactly minSize; existing curve objects are kept
    // and updated in place.
    if (this.shapeData.curves.size() < minSize) {
      for (int size = this.shapeData.curves.size(); size < minSize; size++) {
        this.shapeData.curves.add(new CubicCurveData());
      }
    } else if (this.shapeData.curves.size() > minSize) {
      for (int index = this.shapeData.curves.size() - 1; index >= minSize; index--) {
        this.shapeData.curves.remove(this.shapeData.curves.size() - 1);
      }
    }

    PointF initialPoint0 = shape0.initialPoint;
    PointF initialPoint1 = shape1.initialPoint;
    float initialX = MathUtils.lerp(initialPoint0.x, initialPoint1.x, progress);
    float initialY = MathUtils.lerp(initialPoint0.y, initialPoint1.y, progress);
    if (this.shapeData.initialPoint == null) {
      this.shapeData.initialPoint = new PointF();
    }
    this.shapeData.initialPoint.set(initialX, initialY);
    // Curves are independent, so the loop order does not matter. Both shapes have at least this
    // many curves.
    for (int index = this.shapeData.curves.size() - 1; index >= 0; index--) {
      CubicCurveData curve0 = shape0.curves.get(index);
      CubicCurveData curve1 = shape1.curves.get(index);
      PointF controlPoint1Start = curve0.controlPoint1;
      PointF controlPoint2Start = curve0.controlPoint2;
      PointF vertexStart = curve0.vertex;
      PointF controlPoint1End = curve1.controlPoint1;
      PointF controlPoint2End = curve1.controlPoint2;
      PointF vertexEnd = curve1.vertex;
      CubicCurveData target1 = this.shapeData.curves.get(index);
      float x1 = MathUtils.lerp(controlPoint1Start.x, controlPoint1End.x, progress);
      float y1 = MathUtils.lerp(controlPoint1Start.y, controlPoint1End.y, progress);
      target1.controlPoint1.set(x1, y1);
      CubicCurveData target2 = this.shapeData.curves.get(index);
      float x2 = MathUtils.lerp(controlPoint2Start.x, controlPoint2End.x, progress);
      float y2 = MathUtils.lerp(controlPoint2Start.y, controlPoint2End.y, progress);
      target2.controlPoint2.set(x2, y2);
      CubicCurveData target3 = this.shapeData.curves.get(index);
      float x3 = MathUtils.lerp(vertexStart.x, vertexEnd.x, progress);
      float y3 = MathUtils.lerp(vertexStart.y, vertexEnd.y, progress);
      target3.vertex.set(x3, y3);
    }

    ShapeData result = this.shapeData;
    Path path = this.path;
    path.reset();
    PointF initialPoint = result.initialPoint;
    path.moveTo(initialPoint.x, initialPoint.y);
    // scratchPoint holds the previous vertex, starting at the initial point, for the straight-line
    // test below. It is shared, not owned by this animation.
    MathUtils.scratchPoint.set(initialPoint.x, initialPoint.y);
    for (int index = 0; index < result.curves.size(); index++) {
      CubicCurveData curve = result.curves.get(index);
      PointF controlPoint1 = curve.controlPoint1;
      PointF controlPoint2 = curve.controlPoint2;
      PointF vertex = curve.vertex;
      // Control points that coincide with the end points make a straight segment.
      if (controlPoint1.equals(MathUtils.scratchPoint) && controlPoint2.equals(vertex)) {
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
      }

      MathUtils.scratchPoint.set(vertex.x, vertex.y);
    }

    if (result.closed) {
      path.close();
    }

    return this.path;
  }

  public ShapeKeyframeAnimation(List keyframes) {
    super(keyframes);
    this.shapeData = new ShapeData();
    this.path = new Path();
  }
}
