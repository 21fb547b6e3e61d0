/*
 * Shows the user's orders in a one-column list, fetched page by page through ApiRequestHelper with
 * a RefreshCallback, and lets the user filter them locally by a search string. onCreateView binds
 * the views, starts the first page load and wires the click, search, clear and scroll listeners.
 * The scroll listener raises pageNumber and calls loadOrders again when the last row comes into
 * view. While isSearching is true, the click and result handlers read filteredOrders instead of
 * allOrders, so adapter positions are indexes into whichever list the adapter was last given. The
 * order detail and review screens are started for a result with request codes 110 and 210, and
 * onActivityResult writes their results back into the matching order item and refreshes that row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class AllOrdersFragment extends Fragment {
    public RelativeLayout loadProgress, paginationProgress;
    public ImageView emptyImage, searchButton, clearButton;
    public LinearLayout emptyLayout, searchLayout;
    public RecyclerView recyclerView;
    public EditText searchEditText;
    public Button retryButton;
    public TextView emptyText, noDataText;

    public OrderListAdapter orderAdapter;

    /**
     * Returns a fixed label instead of the default object description.
     */
    @Override
    public String toString() {
        return "All Order";
    }

    /**
     * Every order loaded so far, across all pages; the adapter is built over this same list.
     */
    public ArrayList<OrderListDetail> allOrders;
    /**
     * Subset of allOrders that matches the last search; rebuilt by applySearch and used for
     * position lookups while isSearching is true.
     */
    public ArrayList<OrderListDetail> filteredOrders = new ArrayList<>();
    /**
     * Set by applySearch, including the empty query sent by the clear button; reset to false only
     * in onCreateView.
     */
    public boolean isSearching = false;

    /**
     * Page sent by loadOrders; it starts at 1 and the scroll listener raises it by one before each
     * further page.
     */
    public int pageNumber = 1;
    /**
     * Set by the scroll listener before a next-page load; while it is true, scroll events start no
     * new load, and loadOrders shows paginationProgress instead of loadProgress.
     */
    public boolean loadingMore = false;
    public GridLayoutManager layoutManager;
    /**
     * Snapshot of the layout manager's counts, refreshed on every scroll event.
     */
    public int visibleCount, totalCount, firstVisiblePosition;
    /**
     * Scrolling loads more pages only while this is true.
     */
    public boolean hasMoreData = true;
    /**
     * Read from preferences in onCreateView; userId goes into every request body.
     */
    public int userId, cartCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_allorder, container, false);

        // Paging and search state are reset here because a new view can be created for the same
        // fragment object.
        pageNumber = 1;
        isSearching = false;
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");
        emptyImage = rootView.findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        retryButton = rootView.findViewById(R.id.btn_refresh);
        emptyText = rootView.findViewById(R.id.tv_empty);
        searchLayout = rootView.findViewById(R.id.ll_search_product);
        searchEditText = rootView.findViewById(R.id.ed_search);
        searchButton = rootView.findViewById(R.id.img_searchs);
        clearButton = rootView.findViewById(R.id.img_close);
        noDataText = rootView.findViewById(R.id.tv_noDataFound);

        // Created before the adapter is constructed, which receives this same list instance.
        allOrders = new ArrayList<>();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button serves as a retry control: loadOrders labels it Retry when offline,
                // and any other label sends the user to MainActivity instead.
                if (!"Retry".equals(retryButton.getText().toString())) {
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                } else {
                    loadOrders(getActivity());
                }
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_AllOrder);
        paginationProgress = rootView.findViewById(R.id.progress_Pagination);
        loadProgress = rootView.findViewById(R.id.progress_LoadProduct);

        // Starts loading the first page.
        loadOrders(getActivity());

        // The listener resolves adapter positions against filteredOrders or allOrders, depending
        // on isSearching.
        orderAdapter = new OrderListAdapter(getActivity(), allOrders, new OrderListAdapter.OrderActionListener() {

            @Override
            public void onOrderClick(int position) {

                // The detail screen is keyed by the first item of the order, so orderItems must
                // not be empty.
                Intent orderDetail = new Intent(getActivity(), OrderStatusActivity.class);
                if (isSearching) {
                    orderDetail.putExtra("orderId", filteredOrders.get(position).orderItems.get(0).subOrderId);
                    orderDetail.putExtra("orderCanReturned", filteredOrders.get(position).orderItems.get(0).ordercanRaturned);
                    orderDetail.putExtra("shiprocketOrderId", filteredOrders.get(position).orderItems.get(0).shiprocketOrderId);
                    orderDetail.putExtra("isReturnable", filteredOrders.get(position).orderItems.get(0).isReturnable);
                    orderDetail.putExtra("trackBool", filteredOrders.get(position).orderItems.get(0).trackBool);
                } else {
                    orderDetail.putExtra("orderId", allOrders.get(position).orderItems.get(0).subOrderId);
                    orderDetail.putExtra("orderCanReturned", allOrders.get(position).orderItems.get(0).ordercanRaturned);
                    orderDetail.putExtra("shiprocketOrderId", allOrders.get(position).orderItems.get(0).shiprocketOrderId);
                    orderDetail.putExtra("isReturnable", allOrders.get(position).orderItems.get(0).isReturnable);
                    orderDetail.putExtra("trackBool", allOrders.get(position).orderItems.get(0).trackBool);
                }
                // The position is sent along and read back in onActivityResult to find the row to
                // update.
                orderDetail.putExtra("position", position);
                // Request code 110 routes the result to the order-status branch of
                // onActivityResult.
                startActivityForResult(orderDetail, 110);

            }

            @Override
            public void onReviewClick(int productId, int catalogeId, int orderPosition, int itemPosition) {
                // Opens the review screen with the stored rating of the chosen item; orderPosition
                // picks the order and itemPosition the item inside it.
                Intent intent = new Intent(getActivity(), ReviewProductActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("catalogId", catalogeId);
                if (isSearching) {
                    intent.putExtra("orderId", filteredOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    intent.putExtra("itemName", filteredOrders.get(orderPosition).orderItems.get(itemPosition).itemName);
                    intent.putExtra("itemRating", filteredOrders.get(orderPosition).orderItems.get(itemPosition).userRate);
                    intent.putExtra("itemImage", filteredOrders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                } else {
                    intent.putExtra("orderId", allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    intent.putExtra("itemName", allOrders.get(orderPosition).orderItems.get(itemPosition).itemName);
                    intent.putExtra("itemRating", allOrders.get(orderPosition).orderItems.get(itemPosition).userRate);
                    intent.putExtra("itemImage", allOrders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                }
                intent.putExtra("itemPosition", itemPosition);
                intent.putExtra("orderPosition", orderPosition);
                // Request code 210 makes onActivityResult clear isEditReviewEnable on that item.
                startActivityForResult(intent, 210);
            }

            @Override
            public void onRatingChanged(int productId, int catalogeId, int orderPosition, int itemPosition, String r, float value) {
                // A positive rating both opens the review screen and sends the rating; zero or
                // less only redraws the row.
                if (value > 0) {
                    // The request and the review screen both use the id of the item at
                    // itemPosition.
                    String orderID = isSearching ? filteredOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId : allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                    Intent intent = new Intent(getActivity(), ReviewProductActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("catalogId", catalogeId);
                    if (isSearching) {
                        intent.putExtra("orderId", filteredOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                        intent.putExtra("itemName", filteredOrders.get(orderPosition).orderItems.get(itemPosition).itemName);
                        // The new star value is passed as text instead of the stored userRate; for
                        // example, 4.0f becomes "4.0".
                        intent.putExtra("itemRating", String.valueOf(value));
                        intent.putExtra("itemImage", filteredOrders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                    } else {
                        intent.putExtra("orderId", allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                        intent.putExtra("itemName", allOrders.get(orderPosition).orderItems.get(itemPosition).itemName);
                        intent.putExtra("itemRating", String.valueOf(value));
                        intent.putExtra("itemImage", allOrders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                    }
                    intent.putExtra("itemPosition", itemPosition);
                    intent.putExtra("orderPosition", orderPosition);
                    startActivityForResult(intent, 210);

                    // Request body for the rating, which carries the same text form of the value
                    // as the intent extra.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("serviceNo", 54);
                        jsonObject.put("userId", userId);
                        jsonObject.put("catalogeId", catalogeId);
                        jsonObject.put("orderId", orderID);
                        jsonObject.put("productId", productId);
                        jsonObject.put("rating", String.valueOf(value));
                        jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sent while the review screen opens; ReviewSubmitCallback receives the
                    // fragment, both positions, the value and r.
                    ApiRequestHelper.sendRequest(
                            getActivity(),
                            "https://shop.example/Admin/WebServices_V237.php",
                            jsonObject,
                            new ReviewSubmitCallback(AllOrdersFragment.this, orderPosition, itemPosition, value, r)
                    );
                }else{
                    // Refreshes only the row at orderPosition and sends no request.
                    orderAdapter.notifyItemRangeChanged(orderPosition, 1, null);
                }

            }
        });

        // A span count of 1 makes the grid lay out as a single vertical column.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected with a toast, and the keyboard is hidden in either
                // case.
                if (searchEditText.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Field is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    applySearch(searchEditText.getText().toString());
                }
                hideKeyboard();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Unlike the search button, the keyboard's search action applies even an empty
                // query; returning false for other actions leaves them to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    applySearch(searchEditText.getText().toString());
                    handled = true;
                    hideKeyboard();
                }
                return handled;
            }
        });


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                searchEditText.setText("");
                // Filters with the empty query, then makes the list visible even if that filter
                // hid it.
                applySearch("");
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Load the next page when scrolled down to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    if (!loadingMore && hasMoreData) {
                        // The last row is on screen when the visible count plus the first index
                        // reaches the total; for example, 5 visible rows from index 15 of 20 items
                        // gives 20 >= 20, so the next page is requested.
                        if ((visibleCount + firstVisiblePosition) >= totalCount) {
                            // Set before the call so that loadOrders shows the pagination spinner
                            // and further scroll events do not request another page.
                            loadingMore = true;
                            pageNumber++;
                            loadOrders(getActivity());
                        }
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Builds and sends the order-list request for pageNumber, or shows the offline state when no
     * network is available.
     */
    public final void loadOrders(Context context) {
        // When offline, shows the empty layout with a Retry label, which the retry button treats
        // as a reload, and hides the search bar.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            searchLayout.setVisibility(View.INVISIBLE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);

            JSONObject request = new JSONObject();
            try {
                request.put("serviceNo", 14);
                request.put("userId", userId);
                request.put("orderStatus", 0);
                request.put("pageNo", pageNumber);
                request.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first load covers the screen with loadProgress on the app background, while
            // later page loads use the smaller paginationProgress.
            if (!loadingMore) {
                loadProgress.setBackgroundColor(getResources().getColor(R.color.app_background));
                loadProgress.setVisibility(View.VISIBLE);
            } else {
                paginationProgress.setVisibility(View.VISIBLE);
            }

            // RefreshCallback receives this fragment and handles the reply.
            ApiRequestHelper.sendRequest(
                    getActivity(),
                    "https://shop.example/Admin/WebServices_V237.php",
                    request,
                    new RefreshCallback(this)
            );

            // The empty layout is hidden as soon as the request is sent, before any reply arrives.
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        // Hide only when some view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // The window token of the focused view tells the input method which window's keyboard
            // to close.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Filters allOrders by the query through NavigationHelper.filterOrders, moves the adapter onto
     * the result and switches between the list and the no-data text.
     */
    public void applySearch(String query) {
        // From here on, the click and result handlers index filteredOrders.
        isSearching = true;
        filteredOrders = NavigationHelper.filterOrders(allOrders, query);
        int size = filteredOrders.size();
        if (size > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        // The adapter then shows filteredOrders, which matches the positions the handlers use.
        orderAdapter.updateList(filteredOrders);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of request 110: copies the returned status, return flag, earnings text and
        // tracking flag into the first item of the order.
        if (requestCode == 110) {
            if (resultCode == getActivity().RESULT_OK) {
                boolean returnItem = data.getBooleanExtra("orderCanReturned", false);
                // Falls back to 0 when no position is returned.
                int position = data.getIntExtra("position", 0);
                String orderStatusId = data.getStringExtra("orderStatusId");
                String orderStatus = data.getStringExtra("orderStatus");
                boolean trackBool = data.getBooleanExtra("trackBool", false);
                String earnStr = data.getStringExtra("earnStr");

                if (isSearching) {
                    filteredOrders.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                    filteredOrders.get(position).orderItems.get(0).orderStatus = orderStatus;
                    filteredOrders.get(position).orderItems.get(0).ordercanRaturned = returnItem;
                    filteredOrders.get(position).orderItems.get(0).earnStr = earnStr;
                } else {
                    allOrders.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                    allOrders.get(position).orderItems.get(0).orderStatus = orderStatus;
                    allOrders.get(position).orderItems.get(0).ordercanRaturned = returnItem;
                    allOrders.get(position).orderItems.get(0).earnStr = earnStr;
                }
                (isSearching ? filteredOrders : allOrders).get(position).orderItems.get(0).trackBool = trackBool;
                // Only the changed row is rebound.
                orderAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == 210) {
            // Result of request 210: the reviewed item can no longer be edited.
            if (resultCode == getActivity().RESULT_OK) {
                int orderPosition = data.getIntExtra("orderPosition", 0);
                int itemPosition = data.getIntExtra("itemPosition", 0);

                if (isSearching)
                    filteredOrders.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = false;
                else
                    allOrders.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = false;

                // The order row is refreshed because adapter positions index orders, not single
                // items.
                orderAdapter.notifyItemChanged(orderPosition);
            }
        }
    }
}
