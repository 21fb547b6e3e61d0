/*
 * A layer that draws nothing and reports empty bounds. getBounds still runs the base
 * implementation first and then replaces the result with a zero rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

public class NullLayer extends BaseLayer {
  public NullLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    outBounds.set(0, 0, 0, 0);
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

  }
}
