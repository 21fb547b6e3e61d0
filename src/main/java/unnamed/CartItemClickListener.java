/*
 * Handles a tap on a cart row by opening the activity's variant picker for that row's item. It
 * reaches the activity through the adapter's listener and copies the first variant's attribute
 * terms into the activity. It then preselects the first selected term and wires a fresh
 * VariantAdapter, plus a continue button that applies the choice to the same position.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.CartDetailsActivity;

public class CartItemClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final CartAdapter.CartViewHolder selection;
    /**
     * Row index fixed when the listener is built; the click always uses it, not the holder's
     * current position.
     */
    public final int position;

    public CartItemClickListener(CartAdapter adapter, CartAdapter.CartViewHolder selection, int position) {
        this.adapter = adapter;
        this.selection = selection;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.header = selection.itemQty;
        adapter.items.size();
        int itemPosition = position;
        // the adapter's listener is the cart screen callback's listener, which reaches the activity
        CartLoadCallback.ItemListener listener = (CartLoadCallback.ItemListener) adapter.listener;
        // Only variant 0 is read, so an item with an empty variants list throws here.
        listener.outer.activity.variantItems = listener.outer.activity.cartItems.get(itemPosition).variants.get(0).attributeTerms;

        // Takes the first selected term; if none is selected, selectedSizeIndex keeps its earlier
        // value.
        for(int i = 0; i < listener.outer.activity.variantItems.size(); ++i) {
            if (listener.outer.activity.variantItems.get(i).selected) {
                listener.outer.activity.selectedSizeIndex = i;
                break;
            }
        }

        listener.outer.activity.variantSizeDialog.show();
        TextView titleView = listener.outer.activity.tvVariantTitle;
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("Select "), listener.outer.activity.cartItems.get(itemPosition).variants.get(0).attribute, titleView);
        // Orientation 1 with no reversal gives a vertical list.
        listener.outer.activity.rvVariantSize.setLayoutManager(new LinearLayoutManager(listener.outer.activity, 1, false));
        CartDetailsActivity cartActivity = listener.outer.activity;
        cartActivity.variantAdapter = new VariantAdapter(cartActivity, cartActivity.variantItems, new VariantSelectListener(listener));
        cartActivity = listener.outer.activity;
        cartActivity.rvVariantSize.setAdapter(cartActivity.variantAdapter);
        listener.outer.activity.llContinue.setOnClickListener(new VariantApplyListener(listener, itemPosition));
    }
}
