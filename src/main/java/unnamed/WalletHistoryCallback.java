/*
 * Fills the wallet screen from the service reply. onSuccess parses the JSON, shows the balance,
 * rebuilds the three transaction lists held by the activity, and gives the recycler view a new
 * adapter over the selected tab's list. Both onSuccess and onError hide the progress overlay at
 * the end.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.MyWalletActivity;

/**
 * Answer of service 37 for the coin balance screen: the balance ("UserWalletBalance") and the
 * history ("UserWalletTransactionService"), split by mode into the credit (1), debit (2) and other
 * tabs. The open tab shows its list at once.
 */
public class WalletHistoryCallback implements ResponseCallback {

    public final MyWalletActivity activity;

    public WalletHistoryCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("UserWalletTransactionService", response, ServiceResponse.class);
        // Any exception while filling the screen, such as a null parsed response, is printed, and
        // the overlay is still hidden afterwards.
        try {
            String balance = serviceResponse.userWalletBalance;
            // A missing or empty balance shows as "0".
            activity.walletBalanceText.setText(balance == null || balance.isEmpty() ? "0" : balance);
            // The lists are cleared first, so a repeated reply does not duplicate entries.
            activity.creditItems.clear();
            activity.debitItems.clear();
            activity.otherItems.clear();
            if (serviceResponse.userWalletTransactions != null) {
                for (Transaction transaction : serviceResponse.userWalletTransactions) {
                    // A transaction with mode 1 goes to the credit tab and one with mode 2 to the
                    // debit tab; mode 0 or 3 ends up in otherItems.
                    if (transaction.mode == 1) {
                        activity.creditItems.add(transaction);
                    } else if (transaction.mode == 2) {
                        activity.debitItems.add(transaction);
                    } else {
                        activity.otherItems.add(transaction);
                    }
                }
            }
            // Tab 1 shows debits, tab 2 shows others, and tab 0 or any other position shows
            // credits; with the debit tab open, the new adapter gets debitItems.
            int tab = activity.tabLayout.getSelectedTabPosition();
            activity.adapter = new WalletAdapter(activity,
                    tab == 1 ? activity.debitItems : tab == 2 ? activity.otherItems : activity.creditItems);
            // Every reply replaces the adapter and the layout manager.
            activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.tabRecyclerView.setLayoutManager(activity.layoutManager);
            activity.tabRecyclerView.setAdapter(activity.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
