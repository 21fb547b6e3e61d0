/*
 * Reads one shape object from a Lottie JSON stream and hands it to the parser chosen by its "ty"
 * string, returning the ContentFactory that parser builds. The scan stops at "ty", so only an
 * integer "d" seen before it is passed on. The chosen sub-parser reads the rest of the object from
 * the same reader, and anything it leaves is skipped before the object is closed.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {
  /**
   * selectName returns 0 for "ty" and 1 for "d"; any other name is skipped together with its
   * value.
   */
  public static JsonReader.Options typeAndDOptions = JsonReader.Options.of("ty", "d");

    public static ContentFactory parseShape(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        ContentFactory contentFactory = null;
        jsonReader.beginObject();
        String str = null;
        int i = 2;
        // Default for d when no "d" comes before "ty": for {"d":3,"ty":"el"} the value 3 is used,
        // while for {"ty":"el","d":3} d stays 2 and "d" is left to the sub-parser.
        int d = 2;
        while (true) {
            if (jsonReader.hasNext()) {
                int selected = jsonReader.selectName(typeAndDOptions);
                if (selected != 0) {
                    if (selected != 1) {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                    } else {
                        d = jsonReader.nextInt();
                    }
                } else {
                    str = jsonReader.nextString();
                    break;
                }
            } else {
                break;
            }
        }

        // With no "ty" the loop has consumed every member, so the object can be closed at once and
        // null returned.
        if (str == null) {
            jsonReader.endObject();
            return null;
        }

        // Maps each known two-letter type to a case number; an unknown type gives -1 and reaches
        // the warning below.
        switch (str) {
            case "gr":
                i = 0;
                break;
            case "st":
                i = 1;
                break;
            case "gs":
                i = 2;
                break;
            case "fl":
                i = 3;
                break;
            case "gf":
                i = 4;
                break;
            case "tr":
                i = 5;
                break;
            case "sh":
                i = 6;
                break;
            case "el":
                i = 7;
                break;
            case "rc":
                i = 8;
                break;
            case "tm":
                i = 9;
                break;
            case "sr":
                i = 10;
                break;
            case "mm":
                i = 11;
                break;
            case "rp":
                i = 12;
                break;
            default:
                i = -1;
        }

        switch (i) {
            case 0:
              contentFactory = ShapeGroupParser.parse(jsonReader, lottieComposition);
              break;
            case 1:
                contentFactory = ShapeStrokeParser.parse(jsonReader, lottieComposition);
                break;
            case 2:
              contentFactory = ShapeRectangleParser.parse(jsonReader, lottieComposition);
              break;
            case 3:
              contentFactory = FillParser.parse(jsonReader, lottieComposition);
              break;
            case 4:
              contentFactory = GradientFillParser.parseGradientFill(jsonReader, lottieComposition);
              break;
            case 5:
              contentFactory = ShapeTrimPathParser.parse(jsonReader, lottieComposition);
              break;
            case 6:
              contentFactory = ShapeTransformParser.parse(jsonReader, lottieComposition);
              break;
            case 7:
              // The only sub-parser that also receives d.
              contentFactory = ShapeContentParser.parseShape(jsonReader, lottieComposition, d);
              break;
            case 8:
              contentFactory = ShapeRoundedCornersParser.parse(jsonReader, lottieComposition);
              break;
            case 9:
                contentFactory = ShapeTextParser.parse(jsonReader, lottieComposition);
                break;
            case 10:
                contentFactory = ShapeStarParser.parse(jsonReader, lottieComposition);
                break;
            case 11:
                contentFactory = MergePathsParser.parseMergePaths(jsonReader);
                // Parsing still succeeds; the composition only records a warning.
                lottieComposition.addWarning("Animation contains merge paths. Merge paths are only supported on KitKat+ and must be manually enabled by calling enableMergePathsForKitKatAndAbove().");
                break;
            case 12:
                contentFactory = ShapePathParser.parse(jsonReader, lottieComposition);
                break;
            default:
                // An unknown type produces no content, so the method returns null once the object
                // is skipped.
                Logger2.warning("Unknown shape type " + str);
        }

        // Drains members the sub-parser did not read so endObject finds the end of the object.
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        jsonReader.endObject();

        return contentFactory;
    }
}
