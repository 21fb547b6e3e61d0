package com.alnovik.resellapp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ArrayPair;
import unnamed.GradientColorEvaluator;
import unnamed.IntegerValueAnimation;
import unnamed.JsonValueParser;
import unnamed.MergePathsParser;
import unnamed.PointKeyframeAnimation;

/** Lottie fragments: value parsers and keyframe animations. */
@RunWith(RobolectricTestRunner.class)
public class LottieFragmentsTest {

    private static JsonReader reader(String json) {
        return JsonReader.of(Okio.buffer(Okio.source(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))));
    }

    @Test
    public void pointsAreReadFromArraysAndObjectsAndScaled() throws Exception {
        JsonReader array = reader("[1.5, 2, 9]");
        PointF p = JsonValueParser.parsePoint(array, 2f);
        assertEquals(new PointF(3f, 4f), p);
        assertEquals(JsonReader.Token.END_DOCUMENT, array.peek());

        PointF o = JsonValueParser.parsePoint(reader("{\"y\": 3, \"z\": 7, \"x\": [1, 5]}"), 2f);
        assertEquals(new PointF(2f, 6f), o);
    }

    @Test
    public void colourChannelsAreScaledTo255AndExtraValuesSkipped() throws Exception {
        JsonReader r = reader("[1, 0.5, 0, 1]");
        assertEquals(0xFFFF7F00, JsonValueParser.parseColor(r));
        assertEquals(JsonReader.Token.END_DOCUMENT, r.peek());
    }

    @Test
    public void mergePathsReadsNameModeAndHiddenSkippingUnknownKeys() throws Exception {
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
        assertEquals(new PointF(2.5f, 5f), anim.getValue(kf, 0.25f));
    }

    @Test
    public void integerAnimationInterpolatesAndClampsProgress() {
        Keyframe<Integer> kf = new Keyframe<>(null, 0, 100, null, 0f, 10f);
        IntegerValueAnimation anim = new IntegerValueAnimation(Collections.singletonList(kf));
        assertEquals(50, anim.getIntValue(kf, 0.5f));
        assertEquals(100, anim.getIntValue(kf, 1.4f));
        Keyframe<Integer> open = new Keyframe<>(null, 0, null, null, 0f, 10f);
        assertThrows(IllegalStateException.class, () -> anim.getIntValue(open, 0.5f));
    }

    @Test
    public void gradientStopsAreInterpolatedAndLengthsMustAgree() {
        int black = 0xFF000000;
        ArrayPair start = new ArrayPair(new float[] {0f, 1f}, new int[] {black, black});
        ArrayPair end = new ArrayPair(new float[] {0.5f, 1f}, new int[] {black, black});
        Keyframe<ArrayPair> kf = new Keyframe<>(null, start, end, null, 0f, 10f);
        GradientColorEvaluator anim = new GradientColorEvaluator(Collections.singletonList(kf));
        ArrayPair mid = (ArrayPair) anim.getValue(kf, 0.5f);
        assertEquals(0.25f, mid.floats[0], 1e-6f);
        assertEquals(1f, mid.floats[1], 1e-6f);
        assertEquals(black, mid.ints[0]);

        ArrayPair shorter = new ArrayPair(new float[] {0f}, new int[] {black});
        Keyframe<ArrayPair> bad = new Keyframe<>(null, start, shorter, null, 0f, 10f);
        assertThrows(IllegalArgumentException.class, () -> anim.getValue(bad, 0.5f));
    }
}
