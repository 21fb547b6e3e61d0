/*
 * Handles each page of commissions for BreakupFragment by adding rows to its list, recording
 * whether another page exists, and showing the empty state only when nothing has loaded at all.
 * Both outcomes hide the spinners and clear isLoadingMore, so the fragment can ask for the next
 * page.
 */
package unnamed;

import android.view.View;

/**
 * Answer of service 57 for the breakup page: appends the page's entries ("commListArr"); "status"
 * tells whether more pages exist. With nothing at all, the page says so.
 */
public class BreakupResponseHandler implements ResponseCallback {

    public final BreakupFragment fragment;

    public BreakupResponseHandler(BreakupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(fragment.toString(), response, ServiceResponse.class);
        try {
            // Any status other than true, including a missing one, stops further paging.
            fragment.hasMorePages = Boolean.TRUE.equals(serviceResponse.status);
            if (serviceResponse.commListArr != null && !serviceResponse.commListArr.isEmpty()) {
                int oldSize = fragment.items.size();
                fragment.items.addAll(serviceResponse.commListArr);
                // Only the new rows are announced, e.g. 10 shown plus a page of 5 inserts
                // positions 10 to 14 and leaves the rows above untouched.
                fragment.adapter.notifyItemRangeInserted(oldSize, serviceResponse.commListArr.size());
            } else if (fragment.items.isEmpty()) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("No Commission Yet");
                fragment.emptyImage.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These resets come after the try block, so a response that fails to parse still hides the
        // spinners and allows another load.
        fragment.loadProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoadingMore = false;
    }

    @Override
    public void onError(String error) {
        fragment.loadProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoadingMore = false;
    }
}
