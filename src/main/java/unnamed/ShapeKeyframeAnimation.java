/*
 * Animates vector shapes by blending a keyframe's start and end ShapeData at the given progress
 * into one reused ShapeData, then rebuilding one reused Path from it. Both objects are fields
 * overwritten on every getValue call, so a caller that keeps the returned Path past the next call
 * must copy it. The steps run in order: fit the curve count, blend the start point and every curve
 * point, then trace lines or cubics and close the path if needed.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation {
  public final Path path;
  public final ShapeData shapeData;

  @Override
  public Object getValue(Keyframe keyframe, float progress) {
    ShapeData shape0 = (ShapeData) keyframe.startValue;
    ShapeData shape1 = (ShapeData) keyframe.endValue;
    if (this.shapeData.getInitialPoint() == null) {
      this.shapeData.setInitialPoint(0f, 0f);
    }
    // The result is closed when either keyframe shape is closed.
    this.shapeData.setClosed(shape0.isClosed() || shape1.isClosed());
    if (shape0.getCurves().size() != shape1.getCurves().size()) {
      Logger.warning(JsonUtils.newStringBuilder("Curves must have the same number of control points. Shape 1: ").append(shape0.getCurves().size())
          .append("\tShape 2: ").append(shape1.getCurves().size()).toString());
    }

    // The blend uses the shorter curve list: shapes with 5 and 3 curves log a warning and give 3
    // curves.
    int minSize = Math.min(shape0.getCurves().size(), shape1.getCurves().size());
    if (this.shapeData.getCurves().size() < minSize) {
      // Grows with blank curves whose points are all overwritten by the blending loop below.
      for (int size = this.shapeData.getCurves().size(); size < minSize; size++) {
        this.shapeData.getCurves().add(new CubicCurveData());
      }
    } else if (this.shapeData.getCurves().size() > minSize) {
      for (int index = this.shapeData.getCurves().size() - 1; index >= minSize; index--) {
        // Removes from the end until exactly minSize curves remain.
        this.shapeData.getCurves().remove(this.shapeData.getCurves().size() - 1);
      }
    }

    PointF initialPoint0 = shape0.getInitialPoint();
    PointF initialPoint1 = shape1.getInitialPoint();
    float initialX = MiscUtils.lerpFloat(initialPoint0.x, initialPoint1.x, progress);
    float initialY = MiscUtils.lerpFloat(initialPoint0.y, initialPoint1.y, progress);
    if (this.shapeData.getInitialPoint() == null) {
      this.shapeData.setInitialPoint(0f, 0f);
    }
    this.shapeData.getInitialPoint().set(initialX, initialY);
    // The loop runs over the resized list, so every index is valid in both keyframe shapes.
    for (int index = this.shapeData.getCurves().size() - 1; index >= 0; index--) {
      CubicCurveData curve0 = shape0.getCurves().get(index);
      CubicCurveData curve1 = shape1.getCurves().get(index);
      PointF controlPoint1Start = curve0.getControlPoint1();
      PointF controlPoint2Start = curve0.getControlPoint2();
      PointF vertexStart = curve0.getVertex();
      PointF controlPoint1End = curve1.getControlPoint1();
      PointF controlPoint2End = curve1.getControlPoint2();
      PointF vertexEnd = curve1.getVertex();
      CubicCurveData target1 = this.shapeData.getCurves().get(index);
      float x1 = MiscUtils.lerpFloat(controlPoint1Start.x, controlPoint1End.x, progress);
      float y1 = MiscUtils.lerpFloat(controlPoint1Start.y, controlPoint1End.y, progress);
      target1.getControlPoint1().set(x1, y1);
      CubicCurveData target2 = this.shapeData.getCurves().get(index);
      float x2 = MiscUtils.lerpFloat(controlPoint2Start.x, controlPoint2End.x, progress);
      float y2 = MiscUtils.lerpFloat(controlPoint2Start.y, controlPoint2End.y, progress);
      target2.getControlPoint2().set(x2, y2);
      CubicCurveData target3 = this.shapeData.getCurves().get(index);
      float x3 = MiscUtils.lerpFloat(vertexStart.x, vertexEnd.x, progress);
      float y3 = MiscUtils.lerpFloat(vertexStart.y, vertexEnd.y, progress);
      target3.getVertex().set(x3, y3);
    }

    ShapeData result = this.shapeData;
    Path path = this.path;
    // Reset discards the previous call's contours so the Path holds only this frame.
    path.reset();
    PointF initialPoint = result.getInitialPoint();
    path.moveTo(initialPoint.x, initialPoint.y);
    // scratchPoint holds the pen position, which is the start of the segment about to be drawn.
    MiscUtils.scratchPoint.set(initialPoint.x, initialPoint.y);
    for (int index = 0; index < result.getCurves().size(); index++) {
      CubicCurveData curve = result.getCurves().get(index);
      PointF controlPoint1 = curve.getControlPoint1();
      PointF controlPoint2 = curve.getControlPoint2();
      PointF vertex = curve.getVertex();
      // Control points that coincide with the end points make a straight segment.
      if (controlPoint1.equals(MiscUtils.scratchPoint) && controlPoint2.equals(vertex)) {
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
      }

      // Each vertex becomes the start point for the next segment's straight-line test.
      MiscUtils.scratchPoint.set(vertex.x, vertex.y);
    }

    // Closing joins the last vertex back to the initial point.
    if (result.isClosed()) {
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
