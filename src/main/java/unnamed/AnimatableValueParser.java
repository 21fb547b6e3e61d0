/*
 * Turns Lottie JSON properties into keyframe value holders by handing KeyframesParser a
 * ValueParser and a scale. FLOAT and POINT values get the screen density scale, while integers and
 * colors get 1. parsePosition chooses between one keyframed point and two separate float axes.
 * SplitPositionValue joins those axes back into one point animation when createAnimation is
 * called.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import java.io.IOException;
import java.util.List;

/**
 * Reads animatable properties ({"k": ...}) into the keyframe value holders that create the
 * runtime animations. Lengths and points are scaled to screen density; colors and integers are not.
 */
public class AnimatableValueParser {
  /**
   * selectName returns indexes in this order: 0 for "k", 1 for "x" and 2 for "y", matching the
   * switch cases in parsePosition.
   */
  public static final JsonReader.Options POSITION_NAMES = JsonReader.Options.of("k", "x", "y");

  public static FloatValueAnimation parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
    // FLOAT multiplies each value by this scale, so with a dpScale of 2 a keyframe value of 10
    // becomes 20.
    return new FloatValueAnimation(KeyframesParser.parse(reader, composition, Utils.dpScale(), FLOAT));
  }

  public static IntegerKeyframeValues parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
    return new IntegerKeyframeValues(KeyframesParser.parse(reader, composition, 1f, IntegerParser.INSTANCE));
  }

  public static IntegerKeyframeAnimation parseColor(JsonReader reader, LottieComposition composition) throws IOException {
    return new IntegerKeyframeAnimation(KeyframesParser.parse(reader, composition, 1f, COLOR));
  }

  public static PointKeyframeValues parsePoint(JsonReader reader, LottieComposition composition) throws IOException {
    return new PointKeyframeValues(KeyframesParser.parse(reader, composition, Utils.dpScale(), POINT));
  }

  /**
   * A position: either {"k": point or keyframes}, moving along the spatial tangents, or separate
   * {"x": ..., "y": ...} float properties.
   */
  public static AnimatableValue<PointF, PointF> parsePosition(JsonReader reader, LottieComposition composition) throws IOException {
    PointKeyframeSource pathValue = null;
    FloatValueAnimation xAnimation = null;
    FloatValueAnimation yAnimation = null;
    boolean hasExpressions = false;

    reader.beginObject();
    while (reader.peek() != JsonReader.Token.END_OBJECT) {
      switch (reader.selectName(POSITION_NAMES)) {
        case 0:
          // A later "k" in the same object replaces an earlier one. "k" also wins over "x" and
          // "y", because pathValue is checked first below.
          pathValue = new PointKeyframeSource(KeyframesParser.parseValue(reader, composition, Utils.dpScale(), POINT));
          break;
        case 1:
          // A string here is an expression. It is skipped rather than parsed, and only a warning
          // added to the composition records it.
          if (reader.peek() == JsonReader.Token.STRING) {
            hasExpressions = true;
            reader.skipValue();
          } else {
            xAnimation = parseFloat(reader, composition);
          }
          break;
        case 2:
          if (reader.peek() == JsonReader.Token.STRING) {
            hasExpressions = true;
            reader.skipValue();
          } else {
            yAnimation = parseFloat(reader, composition);
          }
          break;
        default:
          // Unknown names are skipped together with their values, so the reader stays lined up on
          // the next name.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    if (hasExpressions) {
      composition.addWarning("Lottie doesn't support expressions.");
    }
    if (pathValue != null) {
      return pathValue;
    }
    // Reached only when there is no "k". Either axis stays null if its key was missing or held an
    // expression.
    return new SplitPositionValue(xAnimation, yAnimation);
  }

  public static final ValueParser<Float> FLOAT = new ValueParser<Float>() {
    @Override public Float parse(JsonReader reader, float scale) throws IOException {
      return JsonValueParser.parseFloat(reader) * scale;
    }
  };

  public static final ValueParser<PointF> POINT = new ValueParser<PointF>() {
    @Override public PointF parse(JsonReader reader, float scale) throws IOException {
      return (PointF) PointFactory.instance.parse(reader, scale);
    }
  };

  /** Colors as [r, g, b, a] in 0..1 or 0..255. */
  public static final ValueParser<Integer> COLOR = new ValueParser<Integer>() {
    @Override public Integer parse(JsonReader reader, float scale) throws IOException {
      return ColorParser.INSTANCE.parse(reader, scale);
    }
  };

  /** A position made of separate x and y float properties. */
  public static class SplitPositionValue implements AnimatableValue<PointF, PointF> {
    public final FloatValueAnimation xAnimation;
    public final FloatValueAnimation yAnimation;

    public SplitPositionValue(FloatValueAnimation xAnimation, FloatValueAnimation yAnimation) {
      this.xAnimation = xAnimation;
      this.yAnimation = yAnimation;
    }

    /**
     * SplitDimensionAnimation is cast through the raw type to the point animation type this
     * interface needs. Each axis gets a fresh animation from its own keyframes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
      return (BaseKeyframeAnimation) new SplitDimensionAnimation(xAnimation.createAnimation(), yAnimation.createAnimation());
    }

    @Override public List<Keyframe<PointF>> getKeyframes() {
      // A split position has no point keyframes of its own, so callers must not ask it for them.
      throw new UnsupportedOperationException("Cannot call getKeyframes on a split position.");
    }

    @Override public boolean isStatic() {
      return xAnimation.isStatic() && yAnimation.isStatic();
    }
  }
}
