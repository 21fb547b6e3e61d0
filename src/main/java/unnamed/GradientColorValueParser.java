package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.GradientColorParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/**
 * Reads gradient stops as an {@link ArrayPair} of positions and colors, for {@code colorPoints}
 * color stops (opacity stops after them are merged into the colors).
 */
public class GradientColorValueParser implements ValueParser<ArrayPair> {
  public final GradientColorParser parser;

  public GradientColorValueParser(int colorPoints) {
    parser = new GradientColorParser(colorPoints);
  }

  @Override public ArrayPair parse(JsonReader reader, float scale) throws IOException {
    GradientColor gradientColor = parser.parse(reader, scale);
    return new ArrayPair(gradientColor.getPositions(), gradientColor.getColors());
  }
}
