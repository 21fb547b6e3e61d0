/*
 * Shows one row per order with a header and a nested line per ordered item, built into a
 * LinearLayout afresh on every bind. Taps, review buttons and star changes go to an
 * OrderActionListener, with the order's position read from the holder at the moment of the event.
 * updateList swaps the whole list shown.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderItems;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

/**
 * One row per order of an order page, with a line for each of its items. Positions handed to the
 * listener index the list the adapter currently shows.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * What an order page does for the actions of a row.
     */
    public interface OrderActionListener {
        /** The order row was tapped. */
        void onOrderClick(int position);

        /** The review button of an item was tapped. */
        void onReviewClick(int productId, int catalogId, int orderPosition, int itemPosition);

        /**
         * The user changed an item's stars; ratingText is the item's rating before the change.
         */
        void onRatingChanged(int productId, int catalogId, int orderPosition, int itemPosition, String ratingText, float rating);
    }

    public Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    public ArrayList<OrderListDetail> orders;
    public OrderActionListener listener;

    public OrderListAdapter(Context context, ArrayList<OrderListDetail> orders, OrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    /**
     * Shows another list (a search result, or the full list again) in place of the current one.
     */
    public void updateList(ArrayList<OrderListDetail> list) {
        this.orders = list;
        // The new list can differ at any position, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_row, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderListDetail order = orders.get(position);
        holder.orderIdText.setText("Order #" + order.orderId);
        holder.orderDateText.setText(order.orderDate);
        holder.customerNameText.setText(order.customerName);
        // A recycled holder still holds the item lines of the order it showed before; without this
        // they would pile up under the new order.
        holder.itemContainer.removeAllViews();
        // getAdapterPosition is read at tap time, not captured from position, so the index matches
        // the row's place in the list at that moment, and is RecyclerView.NO_POSITION while the
        // row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onOrderClick(holder.getAdapterPosition()));

        // An order without items keeps only its header, and the tap listener set above still
        // works.
        if (order.orderItems == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (int i = 0; i < order.orderItems.size(); i++) {
            final OrderItems item = order.orderItems.get(i);
            // Copied into a final local so the lambdas below can capture it.
            final int itemPosition = i;
            View row = inflater.inflate(R.layout.order_list_item_row, holder.itemContainer, false);
            ((TextView) row.findViewById(R.id.tv_itemName)).setText(item.itemName);
            ((TextView) row.findViewById(R.id.tv_orderStatus)).setText(item.orderStatus);
            TextView earnText = row.findViewById(R.id.tv_earnText);
            // The earn line is hidden when there is no text, so an empty line takes no space.
            if (item.earnStr == null || item.earnStr.isEmpty()) {
                earnText.setVisibility(View.GONE);
            } else {
                earnText.setVisibility(View.VISIBLE);
                earnText.setText(item.earnStr);
            }
            ImageView thumb = row.findViewById(R.id.img_item_thumb);
            Glide.with(context).load(item.itemImage).into(thumb);

            LinearLayout rateLayout = row.findViewById(R.id.ll_rate);
            RatingBar ratingBar = row.findViewById(R.id.rb_itemRating);
            TextView reviewButton = row.findViewById(R.id.tv_writeReview);
            // Only canReview equal to 1 shows the stars; any other value hides the whole rating
            // area.
            if (item.canReview == 1) {
                rateLayout.setVisibility(View.VISIBLE);
                // Set before the change listener is attached, and the row is newly inflated, so
                // this value never reaches onRatingChanged.
                ratingBar.setRating(parseRating(item.userRate));
                ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                    // Programmatic changes arrive with fromUser false and are ignored; only a drag
                    // or tap by the user is reported.
                    if (fromUser) {
                        // ratingText is the stored rating before the change, or "0" when the item
                        // has none.
                        listener.onRatingChanged(item.productId, item.catalogueId, holder.getAdapterPosition(),
                                itemPosition, item.userRate == null ? "0" : item.userRate, rating);
                    }
                });
                // Among reviewable items, only those with isEditReviewEnable show the review
                // button.
                reviewButton.setVisibility(item.isEditReviewEnable ? View.VISIBLE : View.GONE);
                reviewButton.setOnClickListener(v -> listener.onReviewClick(item.productId, item.catalogueId,
                        holder.getAdapterPosition(), itemPosition));
            } else {
                rateLayout.setVisibility(View.GONE);
            }
            // Tapping an item line reports the whole order, the same as tapping the order row.
            row.setOnClickListener(v -> listener.onOrderClick(holder.getAdapterPosition()));
            holder.itemContainer.addView(row);
        }
    }

    /**
     * The stored rating is text such as "4.0"; anything else counts as no rating.
     */
    public static float parseRating(String rating) {
        // Examples: "4.0" gives 4.0; null gives 0; "" and "abc" throw NumberFormatException and
        // give 0.
        try {
            return rating == null ? 0f : Float.parseFloat(rating);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Holds the header views and the container that onBindViewHolder fills with item lines.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdText, orderDateText, customerNameText;
        public LinearLayout itemContainer;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.tv_OrderId);
            orderDateText = itemView.findViewById(R.id.tv_OrderDate);
            customerNameText = itemView.findViewById(R.id.tv_CustomerName);
            itemContainer = itemView.findViewById(R.id.ll_orderItems);
        }
    }
}
