/*
 * Walks the bottom navigation of MainActivity against a stub backend started for each test. It
 * selects each tab, checks which fragment is visible and what back does, and checks which screen
 * each entry of the profile and more tabs starts. Every tab change is followed by idling the main
 * looper, so the fragment transaction has run before visibility is read. HomeScreens.clickOpens
 * clears earlier starts, clicks the view and returns the intent the click started.
 */
package com.alnovik.resellapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.AboutUsActivity;
import com.alnovik.resellapp.activity.ChangeLanguageActivity;
import com.alnovik.resellapp.activity.ContactUsActivity;
import com.alnovik.resellapp.activity.EditProfileSubmitActivity;
import com.alnovik.resellapp.activity.MyEarningActivity;
import com.alnovik.resellapp.activity.MyWalletActivity;
import com.alnovik.resellapp.activity.ReferAndEarnActivity;
import com.alnovik.resellapp.activity.SelectBankDetailActivity;
import com.alnovik.resellapp.activity.SharedProductActivity;
import com.alnovik.resellapp.activity.WeeklyBonusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** J3: MainActivity's five tabs, back, and the entries of the profile and more tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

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
    public void tabsSwitchAndBackReturnsHomeThenCloses() throws Exception {
        MainActivity main = HomeScreens.startMain();
        assertTrue(main.homeFragment.isVisible());

        // The four tabs after home, in bar order, so the tab at index i of this array has
        // selectedTabIndex i + 1.
        int[] tabs = {R.id.navigation_collection, R.id.navigation_orders, R.id.navigation_profile, R.id.navigation_more};
        for (int i = 0; i < tabs.length; i++) {
            main.bottomNavigationView.setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, main.selectedTabIndex);
            assertTrue(main.currentFragment.isVisible());
            // Only the selected tab is visible; the home fragment stays hidden while any other tab
            // shows.
            assertFalse(main.homeFragment.isVisible());
        }
        assertTrue(main.fifthTabFragment.isVisible());

        // From a tab other than home, back returns to home and does not finish the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.selectedTabIndex);
        assertEquals(R.id.navigation_home, main.bottomNavigationView.getSelectedItemId());
        assertTrue(main.homeFragment.isVisible());
        assertFalse(main.fifthTabFragment.isVisible());
        assertFalse(main.isFinishing());

        // From home, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileAndMoreEntriesOpenTheirScreens() throws Exception {
        MainActivity main = HomeScreens.startMain();
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        // The profile fragment's view, from which each entry is found and clicked in turn.
        android.view.View profile = main.fourthTabFragment.getView();

        Intent edit = HomeScreens.clickOpens(profile.findViewById(R.id.tv_EditProfile), EditProfileSubmitActivity.class);
        // The default of true would be returned only if the extra were missing, so false proves
        // the screen set it.
        assertFalse(edit.getBooleanExtra("isFromLogin", true));
        // With a default of -1, reading 0 shows that the screen was started with isFrom set to 0;
        // the checks below use the same pattern.
        assertEquals(0, edit.getIntExtra("isFrom", -1));
        assertEquals(0, HomeScreens.clickOpens(profile.findViewById(R.id.tv_BankDetails), SelectBankDetailActivity.class)
                .getIntExtra("isFrom", -1));
        assertEquals(0, HomeScreens.clickOpens(profile.findViewById(R.id.tv_MyEarning), MyEarningActivity.class)
                .getIntExtra("isFrom", -1));
        HomeScreens.clickOpens(profile.findViewById(R.id.tv_MyWallet), MyWalletActivity.class);
        assertEquals(0, HomeScreens.clickOpens(profile.findViewById(R.id.tv_WeeklyBonus), WeeklyBonusActivity.class)
                .getIntExtra("isFrom", -1));
        assertEquals(0, HomeScreens.clickOpens(profile.findViewById(R.id.tv_ReferAndEarn), ReferAndEarnActivity.class)
                .getIntExtra("isFrom", -1));
        HomeScreens.clickOpens(profile.findViewById(R.id.tv_SharedProducts), SharedProductActivity.class);

        // The more tab is selected and idled the same way before its entries are clicked.
        main.bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View more = main.fifthTabFragment.getView();
        HomeScreens.clickOpens(more.findViewById(R.id.tv_ChangeLanguage), ChangeLanguageActivity.class);
        assertEquals(0, HomeScreens.clickOpens(more.findViewById(R.id.tv_ContactUs), ContactUsActivity.class)
                .getIntExtra("isFrom", -1));
        HomeScreens.clickOpens(more.findViewById(R.id.tv_AboutUs), AboutUsActivity.class);
    }
}
