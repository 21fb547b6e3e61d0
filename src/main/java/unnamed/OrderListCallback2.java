/*
 * Handles one page of the order list response for an OrderListFragment. It parses the JSON,
 * appends new orders to the fragment's list and reports the inserted range to the adapter, or
 * shows an empty or error layout when nothing has been loaded yet. Both the success and error
 * callbacks end by hiding the progress views and clearing isLoading.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

public class OrderListCallback2 implements ResponseCallback {

    public final OrderListFragment fragment;

    public OrderListCallback2(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String from) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(from, from, ServiceResponse.class);
        try {
            // hasMore is taken straight from the response status.
            fragment.hasMore = serviceResponse.status;
            ArrayList<OrderListDetail> orderLists = serviceResponse.orderLists;
            // A null list throws here. The catch shows the error state if nothing is loaded, and
            // the loading state below is still reset.
            if (orderLists.size() != 0) {
                int oldLen = fragment.allOrders.size();
                fragment.allOrders.addAll(orderLists);
                // Example: with 10 orders shown and 5 arriving, notifyItemRangeInserted(10, 5) is
                // called, so only the new rows are bound.
                int newItem = fragment.allOrders.size() - oldLen;
                fragment.orderAdapter.notifyItemRangeInserted(oldLen, newItem);
            } else {
                // An empty page after earlier pages leaves the list as it is; the empty layout
                // appears only when no order has been loaded at all.
                if (fragment.allOrders.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("No Product Found");
                    fragment.retryButton.setText("Browse Catalogs");
                    fragment.emptyImage.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.empty_order));
                }
            }
        } catch (Exception ignored) {
            if (fragment.allOrders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("Something went wrong");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.requireContext().getDrawable(R.drawable.empty_order));
            }
        }
        // Runs after success or a caught error, so the spinners clear and the next page can
        // load.
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String error) {
        // This only resets the loading state; unlike a parse failure in onSuccess, no error layout
        // is shown.
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }
}
