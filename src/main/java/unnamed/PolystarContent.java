/*
 * Builds an Android Path for an animated star or polygon from keyframe animations for point count,
 * position, rotation and outer radius and roundness, plus inner radius and roundness for stars
 * only. The constructor creates each animation from the shape data, adds it to the layer and
 * subscribes this object to it, and setContents also subscribes to simultaneous trim paths that
 * come before it. Any change notification clears the dirty flag and invalidates the drawable. The
 * next getPath then rebuilds the path around the origin, shifts it by position, applies the trim
 * paths and caches the result until the next change.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class PolystarContent implements PathProvider, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    /**
     * Inner radius and inner roundness stay null unless the shape type is STAR.
     */
    public final BaseKeyframeAnimation<?, Float> innerRadius;
    public final BaseKeyframeAnimation<?, Float> innerRoundness;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<?, Float> points;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final boolean reversed;
    public final BaseKeyframeAnimation<?, Float> rotation;
    public final BaseKeyframeAnimation<?, Float> outerRadius;
    public final BaseKeyframeAnimation<?, Float> outerRoundness;
    public final String name;
    public final PolystarShape.Type type;
    public final Path path = new Path();
    /**
     * True while the path matches the current values; getPath then returns the cached path, and
     * onValueChanged sets the flag back to false.
     */
    public boolean dirty;
    /**
     * Holds the trim paths gathered in setContents, which are applied to each rebuilt path.
     */
    public TrimPathAccumulator trimPaths = new TrimPathAccumulator();

    public PolystarContent(LottieDrawable drawable, BaseLayer baseLayer, PolystarData polystarShape) {
        this.drawable = drawable;
        this.name = polystarShape.name;
        PolystarShape.Type shapeType = polystarShape.type;
        this.type = shapeType;
        this.reversed = polystarShape.reversed;
        BaseKeyframeAnimation<Float, Float> pointsAnimation = polystarShape.points.createAnimation();
        this.points = pointsAnimation;
        BaseKeyframeAnimation<PointF, PointF> positionAnimation = polystarShape.position.createAnimation();
        this.position = positionAnimation;
        BaseKeyframeAnimation<Float, Float> rotationAnimation = polystarShape.rotation.createAnimation();
        this.rotation = rotationAnimation;
        BaseKeyframeAnimation<Float, Float> outerRadiusAnimation = polystarShape.outerRadius.createAnimation();
        this.outerRadius = outerRadiusAnimation;
        BaseKeyframeAnimation<Float, Float> outerRoundnessAnimation = polystarShape.outerRoundness.createAnimation();
        this.outerRoundness = outerRoundnessAnimation;
        // Polygons get no inner animations, and the later STAR checks keep those null fields from
        // being added to the layer or subscribed.
        if (shapeType == PolystarShape.Type.STAR) {
            this.innerRadius = polystarShape.innerRadius.createAnimation();
            this.innerRoundness = polystarShape.innerRoundness.createAnimation();
        } else {
            this.innerRadius = null;
            this.innerRoundness = null;
        }
        // Each animation is added to the layer and then given this object as a listener, so a
        // change in any of them reaches onValueChanged.
        baseLayer.addAnimation(pointsAnimation);
        baseLayer.addAnimation(positionAnimation);
        baseLayer.addAnimation(rotationAnimation);
        baseLayer.addAnimation(outerRadiusAnimation);
        baseLayer.addAnimation(outerRoundnessAnimation);
        if (shapeType == PolystarShape.Type.STAR) {
            baseLayer.addAnimation(this.innerRadius);
            baseLayer.addAnimation(this.innerRoundness);
        }
        pointsAnimation.listeners.add(this);
        positionAnimation.listeners.add(this);
        rotationAnimation.listeners.add(this);
        outerRadiusAnimation.listeners.add(this);
        outerRoundnessAnimation.listeners.add(this);
        if (shapeType == PolystarShape.Type.STAR) {
            this.innerRadius.listeners.add(this);
            this.innerRoundness.listeners.add(this);
        }
    }

    @Override
    public void onValueChanged() {
        // Only marks the path stale and asks the drawable to redraw; the rebuild itself waits for
        // the next getPath call.
        this.dirty = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only earlier contents are scanned, contentsAfter is ignored and trim paths of other
        // types are skipped. Each kept trim path also gets this object as a listener, so trim
        // changes rebuild the path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimPaths.contents.add(trimPath);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Matching against the key path is left to MiscUtils.addMatchingItem, with this content as
        // the candidate.
        MiscUtils.addMatchingItem(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Each supported property routes the callback to one animation. Unmatched properties are
        // ignored without error, and so are the inner ones on a polygon, where those animations
        // are null.
        if (property == LottieProperty.POLYSTAR_POINTS) {
            this.points.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_ROTATION) {
            this.rotation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POSITION) {
            this.position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_RADIUS && this.innerRadius != null) {
            this.innerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_RADIUS) {
            this.outerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_ROUNDEDNESS && this.innerRoundness != null) {
            this.innerRoundness.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_ROUNDEDNESS) {
            this.outerRoundness.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public Path getPath() {
        if (this.dirty) {
            return this.path;
        }
        this.path.reset();
        int ordinal = this.type.ordinal();
        // Ordinal 0 is STAR and 1 is POLYGON in the library's PolystarShape.Type order.
        if (ordinal == 0) {
            float points = this.points.getValue().floatValue();
            BaseKeyframeAnimation<?, Float> baseKeyframeAnimation = this.rotation;
            // Subtracting 90 degrees puts the first vertex straight above the center on a canvas
            // whose y axis points down; a rotation of 90 moves it to the right-hand side.
            double radians = Math.toRadians((baseKeyframeAnimation == null ? 0.0d : baseKeyframeAnimation.getValue().floatValue()) - 90.0d);
            // The full turn, negated for reversed shapes, is divided by the possibly fractional
            // point count, so reversed shapes lay out their vertices the other way around.
            double d2 = points;
            Double.isNaN(d2);
            Double.isNaN(d2);
            // halfAnglePerPoint, half of anglePerPoint, is the turn between an outer and an inner
            // vertex; 5 points give 72 and 36 degrees.
            float anglePerPoint = (float) ((this.reversed ? -6.283185307179586d : 6.283185307179586d) / d2);
            float halfAnglePerPoint = anglePerPoint / 2.0f;
            // Fractional part of the point count: 5.5 gives 0.5 and 5 gives 0.
            float partialPointAmount = points - ((int) points);
            // A fractional count such as 5.5 (partialPointAmount = 0.5) shifts the start by (1 - 0.5) × halfAnglePerPoint so the
            // partial point sits next to the first one.
            if (partialPointAmount != 0.0f) {
                double d3 = (1.0f - partialPointAmount) * halfAnglePerPoint;
                Double.isNaN(d3);
                Double.isNaN(d3);
                radians += d3;
            }
            float outerRadius = this.outerRadius.getValue().floatValue();
            // innerRadius is non-null here because this branch runs only for STAR.
            float innerRadius = this.innerRadius.getValue().floatValue();
            BaseKeyframeAnimation<?, Float> baseKeyframeAnimation2 = this.innerRoundness;
            // Roundness values are percentages turned into fractions, so 50 becomes 0.5; when both
            // are 0, the edges later stay straight lines.
            float innerRoundedness = baseKeyframeAnimation2 != null ? baseKeyframeAnimation2.getValue().floatValue() / 100.0f : 0.0f;
            BaseKeyframeAnimation<?, Float> baseKeyframeAnimation3 = this.outerRoundness;
            float outerRoundedness = baseKeyframeAnimation3 != null ? baseKeyframeAnimation3.getValue().floatValue() / 100.0f : 0.0f;
            float partialPointRadius;
            float previousX;
            float previousY;
            // With a fractional count the path starts on the partial point, at a radius that
            // JsonUtils.interpolate derives from both radii and partialPointAmount. The first turn
            // is then anglePerPoint × partialPointAmount / 2, so 5.5 points turn 65.45 × 0.5 / 2 ≈
            // 16.4 degrees.
            if (partialPointAmount != 0.0f) {
                partialPointRadius = JsonUtils.interpolate(outerRadius, innerRadius, partialPointAmount, innerRadius);
                double d5 = partialPointRadius;
                double cos = Math.cos(radians);
                Double.isNaN(d5);
                Double.isNaN(d5);
                previousX = (float) (cos * d5);
                double sin = Math.sin(radians);
                Double.isNaN(d5);
                Double.isNaN(d5);
                previousY = (float) (d5 * sin);
                this.path.moveTo(previousX, previousY);
                double d6 = (anglePerPoint * partialPointAmount) / 2.0f;
                Double.isNaN(d6);
                Double.isNaN(d6);
                radians += d6;
            } else {
                // A whole count starts on the outer radius and turns half a point before the loop
                // begins.
                double d7 = outerRadius;
                double cos2 = Math.cos(radians);
                Double.isNaN(d7);
                Double.isNaN(d7);
                previousX = (float) (cos2 * d7);
                double sin2 = Math.sin(radians);
                Double.isNaN(d7);
                Double.isNaN(d7);
                previousY = (float) (sin2 * d7);
                this.path.moveTo(previousX, previousY);
                double d8 = halfAnglePerPoint;
                Double.isNaN(d8);
                Double.isNaN(d8);
                radians += d8;
                partialPointRadius = 0.0f;
            }
            // Two vertices per point, rounded up: 5 points give 10 loop steps and 5.5 give 12.
            double ceil = Math.ceil(d2) * 2.0d;
            int i = 0;
            // longSegment starts false, so the first loop vertex uses the inner radius, because the path
            // began on an outer one.
            boolean longSegment = false;
            while (true) {
                double d10 = i;
                // With 5 points and no rotation, the start is at -90 degrees and step i sits at
                // -54 + 36i degrees, so the tenth vertex (i = 9) lands at 270, back on the
                // starting outer vertex.
                if (d10 < ceil) {
                    // Even steps use the inner radius and odd steps the outer one, because
                    // longSegment flips after each vertex.
                    float vertexRadius = longSegment ? outerRadius : innerRadius;
                    // The turn after the second-to-last vertex of a fractional star is shrunk by
                    // partialPointAmount.
                    float dTheta = (partialPointRadius == 0.0f || d10 != ceil - 2.0d) ? halfAnglePerPoint : (anglePerPoint * partialPointAmount) / 2.0f;
                    // the last point of a fractional star uses the partial radius
                    float radius = (partialPointRadius == 0.0f || d10 != ceil - 1.0d) ? vertexRadius : partialPointRadius;
                    double d11 = radius;
                    double cos3 = Math.cos(radians);
                    Double.isNaN(d11);
                    Double.isNaN(d11);
                    float x = (float) (cos3 * d11);
                    double sin3 = Math.sin(radians);
                    Double.isNaN(d11);
                    Double.isNaN(d11);
                    float y = (float) (d11 * sin3);
                    // With no roundness on either radius each edge is a straight line; otherwise
                    // it becomes a cubic curve.
                    if (innerRoundedness == 0.0f && outerRoundedness == 0.0f) {
                        this.path.lineTo(x, y);
                    } else {
                        // atan2 minus 90 degrees gives the tangent direction at the previous
                        // vertex and at the current one, and the control points sit along those
                        // tangents.
                        float atan2 = (float) (Math.atan2(previousY, previousX) - 1.5707963267948966d);
                        float cos4 = (float) Math.cos(atan2);
                        float sin4 = (float) Math.sin(atan2);
                        float atan22 = (float) (Math.atan2(y, x) - 1.5707963267948966d);
                        float cos5 = (float) Math.cos(atan22);
                        float sin5 = (float) Math.sin(atan22);
                        // The arm at the previous vertex uses that vertex's radius and roundness
                        // (outer when the current vertex is inner), scaled by the fixed 0.47829
                        // factor and negated for reversed shapes; radius 100 at 50% gives an arm
                        // of about 23.9.
                        float f12 = (longSegment ? innerRadius : outerRadius) * (longSegment ? innerRoundedness : outerRoundedness) * (this.reversed ? -0.47829f : 0.47829f);
                        float f13 = cos4 * f12;
                        float f14 = f12 * sin4;
                        // The arm at the current vertex uses the current vertex's own radius and
                        // roundness.
                        float f15 = (longSegment ? outerRadius : innerRadius) * (longSegment ? outerRoundedness : innerRoundedness) * (this.reversed ? -0.47829f : 0.47829f);
                        float f16 = cos5 * f15;
                        float f17 = f15 * sin5;
                        // For a fractional star the first and last arms are scaled by partialPointAmount so the
                        // partial point's curve shrinks with it.
                        if (partialPointAmount != 0.0f) {
                            if (i == 0) {
                                f13 *= partialPointAmount;
                                f14 *= partialPointAmount;
                            } else if (d10 == ceil - 1.0d) {
                                f16 *= partialPointAmount;
                                f17 *= partialPointAmount;
                            }
                        }
                        // The first control point goes back along the previous tangent and the
                        // second goes forward from the current one, and the curve ends on (x, y).
                        this.path.cubicTo(previousX - f13, previousY - f14, x + f16, y + f17, x, y);
                    }
                    double d12 = dTheta;
                    Double.isNaN(d12);
                    Double.isNaN(d12);
                    radians += d12;
                    // Flip and advance before the next vertex, which starts its edge from this
                    // one.
                    longSegment = !longSegment;
                    i++;
                    previousY = y;
                    previousX = x;
                } else {
                    // The geometry is built around the origin and then shifted as a whole:
                    // position (50, 80) moves every vertex 50 right and 80 down.
                    PointF value = this.position.getValue();
                    this.path.offset(value.x, value.y);
                    this.path.close();
                    break;
                }
            }
        } else if (ordinal == 1) {
            // Polygons drop any fractional part, so 5.7 points become 5 sides.
            int floor = (int) Math.floor(this.points.getValue().floatValue());
            BaseKeyframeAnimation<?, Float> baseKeyframeAnimation4 = this.rotation;
            double radians2 = Math.toRadians((baseKeyframeAnimation4 == null ? 0.0d : baseKeyframeAnimation4.getValue().floatValue()) - 90.0d);
            double d13 = floor;
            Double.isNaN(d13);
            Double.isNaN(d13);
            // Each side spans a full point angle, 72 degrees for 5 sides, and the angle is
            // negative when the shape is reversed.
            float anglePerPoint = (float) ((this.reversed ? -6.283185307179586d : 6.283185307179586d) / d13);
            // Polygons use only the outer radius and the outer roundness, the latter as a
            // percentage turned into a fraction.
            float roundedness = this.outerRoundness.getValue().floatValue() / 100.0f;
            float radius = this.outerRadius.getValue().floatValue();
            double d14 = radius;
            double cos6 = Math.cos(radians2);
            Double.isNaN(d14);
            Double.isNaN(d14);
            float previousX = (float) (cos6 * d14);
            double sin6 = Math.sin(radians2);
            Double.isNaN(d14);
            Double.isNaN(d14);
            float previousY = (float) (d14 * sin6);
            this.path.moveTo(previousX, previousY);
            double d15 = anglePerPoint;
            Double.isNaN(d15);
            Double.isNaN(d15);
            // Angle of the first vertex after the start. The loop runs once per side, so the last
            // vertex lands a full turn later, on the starting point.
            double d16 = radians2 + d15;
            double ceil2 = Math.ceil(d13);
            for (int i2 = 0; i2 < ceil2; i2++) {
                double cos7 = Math.cos(d16);
                Double.isNaN(d14);
                Double.isNaN(d14);
                float x = (float) (cos7 * d14);
                double sin7 = Math.sin(d16);
                Double.isNaN(d14);
                Double.isNaN(d14);
                double d17 = d16;
                float y = (float) (d14 * sin7);
                if (roundedness != 0.0f) {
                    float atan23 = (float) (Math.atan2(previousY, previousX) - 1.5707963267948966d);
                    float cos8 = (float) Math.cos(atan23);
                    float sin8 = (float) Math.sin(atan23);
                    float atan24 = (float) (Math.atan2(y, x) - 1.5707963267948966d);
                    float cos9 = (float) Math.cos(atan24);
                    float sin9 = (float) Math.sin(atan24);
                    // Both arms share one length, radius × roundness × 0.25, negated when
                    // reversed; radius 100 at 40% gives 10.
                    float armLength = radius * roundedness * (this.reversed ? -0.25f : 0.25f);
                    this.path.cubicTo(previousX - (cos8 * armLength), previousY - (armLength * sin8), x + (cos9 * armLength), y + (armLength * sin9), x, y);
                } else {
                    this.path.lineTo(x, y);
                }
                Double.isNaN(d15);
                Double.isNaN(d15);
                d16 = d17 + d15;
                previousX = x;
                previousY = y;
            }
            PointF value2 = this.position.getValue();
            this.path.offset(value2.x, value2.y);
            this.path.close();
        }
        this.path.close();
        // The collected trim paths are applied to the finished path, so the cached result already
        // includes any trimming.
        this.trimPaths.apply(this.path);
        // Marks the cache current until onValueChanged clears the flag.
        this.dirty = true;
        return this.path;
    }
}
