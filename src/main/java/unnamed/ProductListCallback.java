/*
 * Handles the reply to a shared-product page request for a SharedProductFragment. On success it
 * appends the returned products and tells the adapter about the new range, or it shows an empty
 * state when nothing has loaded at all. On failure it steps the page number back. In both cases
 * the two progress views are hidden and the fragment's isLoading flag is cleared.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.alnovik.resellapp.R;

public class ProductListCallback implements ResponseCallback {
   
   public  final SharedProductFragment fragment;

   @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        try {
            // The reply's status is stored as hasMore for the fragment's paging.
            fragment.hasMore = serviceResponse.status;

            if (serviceResponse.sharedProductLists.size() != 0) {
                // Only the new range is announced: 20 products plus 10 returned gives
                // notifyItemRangeInserted(20, 10).
                int oldSize = fragment.products.size();

                fragment.products.addAll(serviceResponse.sharedProductLists);

                int newSize = fragment.products.size();
                int difference = newSize - oldSize;

                fragment.adapter.notifyItemRangeInserted(oldSize, difference);
            } else {
                // An empty page after earlier pages leaves the list as it is. The empty view
                // appears only when no product has loaded.
                if (fragment.products.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("No Product Found");
                    fragment.retryButton.setText("Browse Catalogs");
                    fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null product list, is logged and handled like an
            // empty page, but with an error text.
            Log.e("ProductListCallback", "Could not read product list response", e);
            if (fragment.products.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("Something went wrong");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.empty_order));
            }
        }
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.paginationLayout.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String failureMessage) {
        // pageNo goes back by one only while a load is marked as in progress.
        if (fragment.isLoading) fragment.pageNo--;
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.paginationLayout.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    public ProductListCallback(SharedProductFragment productListFragment) {
        fragment = productListFragment;
    }
}
