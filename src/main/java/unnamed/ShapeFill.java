/*
 * Immutable model of a Lottie shape fill, made of a name, an animated color and alpha, a fill
 * rule, and enabled and hidden flags. The drawable turns it into drawing content through
 * createContent, which wraps this model in a FillContent for the given layer.
 */
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;

public class ShapeFill implements ContentFactory {
  public final boolean fillEnabled;
  public final String name;
  public final IntegerKeyframeAnimation color;
  public final IntegerKeyframeValues alpha;
  public final Path.FillType fillType;
  public final boolean hidden;

  public ShapeFill(
          String name,
          boolean fillEnabled,
          Path.FillType fillType,
          IntegerKeyframeAnimation color,
          IntegerKeyframeValues alpha,
          boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.alpha = alpha;
    this.hidden = hidden;
  }

  @Override
  public Content createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
    // Makes a new FillContent on each call, each one reading its values from this same model.
    return new FillContent(lottieDrawable, layer, this);
  }

  @Override
  public String toString() {
    return "ShapeFill{"
        + "color=, fillEnabled="
        + fillEnabled
        + '}';
  }
}
