/*
 * Tests SplashActivity's first steps after launch. Each test starts a fresh BackendServer, points
 * the app at it through the resell.server system property, builds the splash screen, and checks
 * which screen it asks for next. The @Before and @After pair brackets every test, so the property
 * never outlives its server. AppStart.waitForNextActivity blocks for up to ten seconds because the
 * server answers on other threads. The no-network test needs no server reply, because its dialog
 * is already showing once setup returns.
 */
package com.alnovik.resellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alnovik.resellapp.activity.OnBoardingActivity;
import com.alnovik.resellapp.activity.UnderMaintenanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import stubs.start.AppStart;

/** J1, the logged-out start from SplashActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // Set before any activity is built, so the splash screen's first request reaches this
        // server.
        System.setProperty("resell.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared after stopping, so no later test is left with the address of a server that no
        // longer answers.
        System.clearProperty("resell.server");
    }

    @Test
    public void loggedOutStartOpensOnBoardingWithTheReferral() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Waits up to 10,000 ms; a null result means no activity was started in time, and
        // assertNotNull reports that.
        Intent next = AppStart.waitForNextActivity(10_000);
        assertNotNull(next);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // Only the presence of the referral extra is checked, not its value.
        assertTrue(next.hasExtra("referral"));
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreenWithTheServersMessage() throws Exception {
        // Maintenance is switched on before launch, so the splash screen's first check against the
        // server already sees it.
        server.state().setMaintenance(true, "Back at noon");
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppStart.waitForNextActivity(10_000);
        assertEquals(UnderMaintenanceActivity.class.getName(), next.getComponent().getClassName());
        // The maintenance screen is built from the same Intent the splash screen sent, so whatever
        // that Intent carries reaches the screen as in the real hand-off.
        UnderMaintenanceActivity screen = Robolectric.buildActivity(UnderMaintenanceActivity.class, next).setup().get();
        assertEquals("Back at noon", ((TextView) screen.findViewById(R.id.tv_maintenance_message)).getText().toString());
    }

    @Test
    public void noNetworkOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SplashActivity.class).setup();

        // The cast requires an AppCompat AlertDialog; a platform dialog would fail here with
        // ClassCastException.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button's label is compared with the app's retry string resource, so the
        // check follows whatever that resource holds.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.retry),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
