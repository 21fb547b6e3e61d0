/*
 * Checks the language switch end to end. It goes from the More tab of the main screen into the
 * language screen, chooses Hindi, and checks that the restarted main screen shows Hindi tab
 * titles. It then mimics a later start: the configuration's locale is reset to English, and the
 * application's onCreate and then a splash screen must each bring back the stored "hi".
 */
package com.alnovik.resellapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.RadioButton;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.SplashActivity;
import com.alnovik.resellapp.activity.ChangeLanguageActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** J3: the language chosen in ChangeLanguageActivity shows in the main screen and is applied at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    @Test
    public void chosenLanguageShowsInTheMainScreenAndIsAppliedAtTheNextStart() throws Exception {
        MainActivity main = HomeScreens.startMain();
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        // Runs the pending tab switch so that the fifth tab's fragment and its view exist before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // clickOpens yields the intent that clicking the view starts for ChangeLanguageActivity,
        // and the screen is then built from that intent.
        Intent open = HomeScreens.clickOpens(main.fifthTabFragment.getView().findViewById(R.id.tv_ChangeLanguage),
                ChangeLanguageActivity.class);
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class, open).setup().get();
        // English is the checked choice on first open.
        assertTrue(((RadioButton) screen.findViewById(R.id.radio_english)).isChecked());

        ((RadioButton) screen.findViewById(R.id.radio_hindi)).performClick();
        // Updating starts the main screen again. Built from that intent, it shows its tab titles
        // in Hindi.
        Intent restart = HomeScreens.clickOpens(screen.findViewById(R.id.btn_UpdateLanguage), MainActivity.class);
        MainActivity inHindi = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("होम", inHindi.bottomNavigationView.getMenu().findItem(R.id.navigation_home).getTitle().toString());
        assertEquals("ऑर्डर", inHindi.bottomNavigationView.getMenu().findItem(R.id.navigation_orders).getTitle().toString());

        // next start: the application, then the splash, apply the stored language
        Application app = RuntimeEnvironment.getApplication();
        // English is set first, so a "hi" after onCreate can only come from the stored choice.
        app.getResources().getConfiguration().locale = Locale.ENGLISH;
        app.onCreate();
        assertEquals("hi", app.getResources().getConfiguration().locale.getLanguage());
        // The locale is reset again, so the splash screen has to apply the stored language on its
        // own.
        app.getResources().getConfiguration().locale = Locale.ENGLISH;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Configuration shown = splash.getResources().getConfiguration();
        assertEquals("hi", shown.locale.getLanguage());
        // Opened fresh, the language screen checks the stored choice.
        ChangeLanguageActivity again = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_hindi)).isChecked());
    }
}
