package com.alnovik.resellapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.SplashActivity;
import com.alnovik.resellapp.utils.Utils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.start.AppStart;

/** Shared steps of the home-area tests: the logged-in start, waiting, and following a click. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** Starts the app as the seed user (101) from SplashActivity and opens the MainActivity it starts. */
    static MainActivity startMain() throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
    }

    /** The intent SplashActivity builds for MainActivity when the seed user (101) starts the app. */
    static Intent mainIntent() throws InterruptedException {
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 101);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = AppStart.waitForNextActivity(10_000);
        assertNotNull("SplashActivity started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lets the main looper run until the condition holds (the server answers on other threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        AppStart.waitUntil(what, condition);
    }

    /** Clicks the view and returns the activity the click starts, checking it is of the given type. */
    static Intent clickOpens(View view, Class<?> screen) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        assertTrue(view.performClick());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the click started nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
