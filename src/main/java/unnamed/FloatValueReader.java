package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FloatValueReader implements ValueReader {
  /**
   * It holds no state, so one shared instance serves all callers.
   */
  public static final FloatValueReader instance = new FloatValueReader();

  @Override public Object parse(JsonReader reader, float scale) {
    return JsonValueParser.parseFloat(reader) * scale;
  }
}
