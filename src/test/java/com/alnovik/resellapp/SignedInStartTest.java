/*
 * Robolectric tests of SplashActivity for a signed-in user, with Userid 101 saved before each
 * test, against a local BackendServer. The first test checks that the FirebaseInstanceId token
 * reaches user 101's device record and that MainActivity opens. The other two change the server
 * state first and call dialogText. dialogText starts the splash and polls up to 10 seconds for a
 * dialog. It then checks that the dialog is showing and that no next activity started, and returns
 * the text of one view in the dialog.
 */
package com.alnovik.resellapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alnovik.resellapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import com.google.firebase.iid.FirebaseInstanceId;
import stubs.start.AppStart;

/** J1's signed-in path: push token → svc 10 → SplashResponseHandler's routes. */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 101);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    @Test
    public void signedInStartRegistersTheTokenAndOpensMain() throws Exception {
        // The token is set before the splash is built, so the registration sends this value.
        FirebaseInstanceId.setToken("token-of-this-device");
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppStart.waitForNextActivity(10_000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-of-this-device",
                server.state().user(101).getAsJsonObject("device").get("token").getAsString());
    }

    @Test
    public void compulsoryUpdateShowsTheUpdateDialog() throws Exception {
        // Versions 3 and 2 are set on the server state before the splash starts, and the expected
        // result is the update dialog's message.
        server.state().setVersions(3, 2);
        assertEquals("You need to Update Latest Version", dialogText(android.R.id.message));
    }

    @Test
    public void blockedAccountShowsTheVerificationFailedDialog() throws Exception {
        // Marking user 101's record as blocked must turn the splash into the verification-failed
        // dialog.
        server.state().user(101).addProperty("blocked", true);
        // This case reads the AppCompat alertTitle view, while the update case reads the platform
        // message view.
        assertEquals("User Verification Failed", dialogText(androidx.appcompat.R.id.alertTitle));
    }

    /** Starts the splash, waits for a dialog instead of a next screen, gives one of its texts. */
    private static String dialogText(int id) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        long end = System.currentTimeMillis() + 10_000;
        // The poll advances the app in 50 ms steps so the splash's reply can be handled while the
        // loop waits.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            AppStart.idle(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // A dialog alone must result, with no next screen started alongside it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
