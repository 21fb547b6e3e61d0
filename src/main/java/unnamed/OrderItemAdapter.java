/*
 * Shows a list of order items in a RecyclerView. Each row is inflated from one layout, and
 * OrderViewHolder looks up its views once. onBindViewHolder then fills them with the name, the SKU
 * in parentheses, the price, the quantity and a thumbnail loaded by Glide. A tap on a row goes to
 * a click listener built from this adapter and the row's position.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderItems;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter {
    public List<OrderItems> items = new ArrayList<>();
    public Context context;
    public ItemClickListener listener;

    public OrderItemAdapter(Context context, List<OrderItems> items, ItemClickListener listener) {
        // The caller's list replaces the empty default, so getItemCount and binding read whatever
        // that list holds at the time.
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so returning a single view type of 0 is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_order_item, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder h = (OrderViewHolder) holder;
        OrderItems item = items.get(position);

        h.nameView.setText(item.itemName);

        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("(").append(item.itemSku), ")", h.skuView);

        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("\u20b9"), item.itemPrice, h.priceView);

        h.quantityView.setText(item.itemQuantity);
        // Glide loads the image reference asynchronously into the thumbnail, tied to the context
        // given to the adapter.
        Glide.with(context).load(item.itemImage).into(h.thumbView);

        // click listener
        h.container.setOnClickListener(new OrderItemClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        // The row count follows the current size of the held list, so an empty list shows no rows.
        return items.size();
    }

    /**
     * Holds one row's views, found when the row is inflated so that each bind does not search the
     * view hierarchy again.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView nameView, skuView, priceView, quantityView;
        public ImageView thumbView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_OrderItem);
            nameView = itemView.findViewById(R.id.tv_itemName);
            skuView = itemView.findViewById(R.id.tv_itemSku);
            priceView = itemView.findViewById(R.id.tv_itemPrice);
            quantityView = itemView.findViewById(R.id.tv_itemQty);
            thumbView = itemView.findViewById(R.id.img_item_thumb);
        }
    }

    /**
     * Callback that receives the tapped row's position. The adapter itself only stores it in
     * listener.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
