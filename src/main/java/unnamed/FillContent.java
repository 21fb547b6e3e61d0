/*
 * Lottie fill content. It collects path providers from the contents that follow it, merges their
 * paths under the parent matrix, and paints them with an animated color and opacity, plus an
 * optional color filter. The color and opacity animations are registered on the layer with this
 * object as listener, so any value change invalidates the drawable. Value callbacks can override
 * color or opacity, or install or remove a color filter animation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.List;

public class FillContent
    implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
  public final Path path = new Path();
  public final Paint paint = new PorterDuffPaint(1);
  public final BaseLayer layer;
  public final String name;
  public final boolean hidden;
  public final List<PathProvider> contents = new ArrayList<>();
  public final LottieDrawable drawable;
  public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public FillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill fill) {
    this.layer = layer;
    name = fill.name;
    hidden = fill.hidden;
    drawable = lottieDrawable;

    // If color or alpha is missing, neither animation exists and draw returns at once; the path
    // fill type is also left unset.
    if (fill.color == null || fill.alpha == null) {
      colorAnimation = null;
      opacityAnimation = null;
      return;
    }

    path.setFillType(fill.fillType);
    colorAnimation = fill.color.createAnimation();
    colorAnimation.listeners.add(this);
    layer.addAnimation(colorAnimation);
    opacityAnimation = fill.alpha.createAnimation();
    opacityAnimation.listeners.add(this);
    layer.addAnimation(opacityAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden || colorAnimation == null || opacityAnimation == null) {
      return;
    }
    L.beginSection("FillContent#draw");
    ColorKeyframeAnimation colorKeyframes = (ColorKeyframeAnimation) colorAnimation;
    paint.setColor(colorKeyframes.getIntValue(colorKeyframes.getCurrentKeyframe(),
        colorKeyframes.getInterpolatedCurrentKeyframeProgress()));
    // Opacity is a percentage scaled by the parent alpha. For example, parentAlpha 255 and opacity
    // 50 give (1.0 * 50 / 100) * 255 = 127.5, which truncates to 127; the clamp keeps the result
    // within 0 to 255.
    int alpha =
        (int) (((parentAlpha / 255f) * opacityAnimation.getValue().intValue() / 100f) * 255);
    paint.setAlpha(MiscUtils.clampInt(alpha, 0, 255));
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    // Path.addPath appends, so the path is reset and rebuilt on each draw to reflect the contents'
    // current paths and the current matrix.
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }
    canvas.drawPath(path, paint);

    L.endSection("FillContent#draw");
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // Rebuilds the same shared path that draw uses, overwriting it, then pads the bounds by one
    // pixel on each side.
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Add padding to account for rounding errors.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  @Override
  public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only contents after this fill that provide paths are collected; contentsBefore is ignored,
    // and each call appends without clearing.
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathProvider) {
        contents.add((PathProvider) content);
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // The previous filter animation is removed from the layer first, so a replaced or cleared
      // callback is no longer updated by the layer.
      if (colorFilterAnimation != null) {
        layer.animations.remove(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        // A static animation whose value comes only from the callback; registering it with the
        // layer keeps it updated and notifies this listener.
        colorFilterAnimation = new StaticKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
        colorFilterAnimation.listeners.add(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    MiscUtils.addMatchingItem(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
