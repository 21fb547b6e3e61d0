/*
 * Applies one page of catalog results to a CollectionFragment. On success it either appends the
 * items and refreshes the adapter or shows the empty layout. On either outcome it hides both
 * progress bars and clears isLoading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CatalogResponseCallback implements ResponseCallback {

    public final CollectionFragment host;

    public CatalogResponseCallback(CollectionFragment fragment) {
        this.host=fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response,ServiceResponse.class);
        try {
            host.hasMorePages=serviceResponse.status;
            ArrayList<CollectionItem> list = serviceResponse.collectionLists;
            // The empty layout shows only when nothing was loaded before and this page is empty
            // too. A later empty page changes nothing.
            if (host.items.size() == 0 && list.size() == 0) {
                host.emptyLayout.setVisibility(0);
                host.retryButton.setText("Browse Catalogs");
            } else {
                List<String> arrayList = new ArrayList<>();
                host.items.addAll(list);
                host.adapter.notifyDataSetChanged();
            }
        } catch (Exception unused) {
        }
        // Reached even when parsing or the list update threw, because that exception is swallowed.
        host.loadProgress.setVisibility(8);
        host.paginationProgress.setVisibility(8);
        host.isLoading=false;
    }

    @Override
    public void onError(String error) {
        // pageNo steps back by one only while isLoading is still set.
        if (host.isLoading) host.pageNo--;
        host.loadProgress.setVisibility(8);
        host.paginationProgress.setVisibility(8);
        host.isLoading=false;
    }
}
