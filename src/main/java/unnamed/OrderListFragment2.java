/*
 * Shows the user's orders in a paged list with a local search. onCreateView wires the views and
 * listeners and requests page 1; scrolling to the end raises pageNo and requests the next page,
 * and results are handed to OrdersResponseListener. A search swaps the adapter's list for a
 * filtered copy and sets isSearching, which every click handler and onActivityResult check to
 * decide whether a position indexes searchResults or allOrders. The order and review screens are
 * opened for a result with codes 110 and 210, and the values they return are written back into the
 * matching order item.
 */
package unnamed;

import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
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

public class OrderListFragment2 extends Fragment {

    public RecyclerView orderRecycler;
    /**
     * Orders loaded so far; positions index this list while isSearching is false.
     */
    public ArrayList<OrderListDetail> allOrders;
    public OrderListAdapter orderAdapter;
    public GridLayoutManager gridManager;
    /**
     * Both are read from preferences in onCreateView, and userId goes into every request body.
     */
    public int userId, cartItemCount;
    public RelativeLayout productProgress;
    public ImageView emptyImage, searchIcon, closeIcon;
    public LinearLayout emptyLayout, searchLayout;
    public Button refreshButton;
    public TextView emptyText, noDataText;
    public EditText searchField;

    public RelativeLayout paginationProgress;
    /**
     * These are refreshed on every scroll; lastVisiblePosition holds the first visible position,
     * which the end-of-list test adds to the child count.
     */
    public int visibleChildCount, lastVisiblePosition, totalItemCount;
    /**
     * loadingMore is set before a next-page request and picks the small pagination spinner over
     * the full-screen one; nothing in this class changes hasMorePages, which gates further
     * requests.
     */
    public boolean loadingMore = false, hasMorePages = true;
    /**
     * Page number sent with each request, starting at 1.
     */
    public int pageNo = 1;
    /**
     * Filtered copy of allOrders; positions index this list while isSearching is true.
     */
    public ArrayList<OrderListDetail> searchResults = new ArrayList<>();
    public boolean isSearching = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_allorder, container, false);
        // Reset on every view creation, so a recreated view starts from page 1 outside search
        // mode.
        pageNo = 1;
        isSearching = false;
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartItemCount = Utils.getIntPreference(getActivity(), "cartItem");

        emptyImage = (ImageView) view.findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = view.findViewById(R.id.empty_layout);
        refreshButton = view.findViewById(R.id.btn_refresh);
        emptyText = view.findViewById(R.id.tv_empty);

        searchLayout = view.findViewById(R.id.ll_search_product);
        searchField = view.findViewById(R.id.ed_search);
        searchIcon = view.findViewById(R.id.img_searchs);
        closeIcon = view.findViewById(R.id.img_close);
        noDataText = view.findViewById(R.id.tv_noDataFound);

        allOrders = new ArrayList<>();
        // The button reads Retry only after loadOrders has hit the no-network case, and then it
        // repeats the load; otherwise it opens MainActivity.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"Retry".equals(refreshButton.getText().toString())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                } else {
                    loadOrders(getActivity());
                }


            }
        });
        orderRecycler = (RecyclerView) view.findViewById(R.id.rv_AllOrder);
        productProgress = (RelativeLayout) view.findViewById(R.id.progress_LoadProduct);
        paginationProgress = (RelativeLayout) view.findViewById(R.id.progress_Pagination);

        // The first page is requested here, before orderAdapter and the layout manager are set up.
        loadOrders(getActivity());

        orderAdapter = new OrderListAdapter(getActivity(), allOrders, new OrderListAdapter.OrderActionListener() {

            // Request code 110 pairs with the first branch of onActivityResult, which gets the
            // position back to update the same row.
            @Override
            public void onOrderClick(final int position) {
                Intent intent = new Intent(getActivity(), OrderStatusActivity.class);
                // Only the order's first item supplies the ids and flags passed to the status
                // screen.
                if(isSearching){
                    intent.putExtra("orderId", searchResults.get(position).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", searchResults.get(position).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", searchResults.get(position).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("trackBool", searchResults.get(position).orderItems.get(0).trackBool);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 110);
                }else {
                    intent.putExtra("orderId", allOrders.get(position).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", allOrders.get(position).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", allOrders.get(position).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("trackBool", allOrders.get(position).orderItems.get(0).trackBool);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 110);
                }
            }

            // Request code 210 pairs with the review branch of onActivityResult, which gets
            // orderPosition and itemPosition back.
            @Override
            public void onReviewClick(int productId, int catelogId, final int orderPosition, final int itemPosition) {
                Intent intent = new Intent(getActivity(), ReviewProductActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("catalogId", catelogId);
                if(isSearching) {
                    intent.putExtra("orderId", searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    intent.putExtra("itemName", searchResults.get(orderPosition).orderItems.get(itemPosition).itemName);
                    intent.putExtra("itemRating", searchResults.get(orderPosition).orderItems.get(itemPosition).userRate);
                    intent.putExtra("itemImage", searchResults.get(orderPosition).orderItems.get(itemPosition).itemImage);
                    intent.putExtra("itemPosition", itemPosition);
                    intent.putExtra("orderPosition", orderPosition);
                    startActivityForResult(intent, 210);
                }else {
                    intent.putExtra("orderId", allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    intent.putExtra("itemName", allOrders.get(orderPosition).orderItems.get(itemPosition).itemName);
                    intent.putExtra("itemRating", allOrders.get(orderPosition).orderItems.get(itemPosition).userRate);
                    intent.putExtra("itemImage", allOrders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                    intent.putExtra("itemPosition", itemPosition);
                    intent.putExtra("orderPosition", orderPosition);
                    startActivityForResult(intent, 210);
                }

            }

            // Submits a rating straight from the list: the rating is sent as a string, and the
            // comment is not put in the request body but is handed to ReviewResponseListener along
            // with both positions and the rating.
            @Override
            public void onRatingChanged(int productId, int catalogId, final int orderPosition, final int itemPosition, final String comment, final float rating) {
                // The order id is taken from the item at itemPosition.
                String orderId;
                if(isSearching){
                    orderId=searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                } else {
                    orderId=allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                }
                // A JSONException from put is only printed, and the request is still sent with
                // whatever fields were added.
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
                FragmentActivity activity = getActivity();
                ApiRequestHelper.sendRequest(activity, "https://orders.example/admin/WebServices_V237.php", jsonObject,
                        new ReviewResponseListener(OrderListFragment2.this, orderPosition, itemPosition, rating, comment));
            }
        });

        // A span count of 1 makes the grid a single-column list.
        gridManager = new GridLayoutManager(getActivity(), 1);
        orderRecycler.setLayoutManager(gridManager);
        orderRecycler.setAdapter(orderAdapter);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast, and the keyboard is hidden in both cases.
                if (searchField.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Field is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    closeIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    filterOrders(OrderListFragment2.this, searchField.getText().toString());
                }
                hideKeyboard(OrderListFragment2.this);
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to the default handling. Unlike the icon, this path filters even
                // when the field is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                    filterOrders(OrderListFragment2.this, searchField.getText().toString());
                    handled = true;
                    hideKeyboard(OrderListFragment2.this);
                }
                return handled;
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the field and filters again with an empty query, so isSearching
                // stays true and positions keep indexing searchResults.
                closeIcon.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                searchField.setText("");
                filterOrders(OrderListFragment2.this, "");
                orderRecycler.setVisibility(View.VISIBLE);
            }
        });

        orderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // With 5 children on screen, the first visible at 15 and 20 items in total, 5 + 15
                // >= 20 holds, so pageNo goes up and the next page is requested.
                visibleChildCount = gridManager.getChildCount();
                totalItemCount = gridManager.getItemCount();
                lastVisiblePosition = gridManager.findFirstVisibleItemPosition();
                // Only downward scrolls can trigger loading, and loadingMore, once set, blocks
                // further page requests until it is cleared.
                if (dy > 0) { //check for scroll down
                    if (!loadingMore && hasMorePages) {
                        if ((visibleChildCount + lastVisiblePosition) >= totalItemCount) {
                            loadingMore = true;
                            pageNo++;
                            loadOrders(getActivity());
                        }
                    }
                }

            }
        });
        return view;
    }

    /**
     * Static helper that takes the fragment explicitly; it turns on search mode, stores the
     * filtered list, and shows either the list or the no-data text depending on the result size.
     */
    public static void  filterOrders(OrderListFragment2 fragment, String query) {

        fragment.isSearching=true;
        fragment.searchResults = NavigationHelper.filterOrders(fragment.allOrders, query);

        int searchSize = fragment.searchResults.size();
        if (searchSize > 0) {
            fragment.noDataText.setVisibility(View.GONE);
            fragment.orderRecycler.setVisibility(View.VISIBLE);
        }else {
            fragment.orderRecycler.setVisibility(View.GONE);
            fragment.noDataText.setVisibility(View.VISIBLE);

        }
        // The adapter is pointed at searchResults, which is the list the click handlers read while
        // isSearching is true.
        fragment.orderAdapter.updateList(fragment.searchResults);

    }

    /**
     * Without a network it shows the empty layout in its no-internet form and sets the button to
     * Retry; otherwise it sends the request for the current pageNo.
     */
    public final void loadOrders(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {//for no network
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            // INVISIBLE rather than GONE keeps the list's space in the layout.
            orderRecycler.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // Fixed request values are sent as they stand, together with userId and the
                // current pageNo.
                jsonObject.put("serviceNo", 14);
                jsonObject.put("userId", userId);
                jsonObject.put("orderStatus", 4);
                jsonObject.put("pageNo", pageNo);
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // loadingMore chooses the indicator: the full-screen progress for a fresh load, the
            // pagination spinner for a next page.
            if (!loadingMore) {
                productProgress.setVisibility(View.VISIBLE);
                productProgress.setBackgroundColor(getResources().getColor(R.color.app_background));
            } else {
                paginationProgress.setVisibility(View.VISIBLE);
            }

            FragmentActivity activity = getActivity();
            ApiRequestHelper.sendRequest(activity, "https://orders.example/admin/WebServices_V237.php", jsonObject,
                    new OrdersResponseListener(this));
            // The views switch to the list state right after the request is sent, without waiting
            // for its response.
            emptyLayout.setVisibility(View.GONE);
            orderRecycler.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideKeyboard(OrderListFragment2 fragment) {
        View view = fragment.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Results apply only with RESULT_OK; a missing position defaults to 0, and isSearching at
     * return time decides which list the position indexes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // The returned status and flags overwrite those of the order's first item, the same
            // item that onOrderClick read its extras from.
            final boolean canReturnOrder = data.getBooleanExtra("orderCanReturned", false);
            final boolean trackBool = data.getBooleanExtra("trackBool", false);
            final int position = data.getIntExtra("position", 0);
            final String orderStatusId = data.getStringExtra("orderStatusId");
            final String orderStatus = data.getStringExtra("orderStatus");

            if (this.isSearching){
                searchResults.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                searchResults.get(position).orderItems.get(0).orderStatus = orderStatus;
                searchResults.get(position).orderItems.get(0).ordercanRaturned = canReturnOrder;
                searchResults.get(position).orderItems.get(0).trackBool = trackBool;
                orderAdapter.notifyItemChanged(position);
            }else {
                allOrders.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                allOrders.get(position).orderItems.get(0).orderStatus = orderStatus;
                allOrders.get(position).orderItems.get(0).ordercanRaturned = canReturnOrder;
                allOrders.get(position).orderItems.get(0).trackBool = trackBool;
                orderAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == 210 && resultCode == Activity.RESULT_OK){
            // Marks the reviewed item as no longer editable and redraws its order row.
            final int position = data.getIntExtra("orderPosition", 0);
            final int itemPosition = data.getIntExtra("itemPosition", 0);
            if(isSearching){
                searchResults.get(position).orderItems.get(itemPosition).isEditReviewEnable = false;
                orderAdapter.notifyItemChanged(position);
            }else {
                allOrders.get(position).orderItems.get(itemPosition).isEditReviewEnable = false;
                orderAdapter.notifyItemChanged(position);
            }

        }
    }

    /**
     * Returns a fixed label whatever the fragment's state.
     */
    @Override
    public String toString() {
        return "Returned";
    }
}
