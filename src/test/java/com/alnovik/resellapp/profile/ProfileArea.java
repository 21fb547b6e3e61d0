package com.alnovik.resellapp.profile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.start.AppStart;

/** Base of the profile-area tests: the stand-in, the logged-in seed user, the main screen's tabs, waiting. */
@RunWith(RobolectricTestRunner.class)
abstract class ProfileArea {

    static final int USER = 101;

    BackendServer server;
    JsonObject user;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", USER);
        user = server.state().user(USER);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    /** The logged-in main screen, switched to tab {@code navItem}. */
    static MainActivity mainOnTab(int navItem) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the main screen started on its own are not the entry's
        }
        main.bottomNavigationView.setSelectedItemId(navItem);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The intent that the entry {@code entryId} of tab {@code navItem} starts. */
    static Intent tabEntry(int navItem, int entryId) throws InterruptedException {
        View entry = mainOnTab(navItem).currentFragment.getView().findViewById(entryId);
        assertTrue(entry.isShown());
        entry.performClick();
        return next();
    }

    /** The next screen the app starts (answers arrive on other threads). */
    static Intent next() throws InterruptedException {
        Intent next = AppStart.waitForNextActivity(5_000);
        assertNotNull(next);
        return next;
    }

    /** Starts the screen that {@code intent} names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Runs the main looper until {@code done} holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        AppStart.waitUntil("the profile screen", done);
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A small picture file, as a gallery hands it over. */
    static File picture() throws IOException {
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Lays the list out so its rows exist, and returns row {@code position}. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
