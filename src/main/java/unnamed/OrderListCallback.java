/*
 * Handles the reply to an order-list page request for its fragment. The response status is stored
 * as hasMore, and new orders are appended, with the adapter notified of just the inserted range.
 * If nothing arrives and the list is empty, it shows the empty state; if parsing throws and the
 * list is empty, it shows an error state. Either way it hides both progress indicators and clears
 * isLoadingMore.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderListDetail;

import java.util.ArrayList;

public class OrderListCallback implements ResponseCallback {
    public final AllOrdersFragment2 fragment;

    public OrderListCallback(AllOrdersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        final ServiceResponse response = JsonUtils.fromJson(result, result, ServiceResponse.class);

        try {
            fragment.hasMore = response.status;
            ArrayList<OrderListDetail> orderlistData = response.orderLists;

            if (orderlistData.size() != 0) {
                // Example: with 10 orders shown and 5 received, positionStart is 10 and itemCount
                // is 15 - 10 = 5, so only the new rows are bound.
                final int priviousCount = fragment.allOrders.size();
                fragment.allOrders.addAll(orderlistData);

                //notify adapter for new items
                final int positionStart = priviousCount;
                final int itemCount = fragment.allOrders.size() - priviousCount;
                fragment.orderAdapter.notifyItemRangeInserted(positionStart, itemCount);
            } else if (fragment.allOrders.size() == 0) {
                //show list empty text
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Product Found");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }

        } catch (Exception e) {
            // A malformed response leaves the list as it is. With nothing loaded yet, the error
            // state shows.
            if (fragment.allOrders.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("Something went wrong");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        }

        // Runs whether or not parsing succeeded, so the loading views and flag are always reset
        // after a reply.
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoadingMore = false;
    }

    @Override
    public void onError(final String message) {
        // A failed request leaves the list and empty views untouched and only stops the loading
        // state.
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoadingMore = false;
    }
}
