/*
 * Handles order-list responses for ShippedOrderFragment. It parses the JSON into a
 * ServiceResponse, copies its status into hasMoreData, and then either appends the orders and
 * notifies the adapter of just the inserted range or shows an empty state. Success and error both
 * hide the two progress views and clear isLoading, which lets the fragment ask for another page.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

public class OrderListResponseHandler implements ResponseCallback {

    public final ShippedOrderFragment fragment;

    public OrderListResponseHandler(ShippedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        try{
            fragment.hasMoreData = serviceResponse.status;
            ArrayList<OrderListDetail> orderLists = serviceResponse.orderLists;
            // Example: with 10 orders shown and 5 received, positionStart is 10 and itemsAdded is
            // 5, so rows 10 to 14 are inserted.
            if (orderLists.size() != 0) {
                int positionStart = fragment.allOrders.size();
                fragment.allOrders.addAll(orderLists);
                int itemsAdded = fragment.allOrders.size() - positionStart;
                fragment.orderAdapter.notifyItemRangeInserted(positionStart, itemsAdded);
            } else if (fragment.allOrders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Product Found");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        } catch (Exception e) {
            Log.e("OrderListResponseHandler", "Could not show orders", e);
            if (fragment.allOrders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("Something went wrong");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        }
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String message) {
        // Unlike a failed parse, an error leaves the empty layout unchanged.
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }
}
