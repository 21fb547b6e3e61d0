/*
 * Handles a tap on an item's quantity-increment control. It reports the position to the adapter's
 * listener, then reads that item's quantity and price.
 */
package unnamed;

import android.view.View;

public class QuantityIncrementListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final int position;

    public QuantityIncrementListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int position = this.position;
        adapter.listener.onCartChanged(position);


        int itemQty = adapter.items.get(position).quantity;
        // Thousands separators are removed before parsing, so "1,299.50" becomes 1299.5.
        double price = Double.parseDouble(adapter.items.get(position).productPrice.replaceAll(",", ""));
        // The cast applies to price alone, so 1299.5 with quantity 2 gives 1299 * 2 = 2598.
        String totalItemPrice = String.valueOf((int) price * adapter.items.get(position).quantity);
    }
}
