/*
 * Strokes the path contents that follow it in a shape, using animated opacity, width, dash lengths
 * and dash offset. These animations are registered with the layer, so the layer's progress moves
 * them, and any change invalidates the drawable. setContents must run before drawing: it splits
 * the following paths into groups, each tied to one individual trim path or to none. draw sets up
 * the paint from the current values and strokes each group whole or through applyTrimPath.
 * getBounds measures the same paths, widened for the stroke.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths of the contents that follow it with an animated width, opacity and dash
 * pattern; paths after an individual trim path are trimmed as one group. Subclasses set the
 * paint's color or shader before calling {@link #draw}.
 */
public abstract class BaseFillContent
    implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, DrawingContent {

  /**
   * These scratch objects are reused by each draw, trim and bounds call, so their contents only
   * hold meaning within one call.
   */
  public final PathMeasure pm = new PathMeasure();
  public final Path path = new Path();
  public final Path trimPathPath = new Path();
  public final RectF rect = new RectF();
  public final LottieDrawable lottieDrawable;
  public final BaseLayer layer;
  public final List<PathGroup> pathGroups = new ArrayList<>();
  /**
   * Holds the dash values for the current frame, one slot per dash animation. The slots are
   * refilled on each draw before the DashPathEffect is built.
   */
  public final float[] dashPatternValues;
  public final Paint paint = new PorterDuffPaint(Paint.ANTI_ALIAS_FLAG);

  public final BaseKeyframeAnimation<?, Float> widthAnimation;
  public final BaseKeyframeAnimation<?, Integer> opacityAnimation;
  public final List<BaseKeyframeAnimation<?, Float>> dashPatternAnimations;
  public final BaseKeyframeAnimation<?, Float> dashPatternOffsetAnimation;
  /**
   * Set only through a COLOR_FILTER value callback; while it is null, draw leaves the paint's
   * color filter as it is.
   */
  public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public BaseFillContent(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap,
      Paint.Join join, float miterLimit, IntegerKeyframeValues opacity, FloatValueAnimation width,
      List<FloatValueAnimation> dashPattern, FloatValueAnimation offset) {
    this.lottieDrawable = lottieDrawable;
    this.layer = layer;

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);

    opacityAnimation = opacity.createAnimation();
    widthAnimation = width.createAnimation();
    dashPatternOffsetAnimation = offset == null ? null : offset.createAnimation();
    dashPatternAnimations = new ArrayList<>(dashPattern.size());
    // The array has exactly one slot per dash animation, which the index loop in
    // applyDashPatternIfNeeded relies on.
    dashPatternValues = new float[dashPattern.size()];
    for (int i = 0; i < dashPattern.size(); i++) {
      dashPatternAnimations.add(dashPattern.get(i).createAnimation());
    }

    // Adding each animation to the layer is what lets the layer's setProgress move it to the
    // current frame.
    layer.addAnimation(opacityAnimation);
    layer.addAnimation(widthAnimation);
    for (int i = 0; i < dashPatternAnimations.size(); i++) {
      layer.addAnimation(dashPatternAnimations.get(i));
    }
    if (dashPatternOffsetAnimation != null) {
      layer.addAnimation(dashPatternOffsetAnimation);
    }

    // Listening to every animation makes onValueChanged invalidate the drawable whenever any
    // stroke property changes.
    opacityAnimation.listeners.add(this);
    widthAnimation.listeners.add(this);
    for (int i = 0; i < dashPattern.size(); i++) {
      dashPatternAnimations.get(i).listeners.add(this);
    }
    if (dashPatternOffsetAnimation != null) {
      dashPatternOffsetAnimation.listeners.add(this);
    }
  }

  @Override public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  /**
   * Groups the following path contents: each individual trim path starts a new group; paths before
   * the first one are trimmed by an individual trim path found before this stroke, if any.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    TrimPathContent trimPathContentBefore = null;
    // The scan runs backwards and keeps overwriting, so the match kept is the earliest individual
    // trim path in contentsBefore.
    for (int i = contentsBefore.size() - 1; i >= 0; i--) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).type == ShapeTrimPath.Type.INDIVIDUALLY) {
        trimPathContentBefore = (TrimPathContent) content;
      }
    }
    if (trimPathContentBefore != null) {
      trimPathContentBefore.listeners.add(this);
    }

    PathGroup currentPathGroup = null;
    // contentsAfter is walked from its end, so each trim path collects the path providers listed
    // before it, back to the previous trim path. Example: [P1, T1, P2, P3] gives groups {P3, P2}
    // with the earlier trim path and {P1} with T1.
    for (int i = contentsAfter.size() - 1; i >= 0; i--) {
      Content content = contentsAfter.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).type == ShapeTrimPath.Type.INDIVIDUALLY) {
        if (currentPathGroup != null) {
          pathGroups.add(currentPathGroup);
        }
        currentPathGroup = new PathGroup((TrimPathContent) content);
        ((TrimPathContent) content).listeners.add(this);
      } else if (content instanceof PathProvider) {
        if (currentPathGroup == null) {
          // Paths listed after the last individual trim path are seen first in this walk, and they
          // fall back to the trim path before this stroke, or to none.
          currentPathGroup = new PathGroup(trimPathContentBefore);
        }
        currentPathGroup.paths.add((PathProvider) content);
      }
    }
    // The last open group is added here, because only a further trim path would have closed it.
    if (currentPathGroup != null) {
      pathGroups.add(currentPathGroup);
    }
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A matrix that collapses an axis makes nothing visible, so drawing stops early.
    if (Utils.hasZeroScaleAxis(parentMatrix)) {
      return;
    }
    // Opacity is a percentage of the parent's alpha.
    int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
    // Example: parentAlpha 255 and opacity 50 give 127 after the int cast. The clamp keeps the
    // result within 0 to 255.
    paint.setAlpha(MiscUtils.clampInt(alpha, 0, 255));
    // The animated width is in layer units, so it is scaled by the matrix; the zero check below
    // reads the scaled width.
    paint.setStrokeWidth(widthAnimation.getValue() * Utils.getScale(parentMatrix));
    if (paint.getStrokeWidth() <= 0) {
      // A zero stroke width would draw a hairline.
      return;
    }
    // The dash pattern is rebuilt every frame, since both the dash values and the matrix scale can
    // change.
    applyDashPatternIfNeeded(parentMatrix);

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);
      if (pathGroup.trimPath != null) {
        applyTrimPath(canvas, pathGroup, parentMatrix);
      } else {
        path.reset();
        // The group's paths were collected in reverse, so reading them from the end restores their
        // content order. Joining them lets one drawPath stroke the whole group.
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
          path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
      }
    }
  }

  /**
   * Draws only the trimmed part of a group: the group's paths count as one line, cut from start to
   * end percent of its total length, shifted by the offset and wrapping past the end.
   */
  public void applyTrimPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
    if (pathGroup.trimPath == null) {
      return;
    }
    path.reset();
    for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
      path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
    }
    // Start and end are percentages and the offset is in degrees, so an offset of 360 shifts the
    // trim by one full total length.
    float animStartValue = pathGroup.trimPath.startAnimation.getValue() / 100f;
    float animEndValue = pathGroup.trimPath.endAnimation.getValue() / 100f;
    float animOffsetValue = pathGroup.trimPath.offsetAnimation.getValue() / 360f;

    // A trim covering the whole path draws it as it is.
    if (animStartValue < 0.01f && animEndValue > 0.99f) {
      canvas.drawPath(path, paint);
      return;
    }

    // forceClosed is false, so open contours are measured as drawn, and the loop adds every later
    // contour to cover the whole joined path.
    pm.setPath(path, false);
    float totalLength = pm.getLength();
    while (pm.nextContour()) {
      totalLength += pm.getLength();
    }
    float offsetLength = totalLength * animOffsetValue;
    float startLength = totalLength * animStartValue + offsetLength;
    // The end is capped just under one full length past the start. Example: with total 100, start
    // 20%, end 90% and offset 180°, startLength is 70 and endLength is min(140, 169) = 140, so the
    // trim wraps past the end by 40.
    float endLength = Math.min(totalLength * animEndValue + offsetLength, startLength + totalLength - 1f);

    float currentLength = 0;
    // Each path is measured alone after applying the matrix. currentLength is where that path
    // starts within the joined length, in the same order the joined path was built.
    for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
      trimPathPath.set(pathGroup.paths.get(j).getPath());
      trimPathPath.transform(parentMatrix);
      pm.setPath(trimPathPath, false);
      float length = pm.getLength();
      // Example continued: with two paths 50 long, the first one covers 0 to 50 and holds the
      // wrapped part 0 to 40, so it is cut from 0 to 40/50 = 0.8.
      if (endLength > totalLength && endLength - totalLength < currentLength + length
          && currentLength < endLength - totalLength) {
        // The trim wraps around the end and this path holds the wrapped part.
        float startValue = startLength > totalLength ? (startLength - totalLength) / length : 0;
        float endValue = Math.min((endLength - totalLength) / length, 1);
        Utils.applyTrimPathIfNeeded(trimPathPath, startValue, endValue, 0);
        canvas.drawPath(trimPathPath, paint);
      } else if (currentLength + length < startLength || currentLength > endLength) {
        // This path lies wholly outside the trim.
      } else if (currentLength + length <= endLength && startLength < currentLength) {
        canvas.drawPath(trimPathPath, paint);
      } else {
        // Example continued: the second path covers 50 to 100 and is cut from (70 − 50)/50 = 0.4
        // to 1, which completes the trim 70 to 140.
        float startValue = startLength < currentLength ? 0 : (startLength - currentLength) / length;
        float endValue = endLength > currentLength + length ? 1f : (endLength - currentLength) / length;
        Utils.applyTrimPathIfNeeded(trimPathPath, startValue, endValue, 0);
        canvas.drawPath(trimPathPath, paint);
      }
      currentLength += length;
    }
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    path.reset();
    // Bounds cover every group's paths untrimmed, so a trimmed stroke still reserves the full
    // area.
    for (int i = 0; i < pathGroups.size(); i++) {
      PathGroup pathGroup = pathGroups.get(i);
      for (int j = 0; j < pathGroup.paths.size(); j++) {
        path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
      }
    }
    path.computeBounds(rect, false);

    // The stroke is centered on the path, so each side grows by half of the width animation's
    // value.
    float width = widthAnimation.getValue();
    rect.set(rect.left - width / 2f, rect.top - width / 2f,
        rect.right + width / 2f, rect.bottom + width / 2f);
    outBounds.set(rect);
    // Add padding to account for rounding errors.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  /** Dashes at least 1 long and gaps at least 0.1, scaled with the matrix. */
  public void applyDashPatternIfNeeded(Matrix parentMatrix) {
    // With no dash animations, the paint's path effect is left untouched.
    if (dashPatternAnimations.isEmpty()) {
      return;
    }
    float scale = Utils.getScale(parentMatrix);
    for (int i = 0; i < dashPatternAnimations.size(); i++) {
      dashPatternValues[i] = dashPatternAnimations.get(i).getValue();
      // Even slots are dashes and odd slots are gaps, and the floors keep the pattern from
      // reaching zero length. Example: values [0, 0] at scale 2 become [2, 0.2].
      if (i % 2 == 0) {
        if (dashPatternValues[i] < 1.0f) {
          dashPatternValues[i] = 1.0f;
        }
      } else {
        if (dashPatternValues[i] < 0.1f) {
          dashPatternValues[i] = 0.1f;
        }
      }
      dashPatternValues[i] *= scale;
    }
    float offset = dashPatternOffsetAnimation == null ? 0f : dashPatternOffsetAnimation.getValue() * scale;
    paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
  }

  @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    MiscUtils.addMatchingItem(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @SuppressWarnings("unchecked")
  @Override public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    // Opacity and width take the callback directly. Color filter gets its own animation, and other
    // properties are ignored.
    if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.STROKE_WIDTH) {
      widthAnimation.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // The old color filter animation is taken off the layer, so it no longer receives progress
      // once it is replaced or cleared.
      if (colorFilterAnimation != null) {
        layer.animations.remove(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        // The static keyframe animation takes its value from the callback. It is added to the
        // layer and listened to like the other animations.
        colorFilterAnimation = new StaticKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
        colorFilterAnimation.listeners.add(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }

  /** Paths stroked together, with the individual trim path that cuts them (or null). */
  public static final class PathGroup {
    /**
     * setContents fills this list in reverse content order, and draw and applyTrimPath read it
     * from the end to restore that order.
     */
    public final List<PathProvider> paths = new ArrayList<>();
    public final TrimPathContent trimPath;

    public PathGroup(TrimPathContent trimPath) {
      this.trimPath = trimPath;
    }
  }
}
