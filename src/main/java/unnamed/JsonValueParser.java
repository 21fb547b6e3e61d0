package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.util.ArrayList;
import java.util.List;

public class JsonValueParser {

  public static final JsonReader.a XY_KEYS = JsonReader.a.a("x", "y");

  /**
   * Reads three fractional channels from an array and scales each by 255, truncating, e.g. 0.5
   * gives 127. Alpha is always 255.
   */
  public static int parseColor(JsonReader reader) {
    reader.c();
    int r = (int) (reader.O() * 255);
    int g = (int) (reader.O() * 255);
    int b = (int) (reader.O() * 255);
    // Any fourth or later value is skipped so the reader ends past the array.
    while (reader.E()) {
      reader.e0();
    }
    reader.o();
    return Color.argb(255, r, g, b);
  }

  /**
   * Reads a point given as an array, an object with x and y, or two numbers, scaled by {@code scale}.
   */
  public static PointF parsePoint(JsonReader reader, float scale) {
    JsonReader.Token token = reader.a0();

    switch (token) {
      case BEGIN_ARRAY:
        reader.c();
        float x = (float) reader.O();
        float y = (float) reader.O();
        // Elements after x and y are skipped up to the end of the array.
        while (reader.a0() != JsonReader.Token.END_ARRAY) {
          reader.e0();
        }
        reader.o();
        return new PointF(x * scale, y * scale);
      case BEGIN_OBJECT:
        reader.n();
        // A missing x or y defaults to 0.
        float xr = 0f;
        float yr = 0f;
        while (reader.E()) {
          switch (reader.c0(XY_KEYS)) {
            case 0:
              xr = parseFloat(reader);
              break;
            case 1:
              yr = parseFloat(reader);
              break;
            default:
              // Unknown keys are skipped along with their values.
              reader.d0();
              reader.e0();
          }
        }
        reader.x();
        return new PointF(xr * scale, yr * scale);
      case NUMBER:
        // Reads two consecutive numbers and skips the rest of the enclosing array, but leaves
        // closing it to the caller.
        float x2 = (float) reader.O();
        float y2 = (float) reader.O();
        while (reader.E()) {
          reader.e0();
        }
        return new PointF(x2 * scale, y2 * scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.a0());
    }
  }

  public static List<PointF> parsePoints(JsonReader reader, float scale) {
    List<PointF> points = new ArrayList<>();

    reader.c();
    // Each point is itself an array. The loop stops at the first element that isn't one.
    while (reader.a0() == JsonReader.Token.BEGIN_ARRAY) {
      reader.c();
      points.add(parsePoint(reader, scale));
      reader.o();
    }
    reader.o();
    return points;
  }

  /**
   * Accepts a number, or an array whose first element is used and the rest skipped. Any other
   * token throws.
   */
  public static float parseFloat(JsonReader reader) {
    JsonReader.Token token = reader.a0();
    switch (token) {
      case NUMBER:
        return (float) reader.O();
      case BEGIN_ARRAY:
        reader.c();
        float val = (float) reader.O();
        while (reader.E()) {
          reader.e0();
        }
        reader.o();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }
}
