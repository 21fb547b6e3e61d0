package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.WeeklyBonusActivity;

import java.util.ArrayList;

/**
 * Answer of service 42 for the weekly bonus screen: the current week's target ("UserOfferService",
 * first entry) fills the header and the progress bar, the bonus levels ("WeeklyOfferService") the
 * bonus structure, and the past weeks ("AllWeeklyBonusService") the transaction list.
 */
public class BonusResponseListener implements ResponseCallback {

    public final WeeklyBonusActivity activity;

    public BonusResponseListener(WeeklyBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(WeeklyBonusActivity.getTagName(), response, ServiceResponse.class);
        try {
            activity.bonusStructure = serviceResponse.allWeeklyBonuses == null ? new ArrayList<>() : serviceResponse.allWeeklyBonuses;
            activity.bonusLevels = serviceResponse.weeklyOffers == null ? new ArrayList<>() : serviceResponse.weeklyOffers;
            activity.bonusTransactions = serviceResponse.userOffers == null ? new ArrayList<>() : serviceResponse.userOffers;

            activity.bonusStructureAdapter = new BonusAdapter(activity, activity.bonusLevels);
            activity.bonusStructureRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            activity.bonusStructureRecycler.setAdapter(activity.bonusStructureAdapter);
            activity.bonusTransactionAdapter = new BonusTransactionAdapter(activity, activity.bonusStructure);
            activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.transactionRecycler.setLayoutManager(activity.layoutManager);
            activity.transactionRecycler.setAdapter(activity.bonusTransactionAdapter);

            WeeklySalesTarget week = activity.bonusTransactions.get(0);
            activity.weekStartText.setText(week.weekStartDate);
            activity.weekEndText.setText(week.weekEndDate);
            activity.bonusAmountText.setText(EarningsResponseCallback.rupees(week.bonusAmount));
            activity.targetSalesText.setText(EarningsResponseCallback.rupees(week.targetSalesAmount));
            activity.currentSalesText.setText(EarningsResponseCallback.rupees(week.totalSalesOfWeek));
            // The bar runs up to the highest bonus level (or the week's target without levels).
            double top = week.targetSalesAmount;
            for (BonusLevel level : activity.bonusLevels) {
                top = Math.max(top, number(level.target));
            }
            activity.progressFinishText.setText(EarningsResponseCallback.rupees(top));
            activity.progressBar.setMax((int) Math.max(1, top));
            activity.progressBar.setProgress((int) Math.min(week.totalSalesOfWeek, Math.max(1, top)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }

    /** The number in a value the server sends as text; 0 when there is none. */
    public static double number(String value) {
        try {
            return Double.parseDouble(value.replace(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
