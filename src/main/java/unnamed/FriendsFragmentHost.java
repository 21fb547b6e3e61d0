/*
 * Loads the friends list page by page from service 56 and shows it in a RecyclerView through
 * ReferralAdapter. loadFriends sends one request for the current pageNo, and
 * FriendsResponseHandler receives the answer. On reaching the last row, the scroll listener raises
 * pageNo and sets canLoadMore, which keeps a second scroll-triggered request from starting. status
 * stops paging once no more pages exist.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.ReferalDetailMainFragment;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Friends" page of the commission screen: every user who joined with the user's referral code
 * (service 56, earnStatus 0), page by page like the "Pending" page. A row opens that friend's
 * commission detail on its summary tab.
 */
public class FriendsFragmentHost extends Fragment {

    public ArrayList<ReferralUser> friends;
    public ReferralAdapter friendsAdapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout, paginationProgress;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    public Button retryButton;
    public int userId, pageNo = 1;
    /** More pages exist (the answer's "status"). */
    public boolean status = true;
    /** A page request is running; FriendsResponseHandler clears it with each answer. */
    public boolean canLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_help, container, false);
        // userId comes from the "Userid" preference and goes into every request.
        userId = Utils.getIntPreference(getActivity(), "Userid");
        loadingLayout = view.findViewById(R.id.progress_LoadProduct);
        paginationProgress = view.findViewById(R.id.progress_Pagination);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyImage = view.findViewById(R.id.img_empty);
        emptyLayout = view.findViewById(R.id.empty_layout);
        retryButton = view.findViewById(R.id.btn_refresh);
        emptyText = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.rv_LearnHelp);
        // friends is created before the adapter and stays the same list, so rows added to it show
        // once the adapter is notified.
        friends = new ArrayList<>();
        // The first page is requested before the adapter is made; loadFriends uses only the views
        // found above.
        loadFriends(getActivity());

        // Each tap reads the friend at the tapped position from friends and passes that friend's
        // fields on to the detail screen.
        friendsAdapter = new ReferralAdapter(getActivity(), friends, pos -> {
            Intent intent = new Intent(getActivity(), ReferalDetailMainFragment.class);
            intent.putExtra("refUserId", friends.get(pos).refUserId);
            intent.putExtra("comisionEarned", friends.get(pos).totalRefEarn);
            intent.putExtra("referUser", friends.get(pos).refUser);
            intent.putExtra("orderPlace", friends.get(pos).totalOrderByRefUser);
            intent.putExtra("userImage", friends.get(pos).profileImg);
            intent.putExtra("keytoOpen", 0);
            startActivity(intent);
        });
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(friendsAdapter);
        // Retry requests the current pageNo again, so after a later page fails it retries that
        // page rather than the first.
        retryButton.setOnClickListener(v -> loadFriends(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page loads only when scrolling down, no request is running and status
                // says more exist. childCount + firstVisible >= itemCount means the last row is on
                // screen: 6 visible rows starting at position 14 of 20 give 20 >= 20, so with
                // pageNo 1 the request is for page 2.
                if (dy > 0 && !canLoadMore && status
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    // The flag is set before loadFriends so that call shows the small pagination
                    // spinner instead of the full loading layout.
                    canLoadMore = true;
                    pageNo = pageNo + 1;
                    loadFriends(getActivity());
                }
            }
        });
        return view;
    }

    public final void loadFriends(Context context) {
        // With no network, the empty layout shows a no-internet message and a Retry label, the
        // list is hidden and no request is sent; pageNo keeps its value.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("serviceNo", 56);
            request.put("userId", userId);
            request.put("earnStatus", 0);
            request.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // canLoadMore false marks a first load, shown with the full loading layout; true marks a
        // next page, shown with the pagination spinner.
        if (!canLoadMore) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            paginationProgress.setVisibility(View.VISIBLE);
        }
        ApiRequestHelper.sendRequest(context, ApiConstants.BASE_URL, request, new FriendsResponseHandler(this));
        // The list is shown and the empty layout hidden as soon as the request is sent, which
        // undoes an earlier no-internet state.
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public String toString() {
        return "Friends";
    }
}
