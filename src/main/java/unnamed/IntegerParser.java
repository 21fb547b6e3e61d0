/*
 * Reads a JSON number as a float, scales it and rounds to the nearest integer. Example: 2.4 at
 * scale 2 gives 4.8, which rounds to 5.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class IntegerParser implements ValueParser<Integer> {
  public static final IntegerParser INSTANCE = new IntegerParser();

  @Override
  public Integer parse(JsonReader reader, float scale) throws IOException {
    return Math.round(JsonValueParser.parseFloat(reader) * scale);
  }
}
