/*
 * Reads one ellipse shape object from JSON into ShapeData, walking its keys with a fixed option
 * table. Keys outside the table are skipped together with their values.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class ShapeContentParser {

    /**
     * Index order matters: selectName returns 0 for nm, 1 for p, 2 for s, 3 for hd and 4 for d,
     * matching the switch cases below.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

    public static ShapeData parseShape(JsonReader reader, LottieComposition composition, int cornerRadius) throws IOException {

        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        PointKeyframeValues size = null;
        boolean hidden = false;
        // The third argument sets the starting direction, and a d key read later overrides it; in
        // both cases a value of 3 marks the shape reversed.
        boolean reversed = cornerRadius == 3;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatableValueParser.parsePosition(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                case 4:
                    reversed = reader.nextInt() == 3;
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Position and size stay null when their keys are absent; name defaults to null and hidden
        // to false.
        return new ShapeData(name, position, size, reversed, hidden);
    }

}
