/*
 * Handles the server reply to a rating submitted from the delivered-orders list. The reply is
 * parsed into a ServiceResponse and its message is shown as a toast. An accepted rating is written
 * into the item in whichever list the fragment currently shows, search results or full orders, as
 * chosen by its isSearching flag. ReviewProductActivity is then started for that item with request
 * code 210, carrying its ids, name, rating, image and both positions so the result can be matched
 * back.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.alnovik.resellapp.activity.ReviewProductActivity;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

public class RatingSubmitCallback implements ResponseCallback {
    public final int catalogId;

    public final int itemPosition;
    public final int orderPosition;
    public final int productId;
    public final float rating;
    public final String ratingText;

    /**
     * orderPosition indexes the fragment's visible order list and itemPosition the item inside
     * that order; both are used without bounds checks, so they must still be valid when the reply
     * arrives.
     */
    public RatingSubmitCallback(DeliveredOrdersFragment deliveredOrdersFragment, int orderPosition, int itemPosition, float rating, String ratingText, int productId, int catalogId) {
        this.fragment =deliveredOrdersFragment;
        this.orderPosition = orderPosition;
        this.itemPosition = itemPosition;
        this.rating = rating;
        this.ratingText = ratingText;
        this.productId = productId;
        this.catalogId = catalogId;
    }

    public final DeliveredOrdersFragment fragment;

    /**
     * Errors are ignored: no message is shown and the row is not redrawn.
     */
    @Override
    public void onError(String error) {
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<OrderListDetail> arrayList;
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        Toast.makeText(fragment.getActivity(), serviceResponse.message, Toast.LENGTH_LONG).show();
        // A refused rating is not kept: the row is drawn again with the stored rating.
        if (!Boolean.TRUE.equals(serviceResponse.status)) {
            fragment.orderAdapter.notifyItemChanged(orderPosition);
            return;
        }
        if (fragment.isSearching) {
            fragment.searchResults.get(orderPosition).orderItems.get(itemPosition).userRate = String.valueOf(rating);
            // A ratingText of zero marks the item's review as editable; for example "0" parses to
            // 0.0f and sets the flag, while "4.0" leaves it unchanged. A non-numeric ratingText
            // throws NumberFormatException here.
            if (Float.parseFloat(ratingText) == 0.0f) {
                fragment.searchResults.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = true;
            }
        } else {
            fragment.orders.get(orderPosition).orderItems.get(itemPosition).userRate = String.valueOf(rating);
            if (Float.parseFloat(ratingText) == 0.0f) {
                fragment.orders.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = true;
            }
        }
        fragment.orderAdapter.notifyItemChanged(orderPosition);
        Intent intent =new Intent(fragment.getActivity(), ReviewProductActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("catalogId", catalogId);
        DeliveredOrdersFragment currentFragment = fragment;
        if (!currentFragment.isSearching) {
            intent.putExtra("orderId", currentFragment.orders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
            intent.putExtra("itemName", fragment.orders.get(orderPosition).orderItems.get(itemPosition).itemName);
            intent.putExtra("itemRating", fragment.orders.get(orderPosition).orderItems.get(itemPosition).userRate);
            arrayList = fragment.orders;
        } else {
            intent.putExtra("orderId", currentFragment.searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId);
            intent.putExtra("itemName", fragment.searchResults.get(orderPosition).orderItems.get(itemPosition).itemName);
            intent.putExtra("itemRating", fragment.searchResults.get(orderPosition).orderItems.get(itemPosition).userRate);
            arrayList = fragment.searchResults;
        }
        // arrayList is the same list chosen above, so the image comes from the item whose rating
        // was just stored.
        intent.putExtra("itemImage", arrayList.get(orderPosition).orderItems.get(itemPosition).itemImage);
        intent.putExtra("itemPosition", itemPosition);
        intent.putExtra("orderPosition", orderPosition);
        fragment.startActivityForResult(intent, 210);
    }
}
