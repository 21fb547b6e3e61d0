/*
 * Handles one page of orders for DeliveredOrdersFragment: parses the answer into ServiceResponse,
 * copies its status into the fragment's semptyOrder, appends the page to fragment.orders and
 * announces just the inserted range to the adapter. With nothing loaded, an empty page shows the
 * "No Product Found" state and an unreadable answer the "Something went wrong" state. Success and
 * error both hide the loading and pagination indicators and clear isLoadingMore.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

/**
 * Appends one page of the service 14 answer to the orders of DeliveredOrdersFragment.
 */
public class OrderResponseCallback implements ResponseCallback {

    public final DeliveredOrdersFragment fragment;

    public OrderResponseCallback(DeliveredOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // If this gives null, reading status below throws inside the try, and the catch handles it
        // like any malformed answer.
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        try {
            // The response status tells whether more pages can be requested.
            fragment.semptyOrder = serviceResponse.status;
            // A missing orderLists makes size() throw a NullPointerException, which also lands in
            // the catch below.
            ArrayList<OrderListDetail> orderLists = serviceResponse.orderLists;
            if (orderLists.size() != 0) {
                // Example: 10 orders shown and a page of 5 arrives; positionStart is 10, the count
                // is 15 - 10 = 5, and rows 10 to 14 are inserted without rebinding the first ten.
                int positionStart = fragment.orders.size();
                fragment.orders.addAll(orderLists);
                fragment.orderAdapter.notifyItemRangeInserted(positionStart, fragment.orders.size() - positionStart);
            } else if (fragment.orders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Product Found");
                fragment.btn_refresh.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        } catch (Exception e) {
            // A malformed answer leaves the list as it is. With nothing loaded yet, the error
            // state shows.
            if (fragment.orders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("Something went wrong");
                fragment.btn_refresh.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        }
        // Runs after either branch, so neither indicator stays visible whatever the answer was.
        fragment.progressLoadLayout.setVisibility(View.GONE);
        fragment.progressPaginationLayout.setVisibility(View.GONE);
        // Clearing isLoadingMore marks this load as finished, whatever its outcome.
        fragment.isLoadingMore = false;
    }

    @Override
    public void onError(String error) {
        // A failed request changes neither the list nor the empty state; only the indicators and
        // the loading flag are reset.
        fragment.progressLoadLayout.setVisibility(View.GONE);
        fragment.progressPaginationLayout.setVisibility(View.GONE);
        fragment.isLoadingMore = false;
    }
}
