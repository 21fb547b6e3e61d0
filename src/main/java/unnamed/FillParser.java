/*
 * Reads one fill shape from a JSON object that the caller has already opened, since parse never
 * calls beginObject. Each key is matched against NAMES_KEY and the values are collected into a
 * ShapeFill. Unknown keys are skipped with their values, so extra fields do not stop parsing.
 * Fields that are absent stay null or false.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class FillParser {
    /**
     * Parse dispatches on position in this list: 0 name, 1 color, 2 opacity, 3 fillEnabled, 4 fill
     * rule, 5 hidden.
     */
    public static final JsonReader.Options NAMES_KEY = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

    public static ShapeFill parse(JsonReader jsonReader, LottieComposition composition) throws IOException {
        String name = null;
        IntegerKeyframeAnimation color = null;
        IntegerKeyframeValues opacity = null;
        boolean hidden = false;
        // The fill rule defaults to 1, which maps to WINDING, when "r" is absent; any other value
        // read, for example 2, gives EVEN_ODD.
        int i = 1;
        boolean fillEnabled = false;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(NAMES_KEY);
            if (index == 0) {
                name = jsonReader.nextString();
            } else if (index == 1) {
                color = AnimatableValueParser.parseColor(jsonReader, composition);
            } else if (index == 2) {
                opacity = AnimatableValueParser.parseInteger(jsonReader, composition);
            } else if (index == 3) {
                fillEnabled = jsonReader.nextBoolean();
            } else if (index == 4) {
                i = jsonReader.nextInt();
            } else if (index != 5) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else {
                hidden = jsonReader.nextBoolean();
            }
        }
        return new ShapeFill(name, fillEnabled, i == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, color, opacity, hidden);
    }
}
