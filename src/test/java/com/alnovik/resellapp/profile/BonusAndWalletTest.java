/*
 * Tests of the weekly bonus and wallet screens opened from the profile tab. The bonus test derives
 * the current Monday-to-Sunday week from today and checks it, this week's target, the bonus levels
 * and the past-weeks list. The wallet test checks the balance and how the history list changes
 * between tabs.
 */
package com.alnovik.resellapp.profile;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.MyWalletActivity;
import com.alnovik.resellapp.activity.WeeklyBonusActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;

/** J23 and J24: the weekly bonus and the wallet, from the profile tab. */
public class BonusAndWalletTest extends ProfileArea {

    @Test
    public void weeklyBonusShowsThisWeeksTargetTheLevelsAndPastWeeks() throws Exception {
        WeeklyBonusActivity screen = open(tabEntry(R.id.navigation_profile, R.id.tv_WeeklyBonus));
        // The adapter is only set after the bonus data has loaded, so its presence marks the
        // screen as filled.
        await(() -> screen.bonusTransactionAdapter != null);
        // previousOrSame keeps today if it is a Monday, otherwise it steps back; on a Sunday it
        // goes back six days, and the week end is the Monday plus six days.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        assertEquals(monday.toString(), text(screen, R.id.tv_weekStartDate));
        assertEquals(monday.plusDays(6).toString(), text(screen, R.id.tv_weekEndDate));
        // No sales this week: the next target is the first level's.
        assertEquals("₹0", text(screen, R.id.tv_currentSales));
        assertEquals("₹2000", text(screen, R.id.tv_targetSalesAmt));
        assertEquals("₹100", text(screen, R.id.tv_bonusAmt));
        // The progress end label shows ₹10000, above both the first level's ₹2000 and the second
        // level's ₹5000.
        assertEquals("₹10000", text(screen, R.id.tv_ProgressFinish));

        RecyclerView levels = screen.findViewById(R.id.rv_BonusStructure);
        assertEquals(3, levels.getAdapter().getItemCount());
        assertEquals("₹5000", rowText(levels, 1, R.id.tv_TargetSales));
        assertEquals("₹300", rowText(levels, 1, R.id.tv_BonusAmount));
        RecyclerView weeks = screen.findViewById(R.id.rv_WeeklyTransaction);
        // The past-weeks list has one row per bonusStructure entry, and each row shows the start
        // and end dates joined by " - ".
        assertEquals(screen.bonusStructure.size(), weeks.getAdapter().getItemCount());
        assertEquals(screen.bonusStructure.get(0).weekStartDate + " - " + screen.bonusStructure.get(0).weekEndDate,
                rowText(weeks, 0, R.id.tv_WeekDates));
    }

    @Test
    public void walletShowsTheBalanceAndSplitsTheHistory() throws Exception {
        MyWalletActivity screen = open(tabEntry(R.id.navigation_profile, R.id.tv_MyWallet));
        // The wallet balance is shown as a bare number, without the ₹ sign used on the bonus
        // screen.
        await(() -> "250".equals(text(screen, R.id.tv_UserWalletBalance)));
        RecyclerView list = screen.findViewById(R.id.tab_rv_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Return refund", rowText(list, 0, R.id.tv_transactionType));
        assertEquals("+ 100", rowText(list, 0, R.id.tv_transactionAmt));

        // Selecting the second tab refills the same RecyclerView, so the list fetched earlier now
        // reports a different count.
        screen.tabLayout.getTabAt(1).select();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Used on order 2003", rowText(list, 0, R.id.tv_transactionType));
    }
}
