package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.google.gson.Gson;

/**
 * Answer to one page of the shared catalogs (service 30, isCatalogList 1): appends the catalogs;
 * status tells whether more pages follow. A first page without catalogs shows the empty state.
 */
public class CatalogResponseHandler implements ResponseCallback {

    public final CatalogFragment fragment;

    public CatalogResponseHandler(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        try {
            fragment.hasMore = serviceResponse.status != null && serviceResponse.status;
            if (serviceResponse.productListService != null && serviceResponse.productListService.size() != 0) {
                int oldSize = fragment.catalogItems.size();
                fragment.catalogItems.addAll(serviceResponse.productListService);
                fragment.adapter.notifyItemRangeInserted(oldSize, fragment.catalogItems.size() - oldSize);
            } else if (fragment.catalogItems.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Catalog Found");
                fragment.retryButton.setText("Browse Catalogs");
                fragment.emptyImage.setImageResource(R.drawable.empty_order);
            }
        } catch (Exception ignored) {
            // An answer without a catalog list leaves the list as it is.
        }
        finishLoading();
    }

    @Override
    public void onError(String error) {
        if (fragment.isLoading) fragment.pageNo--;
        finishLoading();
    }

    public void finishLoading() {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.paginationLayout.setVisibility(View.GONE);
        fragment.isLoading = false;
    }
}
