/*
 * Binds one row per past week from a list it shares with its creator, without copying it; changes
 * to that list need a notify call before the rows show them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Lists past weeks of the weekly bonus: the week's dates, its sales and orders, and the bonus it
 * earned.
 */
public class BonusTransactionAdapter extends RecyclerView.Adapter<BonusTransactionAdapter.WeekViewHolder> {

    public ArrayList<WeeklySummary> weeks;

    /**
     * The context is not kept, because rows inflate from the parent's own context.
     */
    public BonusTransactionAdapter(Context context, ArrayList<WeeklySummary> weeks) {
        this.weeks = weeks;
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_transaction_item, parent, false);
        return new WeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        WeeklySummary week = weeks.get(position);
        holder.weekText.setText(week.weekStartDate + " - " + week.weekEndDate);
        // For example, 5000 in sales and 12 orders (9 verified, 3 pending) reads as "₹5000 sales,
        // 12 orders (9 verified, 3 pending)", with rupees doing the amount formatting.
        holder.salesText.setText(EarningsResponseCallback.rupees(week.totalSaleAmount) + " sales, "
                + week.totalOrders + " orders (" + week.verifiedOrders + " verified, " + week.pendingOrders + " pending)");
        // A week with no bonus shows the rupee form of 0 rather than passing null to rupees.
        holder.bonusText.setText(EarningsResponseCallback.rupees(week.bonusAmount == null ? 0 : week.bonusAmount));
    }

    @Override
    public int getItemCount() {
        // The list must not be null; BonusResponseListener passes an empty list when the server
        // sends none.
        return weeks.size();
    }

    public static class WeekViewHolder extends RecyclerView.ViewHolder {
        public TextView weekText, salesText, bonusText;

        public WeekViewHolder(View view) {
            super(view);
            weekText = view.findViewById(R.id.tv_WeekDates);
            salesText = view.findViewById(R.id.tv_WeekSales);
            bonusText = view.findViewById(R.id.tv_WeekBonus);
        }
    }
}
