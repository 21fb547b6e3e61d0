/*
 * Shows a paged list of BreakupItem rows fetched from a web service for the stored user.
 * onCreateView reads the earnFrom argument and saved preferences, binds the views, requests the
 * first page and sets up a RecyclerView with a vertical layout manager. Scrolling down to the end
 * raises pageNo and sets isLoading before calling loadData. That flag decides which progress view
 * loadData shows. Each reply goes to a SummaryResponseHandler that is given this fragment.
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

public class SummaryFragment extends Fragment {
    public String earnFrom;
    public int userId;
    public RecyclerView recyclerView;
    public BreakupAdapter adapter;
    public ArrayList<BreakupItem> items;
    public LinearLayoutManager layoutManager;
    public RelativeLayout loadProductProgress, paginationProgress;
    public Button refreshButton;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public View rootView;
    public int cartCount;
    /**
     * Page number sent with each request, starting at 1 and raised by the scroll listener.
     */
    public int pageNo = 1;
    /**
     * isLoading stops the scroll listener from starting another request, and hasMore must be true
     * for a further page to be asked for.
     */
    public boolean isLoading = false, hasMore = true;
    /**
     * Overwritten on every scroll event by onScrolled.
     */
    public int visibleItemCount, totalItemCount, firstVisibleItem;



    public SummaryFragment() {        // Required empty public constructor

    }
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_learn_help, container, false);    // Inflate the layout for this fragment
        // The fragment must be created with an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        earnFrom = getArguments().getString("earnFrom");
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");
        loadProductProgress = (RelativeLayout) rootView.findViewById(R.id.progress_LoadProduct);
        paginationProgress = (RelativeLayout) rootView.findViewById(R.id.progress_Pagination);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        items = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_LearnHelp);
        // Called only after every view is bound, because loadData touches the empty-state views,
        // the progress views and recyclerView.
        loadData(getActivity());
        adapter = new BreakupAdapter(getActivity(), items, new BreakupAdapter.ItemListener() {
        });
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the request with the current pageNo, which is not reset to 1.
                loadData(getActivity());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {
                    if (!isLoading) {
                        // Triggers when the last item is on screen, for example 5 visible from
                        // position 15 with 20 total gives 20 >= 20, so page 2 is requested.
                        if ((hasMore) && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                            // Set before loadData so it shows the pagination progress instead of
                            // the full-screen one, and so later scroll events skip loading.
                            isLoading = true;
                            pageNo = pageNo + 1;
                            loadData(getActivity());
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void loadData(Context context) {
        // Offline: shows the empty layout with a retry prompt, hides the list and sends nothing.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 57);
                jsonObject.put("userId", userId);
                // earnFrom must be a numeric string; Integer.parseInt otherwise throws
                // NumberFormatException, which the JSONException catch does not handle.
                jsonObject.put("earnFrom", Integer.parseInt(earnFrom));
                jsonObject.put("listType", 0);
                jsonObject.put("pageNo",pageNo);
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A first or refresh load covers the screen, while a scroll-triggered load only shows
            // the smaller pagination progress.
            if (!isLoading) {
                loadProductProgress.setVisibility(View.VISIBLE);
                loadProductProgress.setBackgroundColor(getResources().getColor(R.color.app_background));
            } else {
                paginationProgress.setVisibility(View.VISIBLE);
            }
            ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/admin/WebServices_V237.php", jsonObject, new SummaryResponseHandler(this));
            // The list is shown and the empty layout hidden as soon as the request is sent, not
            // after a reply arrives.
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String toString() {
        return "Summary";
    }
}
