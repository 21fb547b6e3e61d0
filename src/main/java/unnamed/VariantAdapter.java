/*
 * Shows variant options in a RecyclerView, one row per VariantItem, with a radio button that
 * mirrors the item's selected flag. Out-of-stock names are greyed and given a suffix. Taps are
 * reported to the listener as the row's position, and the adapter itself never changes any
 * selected flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

public class VariantAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<VariantItem> items;
    public OnItemClickListener listener;
    public LayoutInflater inflater;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RadioButton radioButton;

        public ItemViewHolder(final View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvAnimalName);
            this.radioButton = (RadioButton) view.findViewById(R.id.btn_radio);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // items is the caller's list, kept by reference, so changes to it appear only after the
        // adapter is notified.
        final VariantItem item = items.get(position);
        RadioButton radioButton;
        if (item.selected) radioButton = itemViewHolder.radioButton;
        else radioButton = itemViewHolder.radioButton;
        radioButton.setChecked(item.selected);

        if (item.inStock) {
            itemViewHolder.nameView.setText(item.name);
            itemViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));

        } else {
            itemViewHolder.nameView.setText(item.name + " (Out of Stock)");
            itemViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // This reports the position captured at bind time; if rows are inserted or removed
                // without rebinding, the value can be stale.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are inflated without being attached, since RecyclerView attaches them itself.
        return new ItemViewHolder(inflater.inflate(R.layout.varient_size_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public VariantAdapter(Context context, ArrayList<VariantItem> list, OnItemClickListener onItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.listener = onItemClickListener;
        this.context = context;
    }
}
