/*
 * Shows a paged list of referred users, loaded from a remote service one page at a time.
 * onCreateView finds the views, requests page 1, and sets up the adapter, a retry button and a
 * scroll listener. loadReferrals either shows the no-internet view or posts a request whose reply
 * goes to a FriendListCallback holding this fragment. The scroll listener and loadReferrals share
 * isLoading and pageNo, which decide the page asked for and which progress view appears.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.ReferalDetailMainFragment;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralListFragment extends Fragment {
    public View rootView;
    public ArrayList<ReferralUser> referralList;

    public ReferralAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * True while a further page is being requested from the scroll listener; loadReferrals reads
     * it to choose the small pagination spinner over the full-screen one.
     */
    public boolean isLoading = false;
    public boolean hasMore = true;
    /**
     * pageNo starts at 1 and goes into every request, including retries, so Retry asks again for
     * the current page.
     */
    public int cartItemCount, firstVisibleItem, visibleItemCount, totalItemCount, userId, pageNo = 1;

    public RelativeLayout productProgress, paginationProgress;

    public Button retryButton;

    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_learn_help, container, false);
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartItemCount = Utils.getIntPreference(getActivity(), "cartItem");
        productProgress = rootView.findViewById(R.id.progress_LoadProduct);
        paginationProgress = rootView.findViewById(R.id.progress_Pagination);
        referralList = new ArrayList<>();
        emptyImage = rootView.findViewById(R.id.img_empty);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        retryButton = rootView.findViewById(R.id.btn_refresh);
        emptyText = rootView.findViewById(R.id.tv_empty);
        recyclerView = rootView.findViewById(R.id.rv_LearnHelp);
        // Runs before the adapter exists; the request is only posted here and its reply is handled
        // later by FriendListCallback.
        loadReferrals(getActivity());


        // The adapter is given the same referralList instance that the click handler reads by
        // position.
        adapter = new ReferralAdapter(getActivity(), referralList,new ReferralAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Opens the detail screen with the tapped user's id, earnings, name, order count
                // and image as extras, plus keytoOpen set to 1.
                Intent intent=new Intent(getActivity(), ReferalDetailMainFragment.class);
                intent.putExtra("refUserId",referralList.get(pos).refUserId);
                intent.putExtra("comisionEarned",referralList.get(pos).totalRefEarn);
                intent.putExtra("referUser",referralList.get(pos).refUser);
                intent.putExtra("orderPlace",referralList.get(pos).totalOrderByRefUser);
                intent.putExtra("userImage",referralList.get(pos).profileImg);
                intent.putExtra("keytoOpen",1);
                startActivity(intent);
            }
        });
        getActivity();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //If empty view shows,now click to retry
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReferrals(getActivity());
            }
        });

        //This loads paginated list,when user scrolls to last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Despite their names, firstVisibleItem holds the count of attached child views
                // and visibleItemCount holds the first visible position.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) {
                    if (!isLoading && hasMore) {
                        // Loads more when child count plus first visible position reaches the
                        // total: with 10 children, first position 15 and 25 items, 25 >= 25
                        // requests the next page.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // Set before the call so later scroll events skip loading and
                            // loadReferrals shows the pagination spinner.
                            isLoading = true;
                            pageNo = pageNo + 1;
                            loadReferrals(getActivity());
                        }
                    }
                }

            }

        });

        return rootView;
    }
    public final void loadReferrals(final Context context) {

        // Without a network no request is sent; the empty view offers Retry, which calls this
        // method again.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {

            JSONObject sendObject = new JSONObject();
            try {
                // Request body: service 56 for this user with earnStatus 2 and the current page.
                sendObject.put("serviceNo",56);
                sendObject.put("userId", userId);
                sendObject.put("earnStatus", 2);
                sendObject.put("pageNo", pageNo);
                sendObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A first load or a retry covers the screen with productProgress; a scroll-triggered
            // load shows only paginationProgress.
            if (!isLoading) {
                productProgress.setVisibility(View.VISIBLE);
                productProgress.setBackgroundColor(getResources().getColor(R.color.app_background));
            } else {
                paginationProgress.setVisibility(View.VISIBLE);
            }

            FragmentActivity activity = getActivity();
            ApiRequestHelper.sendRequest(activity, "https://api.example/admin/WebServices_V237.php", sendObject, new FriendListCallback(this));

            // The list is shown and the empty view hidden as soon as the request is posted, before
            // any reply arrives.
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns a fixed label rather than a description of the fragment.
     */
    @Override
    public String toString() {
        return "Pending";
    }

}
