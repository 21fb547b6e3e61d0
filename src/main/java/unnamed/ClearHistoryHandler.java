/*
 * Callback for the clear-history request: any answer hides the search progress bar, and a parsed
 * answer with status true also empties the last-search list and hides its clear bar and list.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.google.gson.Gson;

/**
 * Answer to clearing the search history (service 22): the last searches disappear from the
 * search page.
 */
public class ClearHistoryHandler implements ResponseCallback {

    public final SearchProductListActivity activity;

    public ClearHistoryHandler(SearchProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Hidden before parsing, so the spinner goes away whether or not the request succeeded.
        activity.progress_LoadProduct.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        // A null body or a null status counts as failure and leaves the history on screen.
        if (serviceResponse != null && serviceResponse.status != null && serviceResponse.status) {
            // The list and its adapter are null-checked because the activity may not have built
            // them yet.
            if (activity.stringArrayList != null) {
                activity.stringArrayList.clear();
            }
            if (activity.horizontalListAdapter != null) {
                activity.horizontalListAdapter.notifyDataSetChanged();
            }
            activity.rl_clear.setVisibility(View.GONE);
            activity.recyclerView_last_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        activity.progress_LoadProduct.setVisibility(View.GONE);
    }
}
