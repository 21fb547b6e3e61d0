/*
 * Shows the user's orders in a paged list with local search, rating, review and order-detail
 * screens. onCreateView binds the views, calls loadOrders for page 1 and installs the listeners.
 * loadOrders posts a request whose reply goes to OrderListCallback, and the scroll listener raises
 * pageNo to fetch further pages. applySearch fills searchResults from allOrders and hands that
 * list to the adapter, and isSearching tells every click and activity-result handler which of the
 * two lists the adapter positions refer to. Detail and review screens are started for results
 * under request codes 110 and 210.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.OrderStatusActivity;
import com.alnovik.resellapp.activity.ReviewProductActivity;
import com.alnovik.resellapp.model.OrderListDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrdersFragment2 extends Fragment {

    /**
     * Every order loaded so far across pages; onCreateView replaces it with a new empty list.
     */
    public ArrayList<OrderListDetail> allOrders;
    public RecyclerView orderRecyclerView;
    public OrderListAdapter orderAdapter;
    public ImageView emptyImage, searchIcon, clearSearchIcon;
    public LinearLayout emptyLayout, searchLayout;
    public Button retryButton;
    public TextView emptyText, noDataText;
    public GridLayoutManager layoutManager;

    public EditText searchInput;
    /**
     * Filtered subset the adapter shows after applySearch; during a search, adapter positions
     * index into this list.
     */
    public ArrayList<OrderListDetail> searchResults = new ArrayList<>();

    /**
     * Picks which list adapter positions index into. applySearch sets it to true, also for the
     * empty query the clear icon sends, and only onCreateView resets it.
     */
    public boolean isSearching = false;

    public RelativeLayout productProgress, paginationProgress;
    /**
     * pageNo is the next page to request, starting at 1; the other three are refreshed on each
     * scroll to decide when to load more.
     */
    public int pageNo = 1, visibleCount, totalItemCount, firstVisiblePosition;
    /**
     * While isLoadingMore is true the scroll listener requests no further page, and loadOrders
     * shows the small pagination spinner; hasMore lets the listener stop requesting.
     */
    public boolean isLoadingMore = false, hasMore = true;

    public int userId, cartCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_allorder, container, false);
        pageNo = 1;
        isSearching = false;
        // Both values come from stored preferences; userId goes into the order-list request and
        // the rating request.
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");

        emptyImage = rootView.findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = rootView.findViewById(R.id.empty_layout);

        retryButton = rootView.findViewById(R.id.btn_refresh);
        emptyText = rootView.findViewById(R.id.tv_empty);

        searchLayout = rootView.findViewById(R.id.ll_search_product);
        searchInput = rootView.findViewById(R.id.ed_search);

        searchIcon = rootView.findViewById(R.id.img_searchs);
        clearSearchIcon = rootView.findViewById(R.id.img_close);
        noDataText = rootView.findViewById(R.id.tv_noDataFound);


        allOrders = new ArrayList<>();

        // The button text decides its action: loadOrders sets it to Retry when offline, so it
        // reloads; any other text opens MainActivity.
        retryButton.setOnClickListener(v -> {
            if (!"Retry".equals(retryButton.getText().toString())) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            } else {
                loadOrders(getActivity());
            }
        });

        orderRecyclerView = rootView.findViewById(R.id.rv_AllOrder);

        productProgress = rootView.findViewById(R.id.progress_LoadProduct);
        paginationProgress = rootView.findViewById(R.id.progress_Pagination);

        // Runs before the adapter below is created; it uses only the views and fields set above,
        // and the adapter then wraps the same allOrders instance.
        loadOrders(getActivity());

        orderAdapter = new OrderListAdapter(getActivity(), allOrders, new OrderListAdapter.OrderActionListener() {
            @Override
            public void onRatingChanged(int productId, int catalogId, int orderPosition, int itemPosition, String comment, float rating) {
                // The rating uses the sub-order id of the item at itemPosition.
                String orderId = isSearching ? searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId : allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                // The rating request carries serviceNo 54 with the user, catalog, sub-order and
                // product ids; the rating float is sent as a string, e.g. 4.5f becomes 4.5.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("serviceNo", 54);
                    jsonObject.put("userId", userId);
                    jsonObject.put("catalogeId", catalogId);
                    jsonObject.put("orderId", orderId);
                    jsonObject.put("productId", productId);
                    jsonObject.put("rating", String.valueOf(rating));
                    jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // RatingResponseCallback receives both positions, the rating and the comment so
                // the reply can be applied to that item; the comment is not part of the request
                // body.
                ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/api/WebServices_V237.php", jsonObject,new RatingResponseCallback(AllOrdersFragment2.this, orderPosition, itemPosition, rating, comment));
            }

            @Override
            public void onOrderClick(int position) {
                // The detail screen gets fields of the order's first item only; position is passed
                // out and comes back so onActivityResult under code 110 can update the same row.
                Intent singleOrder = new Intent(getActivity(), OrderStatusActivity.class);
                if (isSearching) {
                    singleOrder.putExtra("orderId", searchResults.get(position).orderItems.get(0).subOrderId);
                    singleOrder.putExtra("orderCanReturned", searchResults.get(position).orderItems.get(0).ordercanRaturned);
                    singleOrder.putExtra("shiprocketOrderId", searchResults.get(position).orderItems.get(0).shiprocketOrderId);
                    singleOrder.putExtra("isReturnable", searchResults.get(position).orderItems.get(0).isReturnable);
                } else {
                    singleOrder.putExtra("orderId", allOrders.get(position).orderItems.get(0).subOrderId);
                    singleOrder.putExtra("orderCanReturned", allOrders.get(position).orderItems.get(0).ordercanRaturned);
                    singleOrder.putExtra("shiprocketOrderId", allOrders.get(position).orderItems.get(0).shiprocketOrderId);
                    singleOrder.putExtra("isReturnable", allOrders.get(position).orderItems.get(0).isReturnable);
                }
                singleOrder.putExtra("trackBool", isSearching ? searchResults.get(position).orderItems.get(0).trackBool : allOrders.get(position).orderItems.get(0).trackBool);
                singleOrder.putExtra("position", position);
                startActivityForResult(singleOrder, 110);
            }

            @Override
            public void onReviewClick(int productId, int catalogId, int orderPosition, int itemPosition) {
                // The review screen gets product, catalog and item fields for one item; both
                // positions go out and come back under code 210 so onActivityResult can find that
                // item.
                Intent reviewIntent = new Intent(getActivity(), ReviewProductActivity.class);
                reviewIntent.putExtra("productId", productId);
                reviewIntent.putExtra("catalogId", catalogId);
                if (isSearching) {
                    reviewIntent.putExtra("orderId", searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    reviewIntent.putExtra("itemName", searchResults.get(orderPosition).orderItems.get(itemPosition).itemName);
                    reviewIntent.putExtra("itemRating", searchResults.get(orderPosition).orderItems.get(itemPosition).userRate);
                } else {
                    reviewIntent.putExtra("orderId", allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    reviewIntent.putExtra("itemName", allOrders.get(orderPosition).orderItems.get(itemPosition).itemName);
                    reviewIntent.putExtra("itemRating", allOrders.get(orderPosition).orderItems.get(itemPosition).userRate);
                }
                reviewIntent.putExtra("itemImage", isSearching ? searchResults.get(orderPosition).orderItems.get(itemPosition).itemImage : allOrders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                reviewIntent.putExtra("itemPosition", itemPosition);
                reviewIntent.putExtra("orderPosition", orderPosition);
                startActivityForResult(reviewIntent, 210);
            }
        });

        // A span count of 1 makes the grid a single-column list; the scroll listener reads child
        // counts and the first visible position from this manager.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setAdapter(orderAdapter);


        // The search icon answers an empty query with a toast; otherwise it swaps to the clear
        // icon and filters. The keyboard is hidden in both cases.
        searchIcon.setOnClickListener(view -> {
            if (searchInput.getText().toString().equals("")) {
                Toast.makeText(getContext(), "Field is Empty", Toast.LENGTH_SHORT).show();
            } else {
                clearSearchIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                applySearch(this, searchInput.getText().toString());
            }
            hideKeyboard(this);
        });


        // The keyboard search action filters without the empty check the icon applies, so an empty
        // query runs applySearch with an empty string; other actions return false and are left to
        // the system.
        searchInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            boolean handled = false;
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                clearSearchIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                applySearch(this, searchInput.getText().toString());
                handled = true;
                hideKeyboard(this);
            }

            return handled;
        });

        // Clearing reruns applySearch with an empty string instead of resetting isSearching, so
        // later clicks keep indexing searchResults, the list the adapter then holds.
        clearSearchIcon.setOnClickListener(view -> {
            clearSearchIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            searchInput.setText("");
            applySearch(this, "");
            orderRecyclerView.setVisibility(View.VISIBLE);
        });


        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load-more check, only on downward scroll: e.g. 5 visible rows starting at
                // position 15 of 20 items gives 5 + 15 >= 20, so pageNo goes up by one and the
                // next page is requested.
                visibleCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) {
                    if (!isLoadingMore && hasMore && (visibleCount + firstVisiblePosition) >= totalItemCount) {
                        // Set before the request so later scroll events skip loading until it is
                        // cleared; loadOrders also reads it to choose the pagination spinner.
                        isLoadingMore = true;
                        pageNo++;
                        loadOrders(getActivity());
                    }
                }
            }
        });

        return rootView;
    }


    /**
     * Posts the order-list request for the current pageNo, or shows the offline state. Offline:
     * the empty layout with retry text and image, and the list and search bar hidden. Online: the
     * body carries serviceNo 14, userId, a fixed order status 5 and pageNo, and OrderListCallback
     * handles the reply.
     */
    public final void loadOrders(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);

            orderRecyclerView.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);
        } else {
            int orderStatus = 5;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 14);
                jsonObject.put("userId", userId);
                jsonObject.put("orderStatus", orderStatus);
                jsonObject.put("pageNo", pageNo);
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first load covers the screen with productProgress on the app background color;
            // later pages show only paginationProgress.
            if (!isLoadingMore) {
                productProgress.setVisibility(View.VISIBLE);
                productProgress.setBackgroundColor(getResources().getColor(R.color.app_background));
            } else {
                paginationProgress.setVisibility(View.VISIBLE);
            }

            ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/api/WebServices_V237.php", jsonObject,new OrderListCallback(this));

            // The list and search bar are shown as soon as the request is sent, before any reply
            // arrives.
            emptyLayout.setVisibility(View.GONE);
            orderRecyclerView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets isSearching, replaces searchResults with the orders NavigationHelper filters from
     * allOrders, and swaps that list into the adapter. With no match the list is hidden and the
     * no-data text shown, otherwise the reverse. Being static, it acts only through the fragment
     * argument.
     */
    public static void applySearch(AllOrdersFragment2 fragment, String productName) {
        fragment.isSearching = true;
        fragment.searchResults = NavigationHelper.filterOrders(fragment.allOrders, productName);
        int filterCount = fragment.searchResults.size();
        int pageCardCount = filterCount;
        if (pageCardCount > 0) {
            fragment.noDataText.setVisibility(View.GONE);
            fragment.orderRecyclerView.setVisibility(View.VISIBLE);
        } else {
            fragment.orderRecyclerView.setVisibility(View.GONE);
            fragment.noDataText.setVisibility(View.VISIBLE);
        }

        fragment.orderAdapter.updateList(fragment.searchResults);
    }

    /**
     * Hides the soft keyboard for the activity's focused view and does nothing when no view has
     * focus; the fragment must be attached, since getActivity is used.
     */
    public static void hideKeyboard(AllOrdersFragment2 fragment) {
        // Get the currently focused view
        View view = fragment.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 110 returns from the detail screen: the first item of the row at the returned
        // position takes the new status id, status text, returnable flag and track flag, then only
        // that row is redrawn. Missing flags fall back to false and a missing position to 0.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                boolean result = data.getBooleanExtra("orderCanReturned", false);
                boolean booleans = data.getBooleanExtra("trackBool", false);
                int position = data.getIntExtra("position", 0);
                String orderStatusId = data.getStringExtra("orderStatusId");
                String orderStatus = data.getStringExtra("orderStatus");
                if (isSearching) {
                    searchResults.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                    searchResults.get(position).orderItems.get(0).orderStatus = orderStatus;
                    searchResults.get(position).orderItems.get(0).ordercanRaturned = result;
                } else {
                    allOrders.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                    allOrders.get(position).orderItems.get(0).orderStatus = orderStatus;
                    allOrders.get(position).orderItems.get(0).ordercanRaturned = result;
                }
                (isSearching ? searchResults : allOrders).get(position).orderItems.get(0).trackBool = booleans;
                orderAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == 210) {
            // Code 210 returns from the review screen: the reviewed item is marked not editable
            // and its order row redrawn. Any result other than RESULT_OK leaves the data
            // untouched.
            if (resultCode == Activity.RESULT_OK) {
                int orderPos = data.getIntExtra("orderPosition", 0);
                int itemPos = data.getIntExtra("itemPosition", 0);
                (isSearching ? searchResults : allOrders).get(orderPos).orderItems.get(itemPos).isEditReviewEnable = false;
                orderAdapter.notifyItemChanged(orderPos);
            }
        }
    }


    /**
     * Fixed label; it does not depend on the loaded orders.
     */
    @Override
    public String toString() {
        return "Cancelled";
    }
}
