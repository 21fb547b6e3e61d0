/*
 * Handles the result of a friends-list request for the host screen. On success it appends the
 * returned referral users to the host's list and adapter, or shows a No Friends state when there
 * are none. On failure or a parse error it shows a Retry state instead. Either way it hides both
 * loading indicators and clears canLoadMore.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class FriendsResponseHandler implements ResponseCallback {
public final FriendsFragmentHost host;

    public FriendsResponseHandler(FriendsFragmentHost host) {
        this.host = host;
    }


    @Override
    public void onSuccess(String response) {
        ServiceResponse customerResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
          // A null response or a missing refUsers list throws here; the error state with Retry is
          // then shown when no friends are listed yet.
          try {

              host.friends.size();
            host.status = customerResponse.status;
            ArrayList<ReferralUser> arrayList = customerResponse.refUsers;
            // New users are appended and only the added range is announced: with 10 listed and 5
            // received, items 10 through 14 are reported as inserted.
            if (arrayList.size() != 0) {
                int size = host.friends.size();
                host.friends.addAll(arrayList);
                host.friendsAdapter.notifyItemRangeInserted(size, host.friends.size() - size);
            } else if (host.friends.size() == 0) {
                host.emptyLayout.setVisibility(View.VISIBLE);
                host.emptyText.setText("No Friends");
                host.emptyImage.setVisibility(View.GONE);
                host.retryButton.setVisibility(View.GONE);
                host.progressBar.setVisibility(View.GONE);
            }
           } catch (Exception unused) {
               showError();
           }
          host.loadingLayout.setVisibility(View.GONE);
            host.paginationProgress.setVisibility(View.GONE);
          host.canLoadMore = false;
    }

    @Override
    public void onError(String error) {
            showError();
            host.loadingLayout.setVisibility(View.GONE);
            host.paginationProgress.setVisibility(View.GONE);
          host.canLoadMore = false;
    }

    /**
     * With no friends listed yet, the error state, whose Retry loads again.
     */
    private void showError() {
        // Replaces the view only when nothing is listed yet, so an error on a later page leaves
        // the friends already shown on screen.
        if (host.friends.size() == 0) {
            host.emptyLayout.setVisibility(View.VISIBLE);
            host.emptyText.setText("Something went wrong");
            host.retryButton.setText("Retry");
            host.retryButton.setVisibility(View.VISIBLE);
            host.recyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
