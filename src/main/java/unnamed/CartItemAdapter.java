/*
 * Binds each cart line with an editable customer price. Typed text goes to CartItemActionListener,
 * which works out the margin and has the activity total the lines again, and the row then shows
 * that margin. The adapter and the listener share one list of lines, and a row's position indexes
 * into both.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.CartProductOrder;

import java.util.ArrayList;

/**
 * The order lines of CartCustomMarginActivity, each with the price the customer pays for the line;
 * a typed price goes to the CartItemActionListener.
 */
public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ItemViewHolder> {
    public Context context;
    /**
     * The list is shared with CartCustomMarginActivity; the listener writes itemPayableAmt and
     * userItemMargin into these same objects, so a rebind shows the edited values.
     */
    public ArrayList<CartProductOrder> items;
    public CartItemActionListener listener;

    public CartItemAdapter(Context context, ArrayList<CartProductOrder> items, CartItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName, itemQty, productPrice, marginText;
        public EditText customerPriceEdit;
        /**
         * True while onBindViewHolder fills the price, so the watcher does not take it as typing.
         */
        public boolean binding;

        public ItemViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.img_Product);
            productName = view.findViewById(R.id.tv_ProductName);
            itemQty = view.findViewById(R.id.tv_ItemQty);
            productPrice = view.findViewById(R.id.tv_ProductPrice);
            marginText = view.findViewById(R.id.tv_MarginAmount);
            customerPriceEdit = view.findViewById(R.id.ed_CustomerPrice);
            // One watcher is added per holder when it is created, not per bind, so a recycled row
            // never gets a second watcher.
            customerPriceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is read each time text changes because recycling moves a holder
                    // between lines; NO_POSITION means the row is being removed or laid out, so
                    // the edit is dropped.
                    int position = getAdapterPosition();
                    if (binding || position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener updates the line and the totals first, so the margin read next
                    // is already the new one.
                    listener.onCustomerPriceChanged(position, s.toString());
                    // Only this row's text changes, with no notify call, so the EditText being
                    // typed in keeps its focus and cursor.
                    marginText.setText("Margin: ₹ " + items.get(position).userItemMargin);
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_margin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        CartProductOrder item = items.get(position);
        holder.binding = true;
        holder.productName.setText(item.productName);
        holder.itemQty.setText("Qty: " + item.itemQuantity);
        // The cost is the unit price times the quantity, rounded, the same way the listener works
        // out the margin, e.g. 120.5 × 2 gives 241, so a customer price of 300 leaves a margin of
        // 59.
        holder.productPrice.setText("Price: ₹ " + Math.round(Double.parseDouble(item.dupOrderItemPriceCopy) * item.itemQuantity));
        holder.customerPriceEdit.setText(item.itemPayableAmt);
        // A missing or empty margin shows as 0 so the row never reads "null".
        holder.marginText.setText("Margin: ₹ " + (item.userItemMargin == null || item.userItemMargin.isEmpty() ? "0" : item.userItemMargin));
        // Cleared only after the price text is set, so typing from now on reaches the listener.
        holder.binding = false;
        // Glide ties the image load to the context's lifecycle and replaces any earlier load on
        // this recycled ImageView.
        Glide.with(context).load(item.productThumb).into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
