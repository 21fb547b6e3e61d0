/*
 * Handles the server's reply to a rating given to one item of an order. It always shows the
 * server's message. If the server accepted the rating, it writes the rating into the item at
 * groupPosition and childPosition in the list the fragment is currently showing, and then redraws
 * that group.
 */
package unnamed;

import android.widget.Toast;

public class ReviewRateCallback implements ResponseCallback {

    public final int groupPosition, childPosition;
    public final OrderListFragment fragment;
    public final float rate;
    public final String rateText;

    public ReviewRateCallback(OrderListFragment fragment, int groupPosition, int childPosition,
                              float rate, String rateText) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.rate = rate;
        this.rateText = rateText;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse responseData = JsonUtils.fromJson(response, response, ServiceResponse.class);

        Toast.makeText(fragment.getContext(), responseData.message, Toast.LENGTH_LONG).show();
        // A refused rating is not kept: the row is drawn again with the stored rating.
        if (!Boolean.TRUE.equals(responseData.status)) {
            fragment.orderAdapter.notifyItemChanged(groupPosition);
            return;
        }
        // The positions index the list on screen: the filtered list while a search is active, the
        // full list otherwise.
        if (fragment.isSearching) {
            // The rating is stored as text, so 4.0f becomes "4.0".
            fragment.filteredOrders.get(groupPosition).orderItems.get(childPosition).userRate = String.valueOf(rate);
            // Editing the review is turned on only when rateText parses to 0, so "0" sets the flag
            // and "4.5" leaves it. A non-numeric rateText throws NumberFormatException after the
            // rating has been stored.
            if (Float.parseFloat(rateText) == 0) {
                fragment.filteredOrders.get(groupPosition).orderItems.get(childPosition).isEditReviewEnable = true;
            }
        } else {
            fragment.allOrders.get(groupPosition).orderItems.get(childPosition).userRate = String.valueOf(rate);
            if (Float.parseFloat(rateText) == 0) {
                fragment.allOrders.get(groupPosition).orderItems.get(childPosition).isEditReviewEnable = true;
            }

        }
        fragment.orderAdapter.notifyItemChanged(groupPosition);
    }

    @Override
    public void onError(String error) {

    }
}
