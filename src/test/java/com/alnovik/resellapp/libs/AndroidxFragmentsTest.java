/*
 * Tests helper classes that come with AndroidX, Volley and the generated resource ids, each on its
 * own: a color evaluator, a table-driven interpolator, a numbered parcel field writer, cache
 * validation headers, resource id holder classes, merging of fragment transitions and a vertical
 * layout measuring helper. Each test builds its inputs directly and compares the results with
 * values worked out by hand.
 */
package com.alnovik.resellapp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.android.volley.Cache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArgbEvaluator;
import unnamed.ArrayInterpolator;
import unnamed.ColorRes;
import unnamed.DimensionIds;
import unnamed.NotificationDimens;
import unnamed.NetworkUtility;
import unnamed.ParcelWriter;
import unnamed.ResourceIds;
import unnamed.TransitionImpl;
import unnamed.VerticalOrientationHelper;

/** AndroidX, Volley and generated-id fragments. */
@RunWith(RobolectricTestRunner.class)
public class AndroidxFragmentsTest {

    @Test
    public void argbEvaluatorMixesInLinearLight() {
        // Halfway from black to white gives 0xBA per channel rather than 0x80, because the
        // channels are mixed in linear light and converted back; the alpha, 0xFF at both ends,
        // stays 0xFF.
        Object mid = ArgbEvaluator.INSTANCE.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF);
        assertEquals(0xFFBABABA, mid);
        // At fraction 1 the end color comes back whole, including its 0x80 alpha.
        assertEquals(0x80FF0000, ArgbEvaluator.INSTANCE.evaluate(1f, 0x00FF0000, 0x80FF0000));
    }

    @Test
    public void arrayInterpolatorFollowsItsTableAndClampsTheEnds() {
        // Five entries split the input into four steps of 0.25. An input of 0.125 is halfway
        // through the first step, from 0 to 0.5, giving 0.25; 0.6 is 0.4 into the third step,
        // giving 0.6 + 0.4 × 0.3 = 0.72.
        ArrayInterpolator interpolator = new ArrayInterpolator(new float[] {0f, 0.5f, 0.6f, 0.9f, 1f}) { };
        assertEquals(0.25f, interpolator.getInterpolation(0.125f), 1e-6f);
        assertEquals(0.72f, interpolator.getInterpolation(0.6f), 1e-6f);
        // Inputs below 0 and above 1 clamp to the first and the last entry.
        assertEquals(0f, interpolator.getInterpolation(-1f), 0f);
        assertEquals(1f, interpolator.getInterpolation(2f), 0f);
    }

    @Test
    public void parcelWriterFieldsAreFoundAgainByNumber() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        // Each field is started under a number, and the value written right after it is its
        // content; closeField ends the last field.
        writer.startField(1);
        parcel.writeString("first");
        writer.startField(3);
        parcel.writeInt(7);
        writer.closeField();

        // Rewinds the parcel, so a second writer on it can read the fields back.
        parcel.setDataPosition(0);
        ParcelWriter reader = new ParcelWriter(parcel);
        // hasField leaves the parcel at the field's content, so the next read returns its value;
        // number 2 was never written and is reported missing.
        assertTrue(reader.hasField(1));
        assertEquals("first", parcel.readString());
        assertFalse(reader.hasField(2));
        assertTrue(reader.hasField(3));
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void cacheHeadersComeFromTheEntry() {
        Cache.Entry entry = new Cache.Entry();
        entry.etag = "abc";
        // 1000 ms after the epoch is one second, which is formatted as an HTTP date for
        // If-Modified-Since.
        entry.lastModified = 1000L;
        Map<String, String> headers = NetworkUtility.headersOf(entry);
        assertEquals("abc", headers.get("If-None-Match"));
        assertEquals("Thu, 01 Jan 1970 00:00:01 GMT", headers.get("If-Modified-Since"));
        // An entry with neither etag nor date, and a null entry, both give no headers.
        assertTrue(NetworkUtility.headersOf(new Cache.Entry()).isEmpty());
        assertTrue(NetworkUtility.headersOf(null).isEmpty());
    }

    @Test
    public void numericIdsResolveToTheirNamedResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Class<?>[] holders = {ColorRes.class, DimensionIds.class, NotificationDimens.class, ResourceIds.class};
        // Paired with holders by index, so both arrays must stay in the same order.
        String[] types = {"color", "dimen", "dimen", "integer"};
        for (int i = 0; i < holders.length; i++) {
            for (Field f : holders[i].getDeclaredFields()) {
                // Only static int fields are ids; anything else declared in a holder is skipped.
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                int id = f.getInt(null);
                String where = holders[i].getSimpleName() + "." + f.getName();
                // Each field's name must equal its resource's entry name and be of the expected
                // type; the message names the field that fails.
                assertEquals(where, f.getName(), res.getResourceEntryName(id));
                assertEquals(where, types[i], res.getResourceTypeName(id));
            }
        }
    }

    @Test
    public void fragmentTransitionsMergeAndTargetOnlyUntargetedLeaves() {
        TransitionImpl impl = new TransitionImpl();
        Fade exit = new Fade();
        ChangeBounds enter = new ChangeBounds();
        Fade shared = new Fade();
        shared.addTarget(42);
        // Exit and enter are combined into a sequential inner set at index 0, with the shared
        // transition after it at index 1.
        TransitionSet outer = (TransitionSet) impl.mergeTransitionsInSequence(exit, enter, shared);
        TransitionSet inner = (TransitionSet) outer.getTransitionAt(0);
        assertEquals(TransitionSet.ORDERING_SEQUENTIAL, inner.getOrdering());
        assertEquals(shared, outer.getTransitionAt(1));

        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        // Only leaves without targets receive the view; the shared Fade already targets id 42, so
        // its view list stays empty.
        impl.addTargets(outer, new ArrayList<>(Arrays.asList(a)));
        assertEquals(Arrays.asList(a), exit.getTargets());
        assertEquals(Arrays.asList(a), enter.getTargets());
        assertTrue(shared.getTargets().isEmpty());

        // Replaces view a with b in the leaves that hold a.
        impl.replaceTargets(outer, new ArrayList<>(Arrays.asList(a)), new ArrayList<>(Arrays.asList(b)));
        assertEquals(Arrays.asList(b), exit.getTargets());
        assertTrue(impl.canHandle(exit));
        assertFalse(impl.canHandle(new Object()));
    }

    @Test
    public void verticalOrientationHelperMeasuresBetweenTopAndBottomPadding() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(RuntimeEnvironment.getApplication());
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(layoutManager);
        // An empty adapter is enough, because only the padding of the laid-out RecyclerView is
        // measured.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // Top padding 40 and bottom padding 20 within a height of 1000 give a start of 40, an end
        // of 1000 − 20 = 980 and a total of 940.
        recyclerView.setPadding(0, 40, 0, 20);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 500, 1000);
        VerticalOrientationHelper helper = new VerticalOrientationHelper(layoutManager);
        assertEquals(40, helper.getStartAfterPadding());
        assertEquals(980, helper.getEndAfterPadding());
        assertEquals(940, helper.getTotalSpace());
    }
}
