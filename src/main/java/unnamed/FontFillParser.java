/*
 * Parses a text style object. It opens the outer object, finds the "a" entry, and reads that
 * nested object's fill color, stroke color, stroke width and tracking into a TextStyleData. Other
 * keys at either level are skipped with their values. When no "a" entry appears, it returns a
 * style with all four values null, so callers never receive null.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class FontFillParser {
    public static JsonReader.Options ANIMATOR_KEY = JsonReader.Options.of("a");
    /**
     * Positions 0 to 3 map to fill color, stroke color, stroke width and tracking in parse's
     * dispatch.
     */
    public static JsonReader.Options CHILD_KEYS = JsonReader.Options.of("fc", "sc", "sw", "t");

    public static TextStyleData parse(JsonReader jsonReader, LottieComposition composition) throws IOException {
        jsonReader.beginObject();
        TextStyleData textStyleData = null;
        while (jsonReader.hasNext()) {
            if (jsonReader.selectName(ANIMATOR_KEY) != 0) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                jsonReader.beginObject();
                IntegerKeyframeAnimation fillColor = null;
                IntegerKeyframeAnimation strokeColor = null;
                FloatValueAnimation strokeWidth = null;
                FloatValueAnimation tracking = null;
                while (jsonReader.hasNext()) {
                    int index = jsonReader.selectName(CHILD_KEYS);
                    if (index == 0) {
                        fillColor = AnimatableValueParser.parseColor(jsonReader, composition);
                    } else if (index == 1) {
                        strokeColor = AnimatableValueParser.parseColor(jsonReader, composition);
                    } else if (index == 2) {
                        strokeWidth = AnimatableValueParser.parseFloat(jsonReader, composition);
                    } else if (index != 3) {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                    } else {
                        tracking = AnimatableValueParser.parseFloat(jsonReader, composition);
                    }
                }
                jsonReader.endObject();
                // If "a" occurs more than once, each occurrence replaces the earlier result, so
                // the last one wins; values not set in that last occurrence are null.
                textStyleData = new TextStyleData(fillColor, strokeColor, strokeWidth, tracking);
            }
        }
        jsonReader.endObject();
        return textStyleData != null ? textStyleData : new TextStyleData(null, null, null, null);
    }
}
