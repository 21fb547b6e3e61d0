/*
 * Draws a Lottie shape with a linear or radial gradient: before each draw it sets a shader on the
 * inherited paint and then lets BaseFillContent draw. The start point, end point and gradient
 * colors come from three keyframe animations registered on the layer with this as listener. Built
 * shaders are cached per gradient type under a key made from the animations' progress rounded to
 * cacheSteps steps, so repeated frames reuse them. A GRADIENT_COLOR value callback adds a further
 * animation whose colors replace the keyframe colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.value.LottieValueCallback;

public class GradientFillContent extends BaseFillContent {
  public final String name;
  public final GradientType gradientType;
  /**
   * Keys come from getCacheKey; entries are only added here, never removed.
   */
  public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>(10);
  public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>(10);
  public final RectF boundsRect = new RectF();
  public final boolean hidden;
  public final int cacheSteps;
  public final BaseKeyframeAnimation<ArrayPair, ArrayPair> colorKeyframeAnim;
  public final BaseKeyframeAnimation<PointF, PointF> startPointAnim;
  public final BaseKeyframeAnimation<PointF, PointF> endPointAnim;
  public StaticKeyframeAnimation colorAnimation;

  public GradientFillContent(LottieDrawable drawable, BaseLayer layer,
      GradientFillData data) {
    super(drawable, layer, data.capType.toPaintCap(), data.joinType.toPaintJoin(),
        data.miterLimit, data.opacity, data.width, data.dashPattern, data.dashOffset);
    name = data.name;
    gradientType = data.gradientType;
    hidden = data.hidden;
    // Steps used to round progress into cache keys; a duration of 3200 gives 100 steps, so
    // progress 0.254 rounds to 25.
    cacheSteps = (int) (drawable.getComposition().getDuration() / 32f);

    colorKeyframeAnim = data.gradientColor.createAnimation();
    // Each animation is added to the layer so it is advanced, and it reports changes to this
    // content.
    colorKeyframeAnim.listeners.add(this);
    layer.addAnimation(colorKeyframeAnim);
    startPointAnim = data.startPoint.createAnimation();
    startPointAnim.listeners.add(this);
    layer.addAnimation(startPointAnim);
    endPointAnim = data.endPoint.createAnimation();
    endPointAnim.listeners.add(this);
    layer.addAnimation(endPointAnim);
  }
  
  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    getBounds(boundsRect, parentMatrix, false);
    final Shader shader;
    if (gradientType == GradientType.LINEAR) {
      shader = getLinearGradient();
    } else {
      shader = getRadialGradient();
    }
    // The shader is transformed by the same parent matrix that is passed on to the base draw.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);

    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.GRADIENT_COLOR) {
      // A null callback removes the override, so the keyframe colors are used again.
      if (callback == null) {
        if (colorAnimation != null) {
          layer.animations.remove(colorAnimation);
        }
        colorAnimation = null;
      } else {
        // A replaced override is detached from the layer and its listeners before the new one is
        // added, so only one is active.
        if (colorAnimation != null) {
          layer.animations.remove(colorAnimation);
          colorAnimation.listeners.remove(this);
        }
        // The static animation has no value of its own; its colors come wholly from the callback.
        colorAnimation = new StaticKeyframeAnimation<>(callback,null);
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);
      }
    }
  }
  
  public final int getCacheKey() {
    final int startPointProgress = Math.round(startPointAnim.progress * cacheSteps);
    final int endPointProgress = Math.round(endPointAnim.progress * cacheSteps);
    final int colorProgress = Math.round(colorKeyframeAnim.progress * cacheSteps);

    // The key is 17 times 31 times each nonzero rounded progress: with 100 steps, start 0.25, end
    // 0 and color 0.5 give 17*31*25*31*50 = 20421250.
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  private LinearGradient getLinearGradient() {
    int gradientHash = getCacheKey();
    LinearGradient gradient = linearGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    // On a miss the shader is built from the current animation values, with color overrides
    // applied, and stored under the key.
    PointF startPoint = startPointAnim.getValue();
    PointF endPoint = endPointAnim.getValue();
    ArrayPair gradientColor = colorKeyframeAnim.getValue();
    int[] colors = applyColorOverrides(gradientColor.ints);
    float[] positions = gradientColor.floats;
    gradient =
        new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions,
            Shader.TileMode.CLAMP);
    linearGradientCache.put(gradientHash, gradient);
    return gradient;
  }

  private RadialGradient getRadialGradient() {
    int gradientHash = getCacheKey();
    RadialGradient gradient = radialGradientCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnim.getValue();
    PointF endPoint = endPointAnim.getValue();
    ArrayPair gradientColor = colorKeyframeAnim.getValue();
    int[] colors = applyColorOverrides(gradientColor.ints);
    float[] positions = gradientColor.floats;
    // The radius is the start-to-end distance: start (0,0) and end (3,4) give 5.
    gradient =
        new RadialGradient(startPoint.x, startPoint.y, (float) Math.hypot(endPoint.x - startPoint.x,
            endPoint.y - startPoint.y), colors, positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(gradientHash, gradient);

    return gradient;
  }

  @Override public String getName() {
    return name;
  }

  /**
   * Replaces the gradient colors with the overridden ones when a color callback is set.
   */
  public final int[] applyColorOverrides(int[] colors) {
    if (colorAnimation != null) {
      Integer[] overrides = (Integer[]) colorAnimation.getValue();
      // Both callers pass the array held by the color keyframe's ArrayPair, so the same-size path
      // writes into that array.
      if (colors.length == overrides.length) {
        for (int i = 0; i < colors.length; i++) {
          // Same size: overwrite the colors in place.
          colors[i] = overrides[i];
        }
      } else {
        // Different size: copy the overrides into a new array.
        colors = new int[overrides.length];
        for (int i = 0; i < overrides.length; i++) {
          colors[i] = overrides[i];
        }
      }
    }
    return colors;
  }
}
