/*
 * Handles the reply to a friend list page request for a ReferralListFragment. A success reply is
 * parsed into a ServiceResponse; its status becomes the fragment's hasMore flag and its users are
 * appended to the list. Both paths end by hiding both progress views and clearing isLoading, so
 * another page can be requested.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class FriendListCallback implements ResponseCallback
{
    public final ReferralListFragment fragment;

    @Override
    public void onSuccess(String responseString) {
        ServiceResponse response = JsonUtils.fromJson(responseString, responseString, ServiceResponse.class);
        try {
            int len = fragment.referralList.size();
            fragment.hasMore = response.status;
            ArrayList <ReferralUser> referUser = response.refUsers;
            // Only the new range is announced: with 20 rows and 10 new users, items 20 to 29 are
            // reported as inserted.
            if (referUser.size() != 0) {
                int oldSize = fragment.referralList.size();
                fragment.referralList.addAll(referUser);
                int added = fragment.referralList.size() - oldSize;
                fragment.adapter.notifyItemRangeInserted(oldSize, added);
            } else {
                // An empty page shows No Friends only when nothing was loaded before; a later
                // empty page leaves the rows in place.
                if (fragment.referralList.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("No Friends");
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.emptyImage.setVisibility(View.GONE);
                    fragment.retryButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A null answer or one without the user list.
            showError();
        }
        // These run after either branch or a caught exception.
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String errorMessage) {
        showError();
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    /**
     * With no friends listed yet, the error state, whose Retry loads again.
     */
    private void showError() {
        if (fragment.referralList.size() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyText.setText("Something went wrong");
            fragment.retryButton.setText("Retry");
            fragment.retryButton.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public FriendListCallback(ReferralListFragment frag) {
        this.fragment = frag;
    }
}
