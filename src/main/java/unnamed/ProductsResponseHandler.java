package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.SearchProductResultActivity;
import com.google.gson.Gson;

/**
 * Answer to one page of a text search (service 16): appends the products to the result list;
 * status tells whether more pages follow. A first page without products shows the empty state.
 */
public class ProductsResponseHandler implements ResponseCallback {

    public final SearchProductResultActivity activity;

    public ProductsResponseHandler(SearchProductResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        try {
            activity.loadMore = serviceResponse.status != null && serviceResponse.status;
            if (serviceResponse.productListService != null && serviceResponse.productListService.size() != 0) {
                int oldSize = activity.productList.size();
                activity.productList.addAll(serviceResponse.productListService);
                activity.productListAdapter.notifyItemRangeInserted(oldSize, activity.productList.size() - oldSize);
            } else if (activity.productList.size() == 0) {
                activity.empty_layout.setVisibility(View.VISIBLE);
                activity.tv_empty.setText("No Product Found");
                activity.btn_refresh.setVisibility(View.GONE);
                activity.img_empty.setImageResource(R.drawable.empty_cart);
                activity.rv_SearchProduct.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
            // An answer without a product list leaves the list as it is.
        }
        finishLoading();
    }

    @Override
    public void onError(String error) {
        if (activity.loading) activity.limit--;
        finishLoading();
    }

    public void finishLoading() {
        activity.progress_LoadProduct.setVisibility(View.GONE);
        activity.progress_Pagination.setVisibility(View.GONE);
        activity.loading = false;
    }
}
