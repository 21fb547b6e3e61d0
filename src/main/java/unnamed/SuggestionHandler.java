package unnamed;

import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.google.gson.Gson;

/**
 * Answer to the suggestion request (service 53): keeps the suggestions on the search page, which
 * from then on filters them by the typed text; the text typed so far is filtered at once.
 */
public class SuggestionHandler implements ResponseCallback {

    public final SearchProductListActivity activity;

    public SuggestionHandler(SearchProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        if (serviceResponse == null || serviceResponse.searchSuggestions == null || serviceResponse.searchSuggestions.isEmpty()) {
            return;
        }
        activity.stringList.clear();
        activity.stringList.addAll(serviceResponse.searchSuggestions);
        if (activity.ed_search.getText().length() != 0) {
            // Typing the same text again runs the screen's own filter over the new suggestions.
            activity.ed_search.setText(activity.ed_search.getText().toString());
            activity.ed_search.setSelection(activity.ed_search.getText().length());
        }
    }

    @Override
    public void onError(String error) {
    }
}
