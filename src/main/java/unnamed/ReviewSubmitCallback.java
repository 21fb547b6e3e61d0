/*
 * Response handler for a rating submitted from an AllOrdersFragment list. It keeps the fragment,
 * the group and item positions, and the rating. On success it parses the reply and shows its
 * message as a toast. If accepted, it writes the rating into whichever list, filtered or full, the
 * fragment is searching in, then redraws that group row. Errors are ignored.
 */
package unnamed;

import android.widget.Toast;

public class ReviewSubmitCallback implements ResponseCallback {
    public final AllOrdersFragment fragment;
    public final float rating;
    public final String rateText;
    public final int groupPosition;
    public final int itemPosition;

    public ReviewSubmitCallback(AllOrdersFragment fragment, int groupPosition, int itemPosition, float rating, String rateText) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.itemPosition = itemPosition;
        this.rating = rating;
        this.rateText = rateText;
    }

    @Override
    public void onSuccess(String rateReviewResponse) {
        ServiceResponse response = JsonUtils.fromJson(rateReviewResponse, rateReviewResponse, ServiceResponse.class);
        Toast.makeText(this.fragment.getActivity(), response.message, Toast.LENGTH_LONG).show();
        // A refused rating is not kept: the row is drawn again with the stored rating.
        if (!Boolean.TRUE.equals(response.status)) {
            this.fragment.orderAdapter.notifyItemChanged(this.groupPosition);
            return;
        }

        // The positions refer to the list shown when the rating was sent, so isSearching decides
        // which list they index.
        if (this.fragment.isSearching) {
            this.fragment.filteredOrders.get(this.groupPosition).orderItems.get(this.itemPosition).userRate = String.valueOf(this.rating);
            // When rateText parses to 0.0, review editing is turned on; text that is not a number
            // throws NumberFormatException here.
            if (Float.parseFloat(this.rateText) == 0.0f) {
                this.fragment.filteredOrders.get(this.groupPosition).orderItems.get(this.itemPosition).isEditReviewEnable = true;
            }
        } else {
            this.fragment.allOrders.get(this.groupPosition).orderItems.get(this.itemPosition).userRate = String.valueOf(this.rating);
            if (Float.parseFloat(this.rateText) == 0.0f) {
                this.fragment.allOrders.get(this.groupPosition).orderItems.get(this.itemPosition).isEditReviewEnable = true;
            }
        }
        // Only the group row is refreshed, since the item sits inside that group's entry.
        this.fragment.orderAdapter.notifyItemChanged(this.groupPosition);
    }

    @Override
    public void onError(String rateReviewResponse) {
    }
}
