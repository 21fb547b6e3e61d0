/*
 * Shows the user's orders in a paged list with a search filter, and updates rows when the
 * order-status and review screens return. onCreateView resets paging, requests page 1 through
 * loadOrders, and wires the adapter, search controls and scroll listener; each reply goes to
 * OrderListCallback2. The isSearching flag decides whether positions index filteredOrders or
 * allOrders, and every click and result handler here chooses the list the same way. Reaching the
 * end while scrolling raises pageNo and sets isLoading, which makes loadOrders show the small
 * pagination spinner instead of the full progress cover.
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

public class OrderListFragment extends Fragment {

    public RecyclerView recyclerView;
    public OrderListAdapter orderAdapter;
    /**
     * Every order loaded so far; the adapter starts with this list, and a new empty one is made on
     * each onCreateView.
     */
    public ArrayList<OrderListDetail> allOrders;
    /**
     * Result of the last filterOrders call; positions index it while isSearching is true.
     */
    public ArrayList<OrderListDetail> filteredOrders = new ArrayList<>();
    /**
     * Set by each search and cleared only when the view is rebuilt. Closing the search filters
     * with an empty query rather than switching back to allOrders.
     */
    public boolean isSearching = false;

    /**
     * userId comes from the "Userid" preference and goes into each request sent here.
     */
    public int userId, cartItemCount;
    /**
     * progressLayout covers the screen for first-page loads, and paginationProgress shows for
     * scroll-triggered loads.
     */
    public RelativeLayout progressLayout, paginationProgress;
    public LinearLayout emptyLayout;

    public Button retryButton;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public ImageView searchIcon, closeIcon;
    public TextView noDataText;
    /**
     * Scroll metrics, refreshed on each onScrolled call.
     */
    public int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * True while a scroll-triggered page is being fetched; it blocks further page requests and
     * selects the pagination spinner in loadOrders.
     */
    public boolean isLoading = false;
    /**
     * While false, scrolling requests no more pages; this class only reads it.
     */
    public boolean hasMore = true;
    /**
     * Page number sent as "pageNo", counted from 1 and raised by one for each scroll-triggered
     * load.
     */
    public int pageNo = 1;
    public GridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_allorder, container, false);
        // Reset so a rebuilt view starts again from the first page and the full list.
        pageNo =1;
        isSearching = false;

        userId = Utils.getIntPreference(getActivity(), "Userid");

        cartItemCount = Utils.getIntPreference(getActivity(), "cartItem");

        emptyImage = v.findViewById(R.id.img_empty);

        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = v.findViewById(R.id.empty_layout);
        retryButton = v.findViewById(R.id.btn_refresh);
        emptyText = v.findViewById(R.id.tv_empty);
        searchLayout = v.findViewById(R.id.ll_search_product);
        searchEdit = v.findViewById(R.id.ed_search);
        searchIcon = v.findViewById(R.id.img_searchs);
        closeIcon = v.findViewById(R.id.img_close);
        noDataText = v.findViewById(R.id.tv_noDataFound);
        // A fresh list each time the view is built; the adapter created below gets this same list.
        allOrders = new ArrayList<>();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the button's role: loadOrders sets it to "Retry" when offline,
                // so a tap reloads, while any other label opens MainActivity.
                if (!"Retry".equals(retryButton.getText().toString())) {
                    Intent tn = new Intent(getActivity(), MainActivity.class);
                    startActivity(tn);
                } else {
                    loadOrders(getActivity());
                }
            }
        });
        recyclerView = v.findViewById(R.id.rv_AllOrder);
        progressLayout = v.findViewById(R.id.progress_LoadProduct);
        paginationProgress = v.findViewById(R.id.progress_Pagination);
        // Loads page 1 before the adapter exists; loadOrders only touches views already looked up
        // above.
        loadOrders(getActivity());

        orderAdapter = new OrderListAdapter(getActivity(), allOrders, new OrderListAdapter.OrderActionListener() {
            @Override
            public void onOrderClick(int position) {
                Intent intent = new Intent(getActivity(), OrderStatusActivity.class);

                // Positions come from the list the adapter shows, so they index filteredOrders
                // during a search. Only the first item of the order is sent, so an order with no
                // items would throw.
                if (isSearching) {
                    intent.putExtra("orderId", filteredOrders.get(position).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", filteredOrders.get(position).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", filteredOrders.get(position).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("isReturnable", filteredOrders.get(position).orderItems.get(0).isReturnable);
                    intent.putExtra("trackBool", filteredOrders.get(position).orderItems.get(0).trackBool);

                } else {
                    intent.putExtra("orderId", allOrders.get(position).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", allOrders.get(position).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", allOrders.get(position).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("isReturnable", allOrders.get(position).orderItems.get(0).isReturnable);
                    intent.putExtra("trackBool", allOrders.get(position).orderItems.get(0).trackBool);
                }

                // The position goes out with the request and comes back in the result, so the same
                // row can be updated. Request code 110 must match the check in onActivityResult.
                intent.putExtra("position", position);
                // An order with no items would throw.
                startActivityForResult(intent, 110);
            }

            @Override
            public void onRatingChanged(int productid, int catalogueId, int orderPosition, int itemPosition, String ratingText, float ratings) {

                // The list is chosen the same way as in onOrderClick, so both positions point at
                // the rated item.
                ArrayList<OrderListDetail> list = isSearching ? filteredOrders : allOrders;
                String orderId = list.get(orderPosition).orderItems.get(itemPosition).subOrderId;

                JSONObject j = new JSONObject();
                try {
                    // Goes to the same endpoint as the order list and is told apart by serviceNo,
                    // which is 54 here and 14 in loadOrders.
                    j.put("serviceNo", 54);
                    j.put("userId", userId);
                    j.put("catalogeId", catalogueId);
                    j.put("orderId", orderId);
                    j.put("productId", productid);
                    // The rating is sent as text, so 4.5f becomes "4.5".
                    j.put("rating", String.valueOf(ratings));
                } catch (JSONException e) {
                    // A JSONException is only logged, and the request still goes out with the
                    // fields already put.
                    e.printStackTrace();
                }

                // ReviewRateCallback receives this fragment, both positions, the rating and its
                // text.
                ApiRequestHelper.sendRequest(
                        getActivity(),
                        "https://resell.example/Admin/WebServices_V237.php",
                        j,
                        new ReviewRateCallback(OrderListFragment.this, orderPosition, itemPosition, ratings, ratingText)
                );

            }


            @Override
            public void onReviewClick(int productId, int catalogueId, int orderPosition, int itemPosition) {
                String orderId = isSearching
                        ? filteredOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId
                        : allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId;

                // orderPosition and itemPosition travel with the intent and come back in the
                // result, so the same item can be updated.
                Intent intent = new Intent(getActivity(), ReviewProductActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("catalogId", catalogueId);
                intent.putExtra("orderId", orderId);
                ArrayList<OrderListDetail> list = isSearching ? filteredOrders : allOrders;
                intent.putExtra("itemName", list.get(orderPosition).orderItems.get(itemPosition).itemName);
                intent.putExtra("itemRating", list.get(orderPosition).orderItems.get(itemPosition).userRate);
                intent.putExtra("itemImage", list.get(orderPosition).orderItems.get(itemPosition).itemImage);
                intent.putExtra("itemPosition", itemPosition);
                intent.putExtra("orderPosition", orderPosition);

                // Request code 210 must match onActivityResult. orderPosition and itemPosition make
                // a round trip through the activity.
                startActivityForResult(intent, 210);

            }
        });

        // A grid with one column lays items out as a single vertical list; the scroll listener
        // reads its child count and first visible position.
        layoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);

        searchIcon.setOnClickListener(vd -> {
            // An empty field only shows a toast and does not filter, and the keyboard is hidden
            // either way.
            if(!searchEdit.getText().toString().equals("")) {
                closeIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                filterOrders(searchEdit.getText().toString());
            }
            else Toast.makeText(getContext(),"Field is Empty",Toast.LENGTH_SHORT).show();
            hideKeyboard();
        });

        searchEdit.setOnEditorActionListener((v1, actionId, event) -> {
            boolean handled = false;
            // Only the keyboard's search action filters, and unlike the icon it filters even an
            // empty query. Returning false for other actions leaves them to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeIcon.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
                filterOrders(searchEdit.getText().toString());
                handled = true;
                hideKeyboard();
            }
            return handled;
        });

        closeIcon.setOnClickListener(vdl -> {
            closeIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            searchEdit.setText("");
            filterOrders("");
            // Shown in every case, even after filterOrders hid it for an empty result.
            recyclerView.setVisibility(View.VISIBLE);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // dy > 0 limits this to downward scrolls, and isLoading and hasMore keep requests
                // from doubling up or going past the last page.
                if (dy > 0 && !isLoading && hasMore) {
                    // Fires once the last item is on screen. For example, 5 visible children from
                    // first position 15 give 20, which reaches a total of 20.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        isLoading = true;
                        // Raised before the call so loadOrders asks for the next page.
                        pageNo++;
                        loadOrders(getActivity());
                    }
                }
            }
        });


        return v;
    }

    /**
     * Sets isSearching to true, replaces filteredOrders with NavigationHelper's result, switches
     * between the list and the no-data text by its size, and hands the result to the adapter.
     */
    public void filterOrders(String query) {
        isSearching = true;

        filteredOrders = NavigationHelper.filterOrders(allOrders, query);

        int size = filteredOrders.size();
        if(size > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        // From here the adapter shows filteredOrders, which is why the handlers index it while
        // isSearching is true.
        orderAdapter.updateList(filteredOrders);
    }

    /**
     * Either shows the offline state or requests page pageNo of the user's orders, and shows the
     * search bar only in the second case.
     */
    public final void loadOrders(Context applicationContext) {
        // The search bar is hidden while there is no connection
        int searchVisibility = View.VISIBLE;
        // Offline branch: the "Retry" label set here is what makes the retry button call
        // loadOrders again instead of opening MainActivity.
        if (!Utils.isNetworkAvailable(applicationContext, false)) {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            searchVisibility = View.INVISIBLE;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serviceNo", 14);
                jsonObject.put("userId", userId);
                // orderStatus is fixed at 1 for this list.
                jsonObject.put("orderStatus", 1);
                jsonObject.put("pageNo", pageNo);

                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Without isLoading this is a first-page or retry load and gets the full progress
            // cover; a scroll load shows only the pagination spinner.
            if(!isLoading) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
            else
            {
                paginationProgress.setVisibility(View.VISIBLE);
            }
            ApiRequestHelper.sendRequest(
                    getActivity(),
                    "https://resell.example/Admin/WebServices_V237.php",
                    jsonObject,
                    new OrderListCallback2(this));

            // The list is shown and the empty state hidden as soon as sendRequest returns.
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        searchLayout.setVisibility(searchVisibility);
    }

    @Override
    public String toString() {
        // A fixed label, "Order", for this fragment.
        return "Order";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from OrderStatusActivity: the new status, status id, return flag and tracking
        // flag are copied into the first item of the order at the returned position.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            boolean isOrderCanReturn = data.getBooleanExtra("orderCanReturned", false);
            boolean trackBool = data.getBooleanExtra("trackBool", false);
            // Falls back to position 0 if the extra is missing.
            int orderPosition = data.getIntExtra("position", 0);
            String orderStatusId = data.getStringExtra("orderStatusId");
            String orderStatus = data.getStringExtra("orderStatus");

            // The position is only meaningful in the list that was shown when the activity
            // started, so this relies on isSearching not having changed since.
            ArrayList<OrderListDetail> list = isSearching ? filteredOrders : allOrders;

            list.get(orderPosition).orderItems.get(0).orderStatusId = orderStatusId;
            list.get(orderPosition).orderItems.get(0).orderStatus = orderStatus;
            list.get(orderPosition).orderItems.get(0).ordercanRaturned = isOrderCanReturn;
            list.get(orderPosition).orderItems.get(0).trackBool = trackBool;

            // Notify adapter that data has changed
            orderAdapter.notifyItemChanged(orderPosition);

        } else if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            // Return from ReviewProductActivity: the item's review editing is turned off and its
            // row is redrawn.
            int orderPosition = data.getIntExtra("orderPosition", 0);
            int itemPosition = data.getIntExtra("itemPosition", 0);

            ArrayList<OrderListDetail> list = isSearching ? filteredOrders : allOrders;

            list.get(orderPosition)
                    .orderItems.get(itemPosition).isEditReviewEnable = false;

            orderAdapter.notifyItemChanged(orderPosition);
        }
    }

    /**
     * Uses getActivity(), so it must run only while the fragment is attached.
     */
    public void hideKeyboard() {
        // Hide the keyboard only when a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard however it was shown.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
