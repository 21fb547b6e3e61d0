package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import androidx.core.view.animation.PathInterpolatorCompat;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animatable property ({"k": value} or {"k": [keyframe, ...]}) into keyframes whose
 * values come from a {@link ValueParser}.
 */
public class KeyframesParser {
  public static final JsonReader.Options NAMES = JsonReader.Options.of("k");
  public static final JsonReader.Options KEYFRAME_NAMES =
      JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
  public static final JsonReader.Options XY_NAMES = JsonReader.Options.of("x", "y");
  /** Control points are clamped to this range, as very large ones make the path interpolator fail. */
  public static final float MAX_CP_VALUE = 100;
  public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition,
      float scale, ValueParser<T> valueParser) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      reader.skipValue();
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      if (reader.selectName(NAMES) == 0) {
        keyframes.addAll(parseValue(reader, composition, scale, valueParser));
      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    return keyframes;
  }

  /**
   * Reads the value of a "k" key: a list of keyframe objects, or one static value (which may be an
   * array of numbers).
   */
  public static <T> List<Keyframe<T>> parseValue(JsonReader reader, LottieComposition composition,
      float scale, ValueParser<T> valueParser) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      if (reader.peek() == JsonReader.Token.NUMBER) {
        // A static value written as an array of numbers; the value parser reads the numbers.
        keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
      } else {
        while (reader.hasNext()) {
          keyframes.add(parseKeyframe(reader, composition, scale, valueParser));
        }
      }
      reader.endArray();
    } else {
      keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
    }
    setEndFrames(keyframes);
    return keyframes;
  }

  /**
   * Each keyframe ends where the next begins and, without its own end value, ends at the next
   * one's start value. A trailing keyframe that only marks the end is dropped.
   */
  public static <T> void setEndFrames(List<Keyframe<T>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
      }
    }
    if (size > 1) {
      Keyframe<T> lastKeyframe = keyframes.get(size - 1);
      if (lastKeyframe.startValue == null || lastKeyframe.endValue == null) {
        keyframes.remove(size - 1);
      }
    }
  }

  /** Reads one keyframe object: start frame "t", values "s"/"e", easing "o"/"i", hold "h". */
  public static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition,
      float scale, ValueParser<T> valueParser) throws IOException {
    PointF cp1 = null;
    PointF cp2 = null;
    float startFrame = 0;
    T startValue = null;
    T endValue = null;
    boolean hold = false;
    PointF pathCp1 = null;
    PointF pathCp2 = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(KEYFRAME_NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          cp1 = parseControlPoint(reader);
          break;
        case 4:
          cp2 = parseControlPoint(reader);
          break;
        case 5:
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = JsonValueParser.parsePoint(reader, scale);
          break;
        case 7:
          pathCp2 = JsonValueParser.parsePoint(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolator;
    if (hold) {
      endValue = startValue;
      interpolator = LINEAR_INTERPOLATOR;
    } else if (cp1 != null && cp2 != null) {
      interpolator = PathInterpolatorCompat.create(
          clamp(cp1.x, -1f, 1f), clamp(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE),
          clamp(cp2.x, -1f, 1f), clamp(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE));
    } else {
      interpolator = LINEAR_INTERPOLATOR;
    }
    Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    // Spatial tangents bend a moving point's path; the point animations read them.
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /** An easing point {"x": n or [n, ...], "y": n or [n, ...]}; for arrays the first entry counts. */
  public static PointF parseControlPoint(JsonReader reader) throws IOException {
    float x = 0f;
    float y = 0f;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(XY_NAMES)) {
        case 0:
          x = JsonValueParser.parseFloat(reader);
          break;
        case 1:
          y = JsonValueParser.parseFloat(reader);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new PointF(x, y);
  }

  public static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }
}
