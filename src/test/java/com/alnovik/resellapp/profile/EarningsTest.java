/*
 * Tests of the earnings summary screen and the screens its buckets open: pending and earned
 * details, bank transfers and weekly payments. The openEarnings helper opens the screen from the
 * profile tab and waits until its earnings list is filled. Each bucket passes its rows as a
 * serializable "earningdata" extra, which the entries helper reads back. The last two tests cover
 * a refused weekly load and the offline screen with its retry.
 */
package com.alnovik.resellapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.BankTransferActivity;
import com.alnovik.resellapp.activity.MyEarningActivity;
import com.alnovik.resellapp.activity.PaymentDetailsActivity;
import com.alnovik.resellapp.activity.WeeklyPaymentDetailsActivity;
import com.alnovik.resellapp.model.UserEarningsDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J22: the earnings summary, its buckets and the weekly payments, from the profile tab's "My Earnings". */
public class EarningsTest extends ProfileArea {

    private MyEarningActivity openEarnings() throws Exception {
        MyEarningActivity screen = open(tabEntry(R.id.navigation_profile, R.id.tv_MyEarning));
        // The earnings load after the screen opens, so without this wait the summary fields would
        // still be blank.
        await(() -> !screen.earnings.isEmpty());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<UserEarningsDetail> entries(Intent intent) {
        // getSerializableExtra returns a plain Serializable, so the list type needs an unchecked
        // cast.
        return (ArrayList<UserEarningsDetail>) intent.getSerializableExtra("earningdata");
    }

    @Test
    public void summaryIsComputedFromTheOrdersAndOpensItsBuckets() throws Exception {
        MyEarningActivity screen = openEarnings();
        // Earned: the commission on friend 102's order (order 2003's margin went to the bank); pending: 2001, 2002.
        assertEquals("₹59", text(screen, R.id.tv_userTotalEarning));
        // Pending is ₹250 and order 2001 accounts for ₹100 of it, which leaves ₹150 for order
        // 2002.
        assertEquals("₹250", text(screen, R.id.tv_totalPendingEarn));
        assertEquals("₹70", text(screen, R.id.tv_totalProcessingEarn));

        screen.findViewById(R.id.ll_PendingAmount).performClick();
        Intent pending = next();
        assertEquals("Pending Payment", pending.getStringExtra("toolTitle"));
        assertEquals(2, entries(pending).size());
        PaymentDetailsActivity details = open(pending);
        RecyclerView rows = details.findViewById(R.id.rv_PaymentRecycleview);
        // Order ids are shown with a leading space and a "#" sign.
        assertEquals(" #2001", rowText(rows, 0, R.id.tv_orderId));
        assertEquals("₹100", rowText(rows, 0, R.id.tv_earnAmt));

        screen.findViewById(R.id.ll_EarnedAmount).performClick();
        Intent earned = next();
        assertEquals("Earned Payment", earned.getStringExtra("toolTitle"));
        // The earned bucket's single entry carries earnTypeCode 1.
        assertEquals(1, entries(earned).get(0).earnTypeCode);
    }

    @Test
    public void bankTransferListsTheEarningsAPayoutSentToTheBank() throws Exception {
        MyEarningActivity screen = openEarnings();
        // The bank-transfer total matches order 2003's ₹120 row on the transfer screen below.
        assertEquals("₹120", text(screen, R.id.tv_BankTransferAmount));

        screen.findViewById(R.id.ll_BankTransferAmount).performClick();
        BankTransferActivity transfers = open(next());
        RecyclerView rows = transfers.findViewById(R.id.rv_PaymentRecycleview);
        assertEquals(" #2003", rowText(rows, 0, R.id.tv_orderId));
        assertEquals("₹120", rowText(rows, 0, R.id.tv_earnAmt));
    }

    @Test
    public void weeklyPaymentsListTheWeeksAndOpenAWeeksEarnings() throws Exception {
        MyEarningActivity screen = openEarnings();
        screen.findViewById(R.id.ll_WeeklyPayment).performClick();
        WeeklyPaymentDetailsActivity weeks = open(next());
        // The weekly list loads after the screen opens, and paymentAdapter is only set once it has
        // loaded.
        await(() -> weeks.paymentAdapter != null);
        RecyclerView rows = weeks.findViewById(R.id.rv_WeeklySuccessPayment);
        int week = 0;
        // The week is found by its amount rather than by a fixed row index, so the test does not
        // depend on the order of the weeks.
        while (!weeks.payments.get(week).earnAmt.equals("120")) {
            week++;
        }
        assertEquals("₹120", rowText(rows, week, R.id.tv_WeekAmount));

        row(rows, week).performClick();
        Intent detail = next();
        assertEquals(PaymentDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Earn Detail", detail.getStringExtra("toolTitle"));
        assertEquals(1, entries(detail).size());
        // That week holds exactly one entry, order 2003, the same ₹120 that went to the bank.
        assertEquals("2003", entries(detail).get(0).orderId);
    }

    @Test
    public void refusedWeeklyPaymentsSayTheyCouldNotLoad() throws Exception {
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 999);   // the server answers "Please sign in again"
        open(new Intent(RuntimeEnvironment.getApplication(), WeeklyPaymentDetailsActivity.class));
        awaitToast("Could not load weekly payments");
    }

    @Test
    public void offlineEarningsOfferRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the connection can be restored for the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The entry intent is built while still online; only the opening of the earnings screen
        // happens offline.
        Intent entry = tabEntry(R.id.navigation_profile, R.id.tv_MyEarning);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyEarningActivity screen = open(entry);
        // With no active network the screen shows its empty layout with a "No Internet" message
        // instead of loading.
        assertTrue(shown(screen.emptyLayout));
        assertEquals("No Internet", text(screen, R.id.tv_empty));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Refresh loads the earnings again; the earned total reaching ₹59 shows the load
        // succeeded, and the main layout is back.
        screen.refreshButton.performClick();
        await(() -> "₹59".equals(text(screen, R.id.tv_userTotalEarning)));
        assertTrue(shown(screen.mainLayout));
    }
}
