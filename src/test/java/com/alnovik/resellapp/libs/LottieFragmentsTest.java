/*
 * Checks Lottie value parsers and keyframe animations under Robolectric. The parsers read points,
 * colours, merge paths, fills, ellipses and gradient fills from JSON held in memory. The
 * animations interpolate points, integers, colours and gradient stops. Each object-parser test
 * opens the enclosing object itself, calls the parser for the inner fields and then closes the
 * object, so the parser must stop exactly at the object's end. Fill and shape parsers get a
 * 60-frame composition, so keyframe frames map onto progress from 0 to 1.
 */
package com.alnovik.resellapp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientType;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ArrayPair;
import unnamed.ColorKeyframeAnimation;
import unnamed.FillParser;
import unnamed.GradientFill;
import unnamed.GradientFillParser;
import unnamed.ShapeContentParser;
import unnamed.ShapeData;
import unnamed.ShapeFill;
import unnamed.GradientColorEvaluator;
import unnamed.IntegerValueAnimation;
import unnamed.JsonValueParser;
import unnamed.MergePathsParser;
import unnamed.PointKeyframeAnimation;

/** Lottie fragments: value parsers and keyframe animations. */
@RunWith(RobolectricTestRunner.class)
public class LottieFragmentsTest {

    /**
     * Wraps the UTF-8 bytes of json in an Okio buffer for the streaming reader; each call gives a
     * fresh reader placed before the first token.
     */
    private static JsonReader reader(String json) {
        return JsonReader.of(Okio.buffer(Okio.source(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))));
    }

    @Test
    public void pointsAreReadFromArraysAndObjectsAndScaled() throws Exception {
        // The scale 2 doubles each coordinate, so 1.5 becomes 3 and 2 becomes 4, while the third
        // value 9 is read past and dropped.
        JsonReader array = reader("[1.5, 2, 9]");
        PointF p = JsonValueParser.parsePoint(array, 2f);
        assertEquals(new PointF(3f, 4f), p);
        // END_DOCUMENT here proves parsePoint consumed the whole array, extra value included,
        // rather than stopping after two numbers.
        assertEquals(JsonReader.Token.END_DOCUMENT, array.peek());

        // In the object form keys may come in any order and the unknown z is skipped; an array
        // under x yields its first element, so x = 1·2 = 2 and y = 3·2 = 6.
        PointF o = JsonValueParser.parsePoint(reader("{\"y\": 3, \"z\": 7, \"x\": [1, 5]}"), 2f);
        assertEquals(new PointF(2f, 6f), o);
    }

    @Test
    public void colourChannelsAreScaledTo255AndExtraValuesSkipped() throws Exception {
        // Each channel in 0..1 is multiplied by 255: red 1 gives 0xFF, and green 0.5 gives 127.5,
        // which the expected 0x7F shows is cut down to 127; blue 0 gives 0x00.
        JsonReader r = reader("[1, 0.5, 0, 1]");
        assertEquals(0xFFFF7F00, JsonValueParser.parseColor(r));
        assertEquals(JsonReader.Token.END_DOCUMENT, r.peek());
    }

    @Test
    public void mergePathsReadsNameModeAndHiddenSkippingUnknownKeys() throws Exception {
        // ty is not one of the merge-path keys and must be skipped; mm 1 maps to MERGE and hd true
        // sets hidden.
        JsonReader r = reader("{\"nm\": \"m\", \"ty\": \"mm\", \"mm\": 1, \"hd\": true}");
        r.beginObject();
        MergePaths paths = MergePathsParser.parseMergePaths(r);
        r.endObject();
        assertEquals("m", paths.getName());
        assertEquals(MergePaths.MergePathsMode.MERGE, paths.getMode());
        assertTrue(paths.isHidden());
    }

    @Test
    public void pointAnimationInterpolatesBetweenKeyframePoints() {
        Keyframe<PointF> kf = new Keyframe<>(null, new PointF(0f, 0f), new PointF(10f, 20f), null, 0f, 10f);
        PointKeyframeAnimation anim = new PointKeyframeAnimation(Collections.singletonList(kf));
        // Quarter progress moves each coordinate a quarter of the way: 10·0.25 = 2.5 and 20·0.25 =
        // 5.
        assertEquals(new PointF(2.5f, 5f), anim.getValue(kf, 0.25f));
    }

    @Test
    public void integerAnimationInterpolatesAndClampsProgress() {
        Keyframe<Integer> kf = new Keyframe<>(null, 0, 100, null, 0f, 10f);
        IntegerValueAnimation anim = new IntegerValueAnimation(Collections.singletonList(kf));
        assertEquals(50, anim.getIntValue(kf, 0.5f));
        // Progress 1.4 is clamped to 1, so the value stops at the end value 100 instead of
        // overshooting to 140.
        assertEquals(100, anim.getIntValue(kf, 1.4f));
        // A keyframe without an end value can't be interpolated, so getIntValue refuses it with
        // IllegalStateException.
        Keyframe<Integer> open = new Keyframe<>(null, 0, null, null, 0f, 10f);
        assertThrows(IllegalStateException.class, () -> anim.getIntValue(open, 0.5f));
    }

    @Test
    public void colourAnimationMixesEachChannel() {
        Keyframe<Integer> kf = new Keyframe<>(null, 0xFFFF0000, 0xFF00FF00, null, 0f, 10f);
        ColorKeyframeAnimation anim = new ColorKeyframeAnimation(Collections.singletonList(kf));
        // Halfway from red to green gives 0xBA (186) in both red and green rather than about 0x7F,
        // so the channels are not mixed as a plain average of their byte values; alpha stays 0xFF.
        assertEquals(0xFFBABA00, anim.getIntValue(kf, 0.5f));
    }

    @Test
    public void gradientStopsAreInterpolatedAndLengthsMustAgree() {
        int black = 0xFF000000;
        // An ArrayPair holds stop positions in floats and stop colours in ints, matched by index.
        ArrayPair start = new ArrayPair(new float[] {0f, 1f}, new int[] {black, black});
        ArrayPair end = new ArrayPair(new float[] {0.5f, 1f}, new int[] {black, black});
        Keyframe<ArrayPair> kf = new Keyframe<>(null, start, end, null, 0f, 10f);
        GradientColorEvaluator anim = new GradientColorEvaluator(Collections.singletonList(kf));
        // Positions interpolate stop by stop: the first goes from 0 to 0.5, giving 0.25 at half
        // progress, and the second stays at 1; equal colours stay black.
        ArrayPair mid = (ArrayPair) anim.getValue(kf, 0.5f);
        assertEquals(0.25f, mid.floats[0], 1e-6f);
        assertEquals(1f, mid.floats[1], 1e-6f);
        assertEquals(black, mid.ints[0]);

        ArrayPair shorter = new ArrayPair(new float[] {0f}, new int[] {black});
        // The end has one stop while the start has two, so they can't be paired stop for stop and
        // getValue throws IllegalArgumentException.
        Keyframe<ArrayPair> bad = new Keyframe<>(null, start, shorter, null, 0f, 10f);
        assertThrows(IllegalArgumentException.class, () -> anim.getValue(bad, 0.5f));
    }

    /** A composition of frames 0 to 60 at 30 fps, as the keyframes' progress is measured in it. */
    private static LottieComposition composition() {
        LottieComposition composition = new LottieComposition();
        // Only the bounds and the frame range are set; every collection passed after them is
        // empty.
        composition.init(new Rect(0, 0, 100, 100), 0f, 60f, 30f, Collections.emptyList(),
                new LongSparseArray<>(), new HashMap<>(), new HashMap<>(), new SparseArrayCompat<>(),
                new HashMap<>(), Collections.emptyList());
        return composition;
    }

    @Test
    public void fillParserReadsColorRuleAndAnimatedOpacity() throws Exception {
        // c is a static colour (a 0); o is animated (a 1) from 0 at frame 0 to 100 at frame 60,
        // eased by the straight curve from (0,0) to (1,1); r 2 selects the even-odd rule.
        JsonReader r = reader("{\"nm\": \"f\", \"ty\": \"fl\", \"c\": {\"a\": 0, \"k\": [1, 0, 0, 1]},"
                + " \"o\": {\"a\": 1, \"k\": [{\"t\": 0, \"s\": [0], \"o\": {\"x\": [0], \"y\": [0]},"
                + " \"i\": {\"x\": [1], \"y\": [1]}}, {\"t\": 60, \"s\": [100]}]}, \"r\": 2, \"hd\": true}");
        r.beginObject();
        ShapeFill fill = FillParser.parse(r, composition());
        r.endObject();
        assertEquals("f", fill.name);
        assertEquals(Path.FillType.EVEN_ODD, fill.fillType);
        assertTrue(fill.hidden);
        assertEquals(0xFFFF0000, (int) fill.color.keyframes.get(0).startValue);
        // The closing keyframe only ends the first one, so one keyframe from frame 0 to 60 is left.
        assertEquals(1, fill.alpha.keyframes.size());
        assertEquals(60f, fill.alpha.keyframes.get(0).endFrame, 0f);
        unnamed.BaseKeyframeAnimation<Integer, Integer> opacity = fill.alpha.createAnimation();
        // Progress 0.25 is frame 15 of 60, and with linear easing the opacity is 0.25·100 = 25;
        // the delta of 1 allows for rounding.
        opacity.setProgress(0.25f);
        assertEquals(25, opacity.getValue(), 1);
    }

    @Test
    public void ellipseParserReadsPositionSizeAndDirection() throws Exception {
        // d 3 is the direction value that the assertions show marks the ellipse as reversed; p and
        // s are static points.
        JsonReader r = reader("{\"nm\": \"e\", \"p\": {\"a\": 0, \"k\": [10, 20]},"
                + " \"s\": {\"a\": 0, \"k\": [4, 6]}, \"d\": 3}");
        r.beginObject();
        ShapeData ellipse = ShapeContentParser.parseShape(r, composition(), 1);
        r.endObject();
        // Parsed points come back multiplied by the device density scale, so the expected values
        // are multiplied by it too.
        float scale = com.airbnb.lottie.utils.Utils.dpScale();
        assertEquals("e", ellipse.name);
        assertTrue(ellipse.reversed);
        assertEquals(new PointF(10f * scale, 20f * scale), ellipse.position.createAnimation().getValue());
        assertEquals(new PointF(4f * scale, 6f * scale), ellipse.size.createAnimation().getValue());
    }

    @Test
    public void gradientFillParserReadsStopsTypeAndPoints() throws Exception {
        // p 2 gives the stop count, and k lists each stop as position, red, green, blue: (0; 1, 0,
        // 0) and (1; 0, 0, 1). t 1 selects a linear gradient, and s and e are its start and end
        // points.
        JsonReader r = reader("{\"nm\": \"g\", \"g\": {\"p\": 2, \"k\": {\"a\": 0, \"k\": [0, 1, 0, 0, 1, 0, 0, 1]}},"
                + " \"o\": {\"a\": 0, \"k\": 100}, \"t\": 1, \"s\": {\"a\": 0, \"k\": [0, 0]},"
                + " \"e\": {\"a\": 0, \"k\": [100, 0]}}");
        r.beginObject();
        GradientFill fill = GradientFillParser.parseGradientFill(r, composition());
        r.endObject();
        assertEquals(GradientType.LINEAR, fill.gradientType);
        // The stops come from the first, static keyframe: opaque red at position 0 and opaque blue
        // at 1.
        ArrayPair stops = fill.gradientColor.keyframes.get(0).startValue;
        assertEquals(0f, stops.floats[0], 0f);
        assertEquals(1f, stops.floats[1], 0f);
        assertEquals(0xFFFF0000, stops.ints[0]);
        assertEquals(0xFF0000FF, stops.ints[1]);
        assertEquals(100, (int) fill.opacity.keyframes.get(0).startValue);
    }
}
