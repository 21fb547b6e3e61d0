package unnamed;

import android.widget.Toast;

import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

/**
 * Applies a submitted rating (service 54) to the order item of OrderListFragment2 at the positions captured
 * when the request was made.
 */
public class ReviewResponseListener implements ResponseCallback {
    public final OrderListFragment2 fragment;
    public final int orderPosition;
    public final int itemPosition;
    public final float rating;
    public final String ratingText;

    public ReviewResponseListener(OrderListFragment2 fragment, int orderPosition, int itemPosition, float rating, String ratingText) {
        this.fragment = fragment;
        this.orderPosition = orderPosition;
        this.itemPosition = itemPosition;
        this.rating = rating;
        this.ratingText = ratingText;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        Toast.makeText(fragment.getActivity(), serviceResponse.message, Toast.LENGTH_LONG).show();
        // A refused rating is not kept: the row is drawn again with the stored rating.
        if (!Boolean.TRUE.equals(serviceResponse.status)) {
            fragment.orderAdapter.notifyItemChanged(orderPosition);
            return;
        }
        // The positions index the list the fragment shows: the search result while searching.
        ArrayList<OrderListDetail> list = fragment.isSearching ? fragment.searchResults : fragment.allOrders;
        list.get(orderPosition).orderItems.get(itemPosition).userRate = String.valueOf(rating);
        // An item rated for the first time can then get a written review.
        if (Float.parseFloat(ratingText) == 0.0f) {
            list.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = true;
        }
        fragment.orderAdapter.notifyItemChanged(orderPosition);
    }

    @Override
    public void onError(String error) {
    }
}
