/*
 * Shows a paged two-column grid of collections with toolbar shortcuts to search, wish list and
 * cart, and a badge with the stored cart count. The user id and cart count are read from
 * preferences once, when the view is created. loadCollections posts one page request, built from
 * pageNo and userId, with a CatalogResponseCallback for this fragment. The scroll listener raises
 * pageNo and sets isLoading before asking for the next page, and loadCollections uses isLoading to
 * choose which progress view to show. The retry button calls loadCollections again with whatever
 * pageNo and isLoading currently hold.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.alnovik.resellapp.activity.WishListDetailActivity;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionFragment extends Fragment {
    public ArrayList<CollectionItem> items;
    public CollectionAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;
    public int userId;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView cartBadge;
    public Button retryButton;
    public LinearLayout emptyLayout;
    public int cartCount;
    public RelativeLayout paginationProgress;
    public RelativeLayout loadProgress;

    /**
     * Pages start at 1. The scroll listener raises this before each further request, so it holds
     * the page last asked for; a failed request gives it back.
     */
    public int pageNo = 1;
    /**
     * Set to true by the scroll listener just before a further page is requested, which blocks
     * more requests from scroll events until something clears it. While true, loadCollections
     * shows paginationProgress instead of loadProgress.
     */
    public boolean isLoading = false;
    /**
     * The scroll listener asks for more pages only while this is true; nothing in this class sets
     * it to false.
     */
    public boolean hasMorePages = true;
    /**
     * Written by the scroll listener on each scroll: firstVisibleItem receives the layout
     * manager's child count, visibleItemCount receives the first visible adapter position, and
     * their sum is compared with totalItemCount.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        // The user id is stored in preferences under the key "Userid" and is sent with every page
        // request.
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");
        paginationProgress = rootView.findViewById(R.id.progress_Pagination);
        loadProgress = rootView.findViewById(R.id.progress_LoadProduct);
        RelativeLayout relative_progress_loadProduct = rootView.findViewById(R.id.relative_progress_LoadProduct);

        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyImage = rootView.findViewById(R.id.img_empty);
        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_cart));
        ImageView img_search = rootView.findViewById(R.id.img_search);
        img_search.setVisibility(View.VISIBLE);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inTs = new Intent(getActivity(), SearchProductListActivity.class);
                startActivity(inTs);
            }
        });
        retryButton = rootView.findViewById(R.id.btn_refresh);
        emptyText = rootView.findViewById(R.id.tv_empty);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollections(getActivity());
            }
        });
        TextView toolbar_title = rootView.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Collections");
        ImageView backActivity = rootView.findViewById(R.id.img_back);
        backActivity.setVisibility(View.GONE);
        ImageView img_wishlist = rootView.findViewById(R.id.img_wishlist);
        img_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WishListDetailActivity.class);
                startActivity(intent);
            }
        });
        ImageView cart = rootView.findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cartintent = new Intent(getActivity(), CartDetailsActivity.class);
                startActivity(cartintent);
            }
        });
        TextView cart_badge = rootView.findViewById(R.id.text);
        cartBadge = cart_badge;
        // The badge is hidden for a count of zero; otherwise it shows the number, so a count of 3
        // shows "3".
        if (cartCount == 0){
            cartBadge.setVisibility(View.GONE);
        }else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }
        // The list is created before the first request and before the adapter, and the adapter is
        // built over this same list.
        items = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rv_collection);
        // The first request goes out with pageNo 1 and isLoading false, so the full-screen
        // loadProgress is the one shown.
        loadCollections(getActivity());

        adapter = new CollectionAdapter(getActivity(), items, new CollectionAdapter.OnItemClickListener() {});

        layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //Scroll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 6 children attached, first visible position 14 and 20 items in
                // total, 6 + 14 = 20 >= 20, so the next page is requested.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls (dy > 0) can trigger paging, so scrolling up near the end
                // never loads more.
                if (dy > 0) {//check for scroll down
                    if (!isLoading && hasMorePages && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        //reach bottom and load more

                        if (!isLoading && hasMorePages) {
                            // isLoading is set before pageNo is raised and the request is sent, so
                            // later scroll events skip paging and loadCollections picks the
                            // pagination spinner.
                            isLoading = true;
                            pageNo++;
                            loadCollections(getContext());
                        }
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * With no network, the empty layout changes to a no-internet state with a Retry button and the
     * grid is made invisible, which keeps its space in the layout. With a network, the request is
     * sent and the grid is shown right away, before any response arrives.
     */
    public final void loadCollections(Context context) {
        if (!(Utils.isNetworkAvailable(context, false))) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.img_no_internet);
            retryButton.setText("Retry");
            emptyText.setText("No Internet");
            recyclerView.setVisibility(View.INVISIBLE);
        }else {
            // The request body carries the current page, a fixed service number and the user id.
            JSONObject obj = new JSONObject();
            try {
                obj.put("pageNo", pageNo);
                obj.put("serviceNo", 44);
                obj.put("userId", userId);

            } catch (JSONException e) {
                // If a put fails, the error is only printed and the request is still sent with the
                // keys added so far.
                e.printStackTrace();
            }
            // isLoading is false for the first load and for retries, which gives the full
            // loadProgress; it is true for scroll paging, which gives the smaller
            // paginationProgress.
            RelativeLayout progress = !isLoading ? loadProgress : paginationProgress;
            progress.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/admin/WebServices_V237.php", obj, new CatalogResponseCallback(this));
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
