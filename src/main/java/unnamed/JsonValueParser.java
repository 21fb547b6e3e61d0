/*
 * Reads numbers from a streaming JSON reader in the forms that animation data uses. Colors come as
 * arrays of unit fractions, points as arrays, x/y objects or bare number pairs, and floats as
 * numbers or single-element arrays. parsePoints opens each inner array itself, so parsePoint takes
 * its bare-number branch there. Trailing array elements are skipped so that the reader ends past
 * the value it read.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonValueParser {

  /**
   * selectName returns the index into these names, so 0 is x and 1 is y, and the switch cases in
   * parsePoint depend on this order.
   */
  public static final JsonReader.Options XY_KEYS = JsonReader.Options.of("x", "y");

  public static int parseColor(JsonReader reader) throws IOException {
    reader.beginArray();
    // Components are fractions scaled to 0..255 and truncated, so 0.5 gives 127; alpha is always
    // 255, and any fourth element is skipped.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      reader.skipValue();
    }
    reader.endArray();
    return Color.argb(255, r, g, b);
  }

  /**
   * Reads a point given as an array, an object with x and y, or two numbers, scaled by {@code scale}.
   */
  public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();

    switch (token) {
      case BEGIN_ARRAY:
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
          reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
      case BEGIN_OBJECT:
        reader.beginObject();
        float xr = 0f;
        float yr = 0f;
        while (reader.hasNext()) {
          switch (reader.selectName(XY_KEYS)) {
            case 0:
              xr = parseFloat(reader);
              break;
            case 1:
              yr = parseFloat(reader);
              break;
            default:
              reader.skipName();
              reader.skipValue();
          }
        }
        reader.endObject();
        return new PointF(xr * scale, yr * scale);
      // A bare number means the caller has already opened the array, as parsePoints does; leftover
      // values are skipped, but the array is left for the caller to close.
      case NUMBER:
        float x2 = (float) reader.nextDouble();
        float y2 = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        return new PointF(x2 * scale, y2 * scale);
      default:
        throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
    }
  }

  public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();

    reader.beginArray();
    // The loop stops at the first element that is not an array; each inner array such as [10, 20]
    // is opened here and closed after parsePoint reads it.
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  public static float parseFloat(JsonReader reader) throws IOException {
    JsonReader.Token token = reader.peek();
    switch (token) {
      case NUMBER:
        return (float) reader.nextDouble();
      // A single-element array such as [3.5] yields 3.5, and any extra elements are skipped.
      case BEGIN_ARRAY:
        reader.beginArray();
        float val = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return val;
      default:
        throw new IllegalArgumentException("Unknown value for token of type " + token);
    }
  }
}
