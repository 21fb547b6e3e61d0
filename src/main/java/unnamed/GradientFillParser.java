/*
 * Reads a Lottie gradient fill shape from JSON by matching each key against NAMES by index and
 * skipping unknown keys. Inside the nested "g" object, the color-stop count "p" must come before
 * the keyframes "k", because GradientColorValueParser is built with whatever count has been read
 * so far. Absent keys leave defaults: null values, WINDING fill and not hidden. The pieces go into
 * a GradientFill with null for the two arguments before hidden.
 */
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class GradientFillParser {
  public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");
  public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("p", "k");

  public static GradientFill parseGradientFill(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    IntegerKeyframeValues opacity = null;
    GradientType gradientType = null;
    ValueKeyframeAnimation gradientColor = null;
    PointKeyframeValues startPoint = null;
    PointKeyframeValues endPoint = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.hasNext()) {
      // selectName returns the key's index in NAMES, or -1 for any other key, which falls to
      // default.
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // If "k" arrives before "p", points is still -1, and that is what the color parser
          // receives.
          int points = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
              case 0:
                points = reader.nextInt();
                break;
              case 1:
                // A scale of 1f leaves the keyframe values unscaled.
                gradientColor = new ValueKeyframeAnimation(KeyframesParser.parse(reader, composition, 1f, new GradientColorValueParser(points)));
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 3:
          // Only 1 means linear; any other number, such as 2, gives radial.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 5:
          endPoint = AnimatableValueParser.parsePoint(reader, composition);
          break;
        case 6:
          // Only 1 gives winding; any other number gives even-odd.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        default:
          // Discards both the unmatched key and its value, so the reader is positioned at the next
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }

    return new GradientFill(name, gradientType, fillType, gradientColor, opacity, startPoint,
        endPoint, null, null,
        hidden);
  }
}
