package unnamed;

import android.view.View;

import java.util.ArrayList;

public class FriendListCallback implements ResponseCallback
{
    public final ReferralListFragment fragment;

    @Override
    public void onSuccess(String responseString) {
        ServiceResponse response = (ServiceResponse) JsonUtils.fromJson(responseString, responseString, ServiceResponse.class);
        try {
            int len = fragment.referralList.size();
            fragment.hasMore = response.status;
            ArrayList <ReferralUser> referUser = response.refUsers;
            if (referUser.size() != 0) {
                int oldSize = fragment.referralList.size();
                fragment.referralList.addAll(referUser);
                int added = fragment.referralList.size() - oldSize;
                fragment.adapter.notifyItemRangeInserted(oldSize, added);
            } else {
                if (fragment.referralList.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("No Friends");
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.emptyImage.setVisibility(View.GONE);
                    fragment.retryButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {}
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onError(String errorMessage) {
        fragment.productProgress.setVisibility(View.GONE);
        fragment.paginationProgress.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    public FriendListCallback(ReferralListFragment frag) {
        this.fragment = frag;
    }
}
