/*
 * Shows a paged list of breakup items loaded from a web service. onCreateView reads the earnFrom
 * argument and the stored user id and cart count, binds the views, requests the first page, and
 * attaches an adapter over items. The retry button repeats the current page request, and scrolling
 * down to the end asks for the next page. loadPage either shows an offline empty state or sends
 * the request with a BreakupResponseHandler that holds this fragment. The pageNo and isLoadingMore
 * fields carry the paging state between calls.
 */
package unnamed;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BreakupFragment extends Fragment {

    /**
     * pageNo starts at 1 and is only ever incremented in this class. isLoadingMore decides which
     * progress view loadPage shows.
     */
    public int userId, cartCount, visibleChildCount, totalItemCount, pageNo = 1, firstVisiblePosition;
    public boolean isLoadingMore = false,
            hasMorePages = true;
    public String earnFrom;
    public RecyclerView recyclerView;
    public BreakupAdapter adapter;
    public RelativeLayout loadProgress, paginationProgress;
    public LinearLayoutManager layoutManager;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public Button retryButton;
    public TextView emptyText;
    public View rootView;
    public ArrayList<BreakupItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_learn_help, container, false);
        // getArguments() must be non-null and carry an earnFrom string, because loadPage parses it
        // as an integer.
        earnFrom = getArguments().getString("earnFrom");
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");
        loadProgress = (RelativeLayout) rootView.findViewById(R.id.progress_LoadProduct);
        paginationProgress = (RelativeLayout) rootView.findViewById(R.id.progress_Pagination);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        retryButton = (Button) rootView.findViewById(R.id.btn_refresh);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        items = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_LearnHelp);

        // The first request goes out before the adapter is attached. items is created just above,
        // so it already exists at this point.
        loadPage(getActivity());

        adapter = new BreakupAdapter(getActivity(), items, new BreakupAdapter.ItemListener() {
        });
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry sends the current pageNo again; it does not reset to page 1.
                loadPage(getActivity());
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleChildCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls count. Example: with pageNo 2 and 10 rows visible from
                // position 40 of 50, 10 + 40 >= 50, so pageNo becomes 3 and that page loads. The
                // isLoadingMore guard stops further scroll events from sending the request again.
                if (dy > 0)
                    if (!isLoadingMore && hasMorePages && visibleChildCount + firstVisiblePosition >= totalItemCount) {
                        isLoadingMore = true;
                        pageNo++;
                        loadPage(getActivity());
                    }
            }
        });

        return rootView;
    }

    public final void loadPage(Context context) {
        // With no network, the empty view shows the offline text and image, the list is hidden,
        // and no request is sent.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 57);
            jsonObject.put("userId", userId);
            // parseInt throws NumberFormatException for a non-numeric earnFrom, and the
            // JSONException catch below does not handle it.
            jsonObject.put("earnFrom", Integer.parseInt(earnFrom));
            jsonObject.put("listType", 1);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first load covers the screen with the full progress view; later pages show only the
        // pagination spinner.
        if (!isLoadingMore) {
            loadProgress.setVisibility(View.VISIBLE);
            loadProgress.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            paginationProgress.setVisibility(View.VISIBLE);
        }

        BreakupResponseHandler breakupResponseHandler = new BreakupResponseHandler(BreakupFragment.this);

        ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/admin/WebServices_V237.php", jsonObject, breakupResponseHandler);
        // The list is shown and the empty view hidden as soon as the request is sent, before any
        // response arrives.
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String toString() {
        return "Breakup";
    }
}
