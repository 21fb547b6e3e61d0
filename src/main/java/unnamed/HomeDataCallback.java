/*
 * Parses the home feed answer, rebuilds the fragment's lists on page 1 and appends products on
 * every page. It then hides both progress layouts and clears isLoading, whatever the outcome. It
 * writes HomeFragment's public fields and views directly, so it has to run on the thread that owns
 * those views.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

/**
 * Answer of the home feed (service 50) for HomeFragment. The first page brings the home sections
 * and sets up the list; every page appends its products.
 */
public class HomeDataCallback implements ResponseCallback {

    public final HomeFragment fragment;

    public HomeDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse responseModel = JsonUtils.fromJson(response, response, ServiceResponse.class);
        // A null parse result fails at the first field access and falls into the catch, like any
        // other error.
        try {
            fragment.hasMorePages = responseModel.status;
            if (fragment.pageNo == 1) {
                fragment.homePageList.clear();
                if (responseModel.fullHomePages != null) {
                    fragment.homePageList.addAll(responseModel.fullHomePages);
                }
                fragment.productList.clear();
                HomeFragment.setupRecyclerAdapters(fragment);
            }
            ArrayList<ProductItem> products = responseModel.productListService;
            if (products != null && products.size() != 0) {
                // Only the new range is notified, so existing rows stay in place; for example,
                // start 20 with 10 new items inserts items 20 to 29.
                int start = fragment.productList.size();
                fragment.productList.addAll(products);
                fragment.productAdapter.notifyItemRangeInserted(start, fragment.productList.size() - start);
            }
        } catch (Exception e) {
            Log.e("HomeDataCallback", "Could not handle home feed response", e);
            fragment.showFirstPageError();
        }
        fragment.loadProgressLayout.setVisibility(View.GONE);
        fragment.paginationProgressLayout.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String error) {
        fragment.showFirstPageError();
        fragment.loadProgressLayout.setVisibility(View.GONE);
        fragment.paginationProgressLayout.setVisibility(View.GONE);
        // Steps pageNo back only while a load is marked in progress; clearing isLoading right
        // after keeps a repeated onError from stepping it back twice.
        if (fragment.isLoading) fragment.pageNo--;
        fragment.isLoading = false;
    }
}
