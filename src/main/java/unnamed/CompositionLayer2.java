/*
 * Draws a layer by wrapping layerModel.a in one ShapeGroup named "__container". Bounds, drawing
 * and key-path resolution are all handed to a ShapeGroupRenderer built over that group together
 * with this layer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;

import java.util.Collections;
import java.util.List;

public class CompositionLayer2 extends BaseLayer{
  public final ShapeGroupRenderer compositionLayer;

  public CompositionLayer2(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);

    ShapeGroup shapeGroup = new ShapeGroup("__container", layerModel.a, false);
    compositionLayer = new ShapeGroupRenderer(lottieDrawable, this, shapeGroup);
    // The renderer gets empty lists here, before any bounds or draw call can reach it.
    compositionLayer.d(Collections.emptyList(), Collections.emptyList());
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // After the base bounds are set, the renderer measures with the inherited m rather than with
    // parentMatrix.
    compositionLayer.b(outBounds, m, applyParents);
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    compositionLayer.g(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    compositionLayer.f(keyPath, depth, accumulator, currentPartialKeyPath);
  }
}
