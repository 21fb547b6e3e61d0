/*
 * Parses a JSON point and multiplies it by scale. An array or object goes to
 * JsonValueParser.parsePoint. A bare number sequence is read directly as x then y.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class PointFactory implements ValueParser {
  public static final PointFactory instance = new PointFactory();

  @Override public Object parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();
    if (token == JsonReader.Token.BEGIN_ARRAY || token == JsonReader.Token.BEGIN_OBJECT) {
      return JsonValueParser.parsePoint(reader, scale);
    } else if (token == JsonReader.Token.NUMBER) {
      // The reader is already inside a number list. For "3, 4, 0" with scale 2 this gives (6, 8),
      // and the loop below skips the 0.
      PointF point = new PointF(((float) reader.nextDouble() * scale), ((float) reader.nextDouble() * scale));
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    }

    // Any other token, such as a string or null, is rejected.
    throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
  }
}
