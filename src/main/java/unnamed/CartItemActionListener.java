package unnamed;

import com.alnovik.resellapp.activity.CartCustomMarginActivity;
import com.alnovik.resellapp.model.CartProductOrder;

/**
 * Takes a customer price typed in a CartItemAdapter row into the order line and has
 * CartCustomMarginActivity check and total the prices again.
 */
public class CartItemActionListener {
    public final CartCustomMarginActivity activity;

    public CartItemActionListener(CartCustomMarginActivity activity) {
        this.activity = activity;
    }

    /**
     * price is the whole-rupee customer price of the line at position ("" counts as 0); the
     * margin is what it is above the line's own cost.
     */
    public void onCustomerPriceChanged(int position, String price) {
        CartProductOrder item = activity.cartProducts.get(position);
        int payable = price.isEmpty() ? 0 : Integer.parseInt(price);
        int cost = (int) Math.round(Double.parseDouble(item.dupOrderItemPriceCopy) * item.itemQuantity);
        item.itemPayableAmt = String.valueOf(payable);
        item.userItemMargin = String.valueOf(payable - cost);
        activity.priceValid = true;
        activity.recalculateTotals(false);
    }
}
