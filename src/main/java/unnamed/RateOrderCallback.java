/*
 * Applies a successful rating response to one order item in ShippedOrderFragment. It shows the
 * server message, stores the rating in the item at the given group and item positions, and
 * refreshes that group. Errors are ignored.
 */
package unnamed;

import android.widget.Toast;

import com.alnovik.resellapp.model.OrderListDetail;

public class RateOrderCallback implements ResponseCallback {
    public final ShippedOrderFragment fragment;
    public final int groupPosition;
    public final int itemPosition;
    public final float rating;
    public final String ratingText;

    public RateOrderCallback(ShippedOrderFragment fragment, int groupPosition, int itemPosition, float rating, String ratingText) {
        this.fragment = fragment;
        this.groupPosition=groupPosition;
        this.itemPosition=itemPosition;
        this.rating=rating;
        this.ratingText=ratingText;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        Toast.makeText(this.fragment.getActivity(), serviceResponse.message, Toast.LENGTH_LONG).show();
        OrderListDetail orderDetailData;
        // isSearching is read when the response arrives, so the positions must still refer to the
        // list that matches it: searchResults or allOrders.
        if (this.fragment.isSearching) {
            orderDetailData = this.fragment.searchResults.get(this.groupPosition);
            // The rating is stored as text, so 4.0f becomes "4.0".
            orderDetailData.orderItems.get(this.itemPosition).userRate=String.valueOf(this.rating);
            // ratingText is parsed on its own. A value of zero, such as "0" or "0.0", turns on
            // review editing for the item. Text that is not a number throws NumberFormatException
            // after the rating was stored and before the adapter is notified.
            if (Float.parseFloat(this.ratingText) == 0.0f) {
                orderDetailData = this.fragment.searchResults.get(this.groupPosition);
                orderDetailData.orderItems.get(this.itemPosition).isEditReviewEnable = true;
            }
        } else {
            orderDetailData = this.fragment.allOrders.get(this.groupPosition);
            orderDetailData.orderItems.get(this.itemPosition).userRate=String.valueOf(this.rating);
            if (Float.parseFloat(this.ratingText) == 0.0f) {
                orderDetailData = this.fragment.allOrders.get(this.groupPosition);
                orderDetailData.orderItems.get(this.itemPosition).isEditReviewEnable = true;
            }
        }
        // Only the group's row is refreshed.
        this.fragment.orderAdapter.notifyItemChanged(this.groupPosition);
    }

    @Override
    public void onError(String error) {
    }

}
