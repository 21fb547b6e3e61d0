package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

/**
 * Despite the class name, this returns a point scaled by scale, not a single float.
 */
public class FloatValueParser implements ValueParser {
  public static final FloatValueParser INSTANCE = new FloatValueParser();

  @Override public Object parse(JsonReader reader, float scale) {
    return JsonValueParser.parsePoint(reader, scale);
  }
}
