/*
 * Fills SearchProductListActivity from a search response. Only the first search page is read. Its
 * products go into a horizontal list, and its recent searches go into a vertical list with the
 * clear control shown. Failures inside the try are swallowed, and onError does nothing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.google.gson.Gson;

public class SearchResultHandler implements ResponseCallback {
    public final SearchProductListActivity activity;

    public SearchResultHandler(SearchProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        SearchProductListActivity.getTag();

        json.toString();
        Gson gsonHelper = new Gson();
        // Parsing sits outside the try, so malformed JSON throws out of onSuccess rather than
        // being swallowed.
        ServiceResponse response = gsonHelper.fromJson(json, ServiceResponse.class);

        try {
            // get(0) throws on an empty page list, and the empty catch then skips all list setup.
            activity.productList = response.searchPages.get(0).products;
            activity.stringArrayList = response.searchPages.get(0).searches;
            activity.productList.size();

            // With no products, the recycler keeps whatever adapter it already had.
            if (activity.productList.size() != 0) {
                activity.productFavoriteAdapter = new ProductFavoriteAdapter(activity, activity.productList);
                activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                activity.recyclerView.setLayoutManager(activity.layoutManager);
                activity.recyclerView.setAdapter(activity.productFavoriteAdapter);
            }

            if (activity.stringArrayList.size() != 0) {
                activity.rl_clear.setVisibility(View.VISIBLE);
                activity.recyclerView_last_search.setVisibility(View.VISIBLE);

                // The callback is an anonymous instance that overrides nothing.
                activity.horizontalListAdapter = new HorizontalListAdapter(activity, activity.stringArrayList, new HorizontalListAdapter.Callback() {});
                // This replaces the shared layoutManager field, so when both lists are filled it
                // ends up holding the vertical manager.
                activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                activity.recyclerView_last_search.setLayoutManager(activity.layoutManager);
                activity.recyclerView_last_search.setAdapter(activity.horizontalListAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(String e) {
    }
}
