/*
 * Reads one JSON number as a float and scales it, so 2.5 with scale 2 gives 5.0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class FloatValueReader implements ValueParser {
  /**
   * Holds no state, so one instance can be shared.
   */
  public static final FloatValueReader instance = new FloatValueReader();

  @Override public Object parse(JsonReader reader, float scale) throws IOException {
    return JsonValueParser.parseFloat(reader) * scale;
  }
}
