/*
 * Shows each price range as a checkbox row and keeps the tick state on the FilterPriceListDetail
 * item itself, so the tick survives scrolling and rebinding. A tap flips the item's isSelected and
 * redraws that row. It then calls onPriceSelected or onPriceDeselected with the row position and
 * filterPriceId.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FilterPriceListDetail;

import java.util.ArrayList;

/**
 * Price ranges of the filter screen; several can be ticked. A tick or untick is reported with the
 * range's id.
 */
public class FilterPriceAdapter extends RecyclerView.Adapter<FilterPriceAdapter.PriceViewHolder> {

    public interface OnPriceSelectedListener {
        void onPriceSelected(int position, int priceId);

        void onPriceDeselected(int position, int priceId);
    }

    public Context context;
    public ArrayList<FilterPriceListDetail> items;
    public OnPriceSelectedListener listener;

    public FilterPriceAdapter(Context context, ArrayList<FilterPriceListDetail> items, OnPriceSelectedListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding still work when there are
        // no ranges.
        this.items = items == null ? new ArrayList<FilterPriceListDetail>() : items;
        this.listener = listener;
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceViewHolder(JsonUtils.inflate(parent, R.layout.filter_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, final int position) {
        final FilterPriceListDetail item = items.get(position);
        // The label is the range in rupees: startingPrice 100 and endingPrice 500 give "₹100 -
        // ₹500".
        holder.title.setText("\u20B9" + item.startingPrice + " - \u20B9" + item.endingPrice);
        // The checkbox is set from the model on every bind, so a recycled row never keeps another
        // range's tick.
        holder.checkBox.setChecked(item.isSelected);
        // One listener serves both the row and the checkbox, so a tap on either flips the state
        // exactly once. The model decides the tick, because notifyItemChanged rebinds the row from
        // isSelected whatever the checkbox toggled to on its own.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isSelected = !item.isSelected;
                notifyItemChanged(position);
                // The listener hears the state after the flip: true is reported as a selection,
                // false as a removal.
                if (item.isSelected) {
                    listener.onPriceSelected(position, item.filterPriceId);
                } else {
                    listener.onPriceDeselected(position, item.filterPriceId);
                }
            }
        };
        holder.itemView.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CheckBox checkBox;

        public PriceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_priceRange);
            checkBox = itemView.findViewById(R.id.cb_price);
        }
    }
}
