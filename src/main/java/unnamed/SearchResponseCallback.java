package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.SearchByImageActivity;
import com.google.gson.Gson;

/**
 * Answer to one page of a search by image (service 101): appends the matching products; status
 * tells whether more pages follow. A first page without products shows the empty state.
 */
public class SearchResponseCallback implements ResponseCallback {

    public final SearchByImageActivity activity;

    public SearchResponseCallback(SearchByImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        try {
            activity.hasMorePages = serviceResponse.status != null && serviceResponse.status;
            if (serviceResponse.productListService != null && serviceResponse.productListService.size() != 0) {
                int oldSize = activity.products.size();
                activity.products.addAll(serviceResponse.productListService);
                activity.productAdapter.notifyItemRangeInserted(oldSize, activity.products.size() - oldSize);
            } else if (activity.products.size() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("No Product Found");
                activity.refreshButton.setVisibility(View.GONE);
                activity.productList.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
            // An answer without a product list leaves the list as it is.
        }
        finishLoading();
    }

    @Override
    public void onError(String error) {
        if (activity.isLoading) activity.pageNo--;
        finishLoading();
    }

    public void finishLoading() {
        activity.loadProgress.setVisibility(View.GONE);
        activity.paginationProgress.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
