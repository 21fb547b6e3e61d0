/*
 * Parses a point value from Lottie JSON by delegating to JsonValueParser.parsePoint with the given
 * scale; INSTANCE can be shared.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class FloatValueParser implements ValueParser {
  public static final FloatValueParser INSTANCE = new FloatValueParser();

  @Override public Object parse(JsonReader reader, float scale) throws IOException {
    return JsonValueParser.parsePoint(reader, scale);
  }
}
