/*
 * Tests the refer-and-earn screen and the commission screens it leads to, against the local
 * backend. The screen is opened from the profile tab and counts as ready once referralAdapter is
 * set. Referral codes are entered through the input that the tv_EnterReferralCode entry brings up.
 * The commission flow goes from the summary to a two-page pager of all and pending friends, then
 * to one friend's per-order breakup. The last test stops the backend to check the commission row
 * after a failed load.
 */
package com.alnovik.resellapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CommisionDetailMainFragment;
import com.alnovik.resellapp.activity.ReferAndEarnActivity;
import com.alnovik.resellapp.activity.ReferalDetailMainFragment;

import org.junit.Test;

import unnamed.CommisionPagerAdapter;
import unnamed.EarningPagerAdapter;

/** J25: refer and earn, from the profile tab: the code, adding a friend's code, the friends and commissions. */
public class ReferAndEarnTest extends ProfileArea {

    private ReferAndEarnActivity openReferAndEarn() throws Exception {
        ReferAndEarnActivity screen = open(tabEntry(R.id.navigation_profile, R.id.tv_ReferAndEarn));
        // referralAdapter is set only once the referral data has loaded.
        await(() -> screen.referralAdapter != null);
        return screen;
    }

    /**
     * Each call clicks the entry again before typing, so one test can try several codes in a row.
     */
    private static void addCode(ReferAndEarnActivity screen, String code) {
        screen.findViewById(R.id.tv_EnterReferralCode).performClick();
        screen.referralCodeInput.setText(code);
        screen.addReferralButton.performClick();
    }

    @Test
    public void ownOrUnknownCodesAreRefusedAndAFriendsCodeIsAccepted() throws Exception {
        ReferAndEarnActivity screen = openReferAndEarn();
        // Order matters: the empty, own and unknown codes must each be refused and leave
        // referredBy empty before the valid code is tried.
        addCode(screen, "");
        awaitToast("Enter Referral Code");
        addCode(screen, "ASHA101");
        awaitToast("You can't use your own referral code");
        addCode(screen, "NOPE99");
        awaitToast("The referral code NOPE99 is not valid");
        assertEquals("", user.get("referredBy").getAsString());

        // RAVI102 is another user's code; applying it records it as referredBy, and the expected
        // wallet of 300 includes the 50 the toast names.
        addCode(screen, "RAVI102");
        awaitToast("Referral code applied, ₹50 added to your wallet");
        assertEquals("RAVI102", user.get("referredBy").getAsString());
        assertEquals(300, user.get("walletBalance").getAsInt());
        // Once referredBy is set, a second code is refused even when it is the same valid one.
        addCode(screen, "RAVI102");
        awaitToast("You have already used a referral code");
    }

    @Test
    public void friendsAndTheirCommissionsAreListed() throws Exception {
        ReferAndEarnActivity screen = openReferAndEarn();
        assertEquals("ASHA101", text(screen, R.id.tv_ReferralCode));
        assertEquals("₹59", text(screen, R.id.tv_totalEarning));
        RecyclerView friends = screen.findViewById(R.id.recyclerviewreferandearn);
        assertEquals("Ravi Kumar", rowText(friends, 0, R.id.tv_RefUserName));

        screen.findViewById(R.id.ll_commisionDetail).performClick();
        Intent commissions = next();
        // The commission screen gets the user's own code through the reffralcode extra.
        assertEquals("ASHA101", commissions.getStringExtra("reffralcode"));
        CommisionDetailMainFragment pages = open(commissions);
        assertEquals("₹59", text(pages, R.id.tv_totalEarning));
        // Page 0 of the earning pager is treated as all friends and page 1 as the pending ones.
        Fragment all = ((EarningPagerAdapter) pages.viewPager.getAdapter()).fragments.get(0);
        Fragment pending = ((EarningPagerAdapter) pages.viewPager.getAdapter()).fragments.get(1);
        // Both pages reuse the rv_LearnHelp list id.
        RecyclerView allList = all.getView().findViewById(R.id.rv_LearnHelp);
        await(() -> allList.getAdapter().getItemCount() == 1);
        // Ravi's one commission is earned already: nobody is pending.
        await(() -> "No Friends".equals(((TextView) pending.getView().findViewById(R.id.tv_empty)).getText().toString()));

        row(allList, 0).performClick();
        Intent detail = next();
        // The friend row opens the breakup for Ravi's user id, 102.
        assertEquals(102, detail.getIntExtra("refUserId", 0));
        ReferalDetailMainFragment friend = open(detail);
        assertEquals("Ravi Kumar", text(friend, R.id.refName));
        // Every page of the friend's pager is expected to show the same single line, order #2006
        // worth ₹59, matching the total earning.
        for (Fragment page : ((CommisionPagerAdapter) friend.viewPager.getAdapter()).fragments) {
            RecyclerView lines = page.getView().findViewById(R.id.rv_LearnHelp);
            await(() -> lines.getAdapter().getItemCount() == 1);
            assertEquals("#2006", rowText(lines, 0, R.id.tv_BreakupOrderId));
            assertEquals("₹59", rowText(lines, 0, R.id.tv_BreakupAmount));
        }
    }

    @Test
    public void commissionRowDoesNothingAfterAFailedLoad() throws Exception {
        // The entry intent is taken while the backend still runs; stopping it afterwards makes the
        // referral screen's own load fail.
        Intent entry = tabEntry(R.id.navigation_profile, R.id.tv_ReferAndEarn);
        server.stop();
        ReferAndEarnActivity screen = open(entry);
        // The hidden progress layout marks the failed load as finished.
        await(() -> !shown(screen.progressLayout));
        screen.findViewById(R.id.ll_commisionDetail).performClick();
        // With nothing loaded, tapping the commission row must start no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
