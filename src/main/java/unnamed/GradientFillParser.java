package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

public class GradientFillParser {
  /**
   * The case numbers in the switch below follow this key order, so reordering the names means
   * renumbering the cases.
   */
  public static final JsonReader.a NAMES = JsonReader.a.a("nm", "g", "o", "t", "s", "e", "r", "hd");
  public static final JsonReader.a PROPERTY_NAMES = JsonReader.a.a("p", "k");

  public static GradientFill parseGradientFill(JsonReader reader, LottieComposition composition) {
    String name = null;
    AnimatableIntegerValue opacity = null;
    GradientType gradientType = null;
    AnimatableGradientColorValue gradientColor = null;
    AnimatableFloatValue startPoint = null;
    AnimatableFloatValue endPoint = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.E()) {
      switch (reader.c0(NAMES)) {
        case 0:
          name = reader.Y();
          break;
        case 1:
          // Stays -1 if "k" comes before "p", so key order inside this object matters.
          int points = -1;
          reader.n();
          while (reader.E()) {
            switch (reader.c0(PROPERTY_NAMES)) {
              case 0:
                points = reader.W();
                break;
              case 1:
                gradientColor = new AnimatableGradientColorValue(ParcelUtils.parseKeyframes(reader, composition, new IndexedValueFactory(points)));
                break;
              // Unmatched keys land here so the loop can move past them.
              default:
                reader.d0();
                reader.e0();
            }
          }
          reader.x();
          break;
        case 2:
          opacity = ParcelUtils.parseIntegerValue(reader, composition);
          break;
        case 3:
          // A type of 1 means linear and any other number means radial. gradientType stays null
          // when "t" is absent.
          gradientType = reader.W() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = ParcelUtils.parseFloatValue(reader, composition);
          break;
        case 5:
          endPoint = ParcelUtils.parseFloatValue(reader, composition);
          break;
        case 6:
          // 1 means winding and any other value means even-odd. WINDING also stays in place when
          // "r" is absent.
          fillType = reader.W() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.N();
          break;
        default:
          reader.d0();
          reader.e0();
      }
    }

    // The two remaining values are always passed as null here.
    return new GradientFill(name, gradientType, fillType, gradientColor, opacity, startPoint,
        endPoint, null, null,
        hidden);
  }
}
