/*
 * Applies one reply page to the summary fragment. It sets hasMore from "status" and appends the
 * new entries with a range insert. If the page is empty and nothing has loaded yet, it shows the
 * empty-state layout. Both on success and on error, it hides both progress views and clears
 * isLoading.
 */
package unnamed;

import android.view.View;

/**
 * Answer of service 57 for the summary page: appends the page's entries ("commListArr"); "status"
 * tells whether more pages exist. With nothing at all, the page says so.
 */
public class SummaryResponseHandler implements ResponseCallback {

    public final SummaryFragment fragment;

    public SummaryResponseHandler(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(fragment.toString(), response, ServiceResponse.class);
        try {
            // Boolean.TRUE.equals treats a missing status as false, meaning no more pages.
            fragment.hasMore = Boolean.TRUE.equals(serviceResponse.status);
            if (serviceResponse.commListArr != null && !serviceResponse.commListArr.isEmpty()) {
                // Captured before addAll so the insert starts at the first new row. For example,
                // 20 old items plus 10 new notify rows 20 to 29.
                int oldSize = fragment.items.size();
                fragment.items.addAll(serviceResponse.commListArr);
                fragment.adapter.notifyItemRangeInserted(oldSize, serviceResponse.commListArr.size());
            } else if (fragment.items.isEmpty()) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Commission Yet");
                fragment.emptyImage.setVisibility(View.GONE);
                fragment.refreshButton.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while applying the reply is printed and swallowed, so the cleanup
            // below still runs.
            e.printStackTrace();
        }
        fragment.loadProductProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String error) {
        // An error leaves the list and hasMore unchanged and only ends the loading state.
        fragment.loadProductProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }
}
