/*
 * Handles one page of the order-list answer for OrderListFragment2. A non-empty page is appended
 * to allOrders, and only the new range is reported to the adapter. An empty page shows the empty
 * state only when nothing was loaded before. In every case, both progress indicators are hidden
 * and loadingMore is cleared so the fragment can ask for another page. onError does the same
 * without touching the list.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

/**
 * Appends one page of the service 14 answer to the orders of OrderListFragment2.
 */
public class OrdersResponseListener implements ResponseCallback {

    public final OrderListFragment2 fragment;

    public OrdersResponseListener(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        try {
            // The response status tells whether more pages can be requested.
            fragment.hasMorePages = serviceResponse.status;
            ArrayList<OrderListDetail> orderLists = serviceResponse.orderLists;
            if (orderLists.size() != 0) {
                // positionStart is the old size. With 10 orders already shown and a page of 5, the
                // adapter is told of 5 items inserted at position 10.
                int positionStart = fragment.allOrders.size();
                fragment.allOrders.addAll(orderLists);
                fragment.orderAdapter.notifyItemRangeInserted(positionStart, fragment.allOrders.size() - positionStart);
            } else if (fragment.allOrders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Product Found");
                fragment.refreshButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        } catch (Exception e) {
            // A malformed answer leaves the list as it is. With nothing loaded yet, the error
            // state shows.
            if (fragment.allOrders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("Something went wrong");
                fragment.refreshButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        }
        // Runs after both the success path and the catch, so a malformed answer also clears the
        // loading flag.
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.loadingMore = false;
    }

    @Override
    public void onError(String error) {
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.loadingMore = false;
    }
}
