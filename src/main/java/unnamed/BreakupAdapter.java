/*
 * Shows the commission entries that the summary and breakup pages keep in a shared list. The
 * breakup page appends later pages to that list and notifies the range, so the adapter must hold
 * the same list object, not a copy.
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
 * Commission entries of one referred user (summary and breakup pages): product, order, date,
 * amount and status of each.
 */
public class BreakupAdapter extends RecyclerView.Adapter<BreakupAdapter.BreakupViewHolder> {

    /** Listener of the rows; the pages pass one but rows take no action. */
    public interface ItemListener {
    }

    public Context context;
    public ArrayList<BreakupItem> items;
    /**
     * The listener is stored but not called by any row.
     */
    public ItemListener listener;

    public BreakupAdapter(Context context, ArrayList<BreakupItem> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public BreakupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.breakup_item, parent, false);
        return new BreakupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BreakupViewHolder holder, int position) {
        BreakupItem item = items.get(position);
        holder.productText.setText(item.productName);
        // Order ids are shown with a "#" prefix, e.g. 1042 becomes "#1042".
        holder.orderText.setText("#" + item.orderId);
        holder.dateText.setText(item.earnDate);
        // The amount is shown as the server's text after the rupee sign, with no parsing, so any
        // formatting the server sends stays as it is.
        holder.amountText.setText("\u20b9" + item.earnAmt);
        holder.statusText.setText(item.earnStatus);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since this reads its size directly.
        return items.size();
    }

    public static class BreakupViewHolder extends RecyclerView.ViewHolder {
        public TextView productText, orderText, dateText, amountText, statusText;

        public BreakupViewHolder(View view) {
            super(view);
            productText = view.findViewById(R.id.tv_BreakupProduct);
            orderText = view.findViewById(R.id.tv_BreakupOrderId);
            dateText = view.findViewById(R.id.tv_BreakupDate);
            amountText = view.findViewById(R.id.tv_BreakupAmount);
            statusText = view.findViewById(R.id.tv_BreakupStatus);
        }
    }
}
