/*
 * Describes a named group of child shape factories: createContent hands this description to a
 * ShapeGroupRenderer for drawing, and toString prints the name and the children. The hidden flag
 * is stored but not read here.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentFactory {
  public final String name;
  public final List<ContentFactory> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<ContentFactory> shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override
  public Content createContent(LottieDrawable drawable, BaseLayer layer) {
    return new ShapeGroupRenderer(drawable, layer, this);
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder("ShapeGroup{");
    builder.append("name='").append(name).append("'");
    builder.append(" Shapes: ").append(Arrays.toString(shapes.toArray()));
    builder.append('}');
    return builder.toString();
  }
}
