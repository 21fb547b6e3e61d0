/*
 * Fills the earnings screen from a service response. onSuccess parses the JSON into a
 * ServiceResponse, empties the activity's summary list and its four status lists, refills them,
 * then writes a rupee total for each into the matching text view. The lists and text views belong
 * to the activity and are rewritten by each response, so clearing before adding keeps a second
 * response from doubling the entries. total and rupees turn an entry list into the text shown. The
 * progress layout is hidden once either callback runs.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.MyEarningActivity;
import com.alnovik.resellapp.model.UserEarningsDetail;

import java.util.ArrayList;

/**
 * Answer of service 36 for the earnings screen. "TotalEarningListService" holds the summary (its
 * first entry's amount is the total earned); "UserEarningsService" holds every entry, sorted into
 * the screen's lists by earnStatusCode: 1 earned, 2 pending, 3 processing, 4 sent to the bank.
 */
public class EarningsResponseCallback implements ResponseCallback {

    /**
     * Values of earnStatusCode; an entry with any other code is put in no list.
     */
    public static final int EARNED = 1, PENDING = 2, PROCESSING = 3, BANK_TRANSFER = 4;

    public final MyEarningActivity activity;

    public EarningsResponseCallback(MyEarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("UserEarningsService", response, ServiceResponse.class);
        try {
            activity.earnings.clear();
            if (serviceResponse.totalEarningLists != null) {
                activity.earnings.addAll(serviceResponse.totalEarningLists);
            }
            activity.earnedList.clear();
            activity.pendingList.clear();
            activity.processingList.clear();
            activity.bankTransferList.clear();
            ArrayList<UserEarningsDetail> entries = serviceResponse.userEarnings;
            if (entries != null) {
                for (UserEarningsDetail entry : entries) {
                    switch (entry.earnStatusCode) {
                        case EARNED:
                            activity.earnedList.add(entry);
                            break;
                        case PENDING:
                            activity.pendingList.add(entry);
                            break;
                        case PROCESSING:
                            activity.processingList.add(entry);
                            break;
                        case BANK_TRANSFER:
                            activity.bankTransferList.add(entry);
                            break;
                    }
                }
            }
            // The service's summary wins when present; only an empty summary falls back to adding
            // up the earned list, e.g. earned amounts "1,200" and "50.5" give 1250.5.
            double earned = activity.earnings.isEmpty() ? total(activity.earnedList) : activity.earnings.get(0).amount;
            activity.totalEarningText.setText(rupees(earned));
            activity.pendingEarnText.setText(rupees(total(activity.pendingList)));
            activity.processingEarnText.setText(rupees(total(activity.processingList)));
            activity.bankTransferText.setText(rupees(total(activity.bankTransferList)));
        } catch (Exception e) {
            // A failure here leaves whatever lists and texts were already set, but the progress
            // layout below is still hidden.
            e.printStackTrace();
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        // On error the lists and texts keep their earlier contents; only the spinner goes.
        activity.progressLayout.setVisibility(View.GONE);
    }

    /** Sum of the entries' amounts; an amount that isn't a number counts as 0. */
    public static double total(ArrayList<UserEarningsDetail> entries) {
        // Example: "1,200", "abc" and null give 1200, because the comma is removed before parsing
        // and a failed parse or a null amount is caught and skipped.
        double sum = 0;
        for (UserEarningsDetail entry : entries) {
            try {
                sum += Double.parseDouble(entry.earnAmt.replace(",", ""));
            } catch (Exception e) {
                // not a number: left out
            }
        }
        return sum;
    }

    /** "₹120" for whole amounts, "₹120.50" otherwise. */
    public static String rupees(double amount) {
        // Math.rint equals the amount only when it has no fractional part, so 120.0 prints "₹120"
        // while 120.5 goes on to the two-decimal form.
        if (amount == Math.rint(amount)) {
            return "\u20b9" + (long) amount;
        }
        // Locale.US makes the decimal separator a dot whatever the device's locale, e.g. 120.5
        // gives "₹120.50".
        return "\u20b9" + String.format(java.util.Locale.US, "%.2f", amount);
    }
}
