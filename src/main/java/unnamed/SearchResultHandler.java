package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.SearchProductListActivity;

public class SearchResultHandler implements ResponseCallback {
    public final SearchProductListActivity activity;

    public SearchResultHandler(SearchProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json) {
        SearchProductListActivity.getLogTag();

        json.toString();
        GsonHelper gsonHelper = new GsonHelper();
        // Parsing happens before the try, so anything fromJson throws is not caught here.
        ApiResponse response = gsonHelper.fromJson(json, ApiResponse.class);

        try {
            // Only the first search page is read. An empty page list throws, the exception is
            // swallowed, and the screen stays unchanged.
            activity.productItems = response.searchPages.get(0).products;
            activity.recentSearches = response.searchPages.get(0).searches;
            activity.productItems.size();

            // Each list is bound only when non-empty. An empty list leaves the previous adapter
            // and visibility as they were.
            if (activity.productItems.size() != 0) {
                activity.recentAdapter = new ProductFavoriteAdapter(activity, activity.productItems);
                activity.suggestionLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                activity.favoriteRecycler.setLayoutManager(activity.suggestionLayoutManager);
                activity.favoriteRecycler.setAdapter(activity.recentAdapter);
            }

            if (activity.recentSearches.size() != 0) {
                activity.clearLayout.setVisibility(View.VISIBLE);
                activity.recyclerLastSearch.setVisibility(View.VISIBLE);

                activity.productAdapter = new HorizontalListAdapter(activity, activity.recentSearches, new HorizontalListAdapter.Callback() {});
                // The same field is overwritten, so when both lists are non-empty it ends up
                // holding this vertical manager.
                activity.suggestionLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                activity.recyclerLastSearch.setLayoutManager(activity.suggestionLayoutManager);
                activity.recyclerLastSearch.setAdapter(activity.productAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String e) {
    }
}
