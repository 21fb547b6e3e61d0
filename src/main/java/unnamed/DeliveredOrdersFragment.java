/*
 * Shows the user's orders with order status 3 as a single-column list, loaded page by page from
 * the server. The list also offers a local text search over the orders already loaded. Adapter
 * callbacks report positions, and isSearching decides whether those positions index searchResults
 * or orders. Tapping an order or a review opens another screen with a request code.
 * onActivityResult then writes the returned values into the matching item and refreshes that row.
 * Scrolling to the end raises pageNo and calls loadOrders again, and OrderResponseCallback
 * receives each response. Rating changes are posted at once through RatingSubmitCallback.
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

public class DeliveredOrdersFragment extends Fragment {

    /**
     * Only searchResults is initialized here. orders is created in onCreateView, before loadOrders
     * and the adapter use it. searchResults is replaced, not mutated, by each applySearch call.
     */
    public ArrayList<OrderListDetail> orders,searchResults = new ArrayList<>();
    public OrderListAdapter orderAdapter;
    /**
     * Both are read from stored preferences each time the view is created. userId is sent with
     * every request.
     */
    public int userId, cartItemCount;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public RelativeLayout progressLoadLayout, progressPaginationLayout;
    public LinearLayout emptyLayout, ll_SearchProducts;
    public ImageView emptyImage,img_search,img_close;
    public TextView emptyText;
    public Button btn_refresh;
    public EditText ed_search;
    public TextView tv_NoDataFound ;


    /**
     * A snapshot of the layout manager, refreshed on each scroll and used only by the end-of-list
     * check.
     */
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * When true, another page request is blocked and loadOrders shows the small pagination spinner
     * instead of the full-screen loader. Nothing in this class sets it back to false.
     */
    public boolean isLoadingMore = false;
    /**
     * Scrolling asks for another page only while this is true. It starts true and this class never
     * changes it.
     */
    public boolean semptyOrder = true;
    /**
     * The page sent with the next request. It starts at 1 and is raised by one just before each
     * scroll-triggered request.
     */
    public int pageNo = 1;
    /**
     * Selects the list that adapter positions refer to. applySearch sets it true on every call,
     * including the clear path, so after the first search positions always resolve against
     * searchResults.
     */
    public boolean isSearching = false;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DeliveredOrdersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_allorder, container, false);
        // A recreated view starts again from the first page with no filter.
        pageNo = 1;
        isSearching = false;
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartItemCount = Utils.getIntPreference(getActivity(), "cartItem");

        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        btn_refresh = (Button) rootView.findViewById(R.id.btn_refresh);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        orders = new ArrayList<>();



        ed_search = rootView.findViewById(R.id.ed_search);
        img_search = rootView.findViewById(R.id.img_searchs);
        img_close = rootView.findViewById(R.id.img_close);
        tv_NoDataFound = rootView.findViewById(R.id.tv_noDataFound);

        ll_SearchProducts = rootView.findViewById(R.id.ll_search_product);

        // The button does two jobs. After loadOrders has set its text to "Retry" for the offline
        // case it reloads. With any other text it goes to MainActivity instead.
        btn_refresh.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!"Retry".equals(btn_refresh.getText().toString())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                else {
                    loadOrders(getActivity());
                }
            }

        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_AllOrder);
        progressLoadLayout = (RelativeLayout) rootView.findViewById(R.id.progress_LoadProduct);
        progressPaginationLayout = (RelativeLayout) rootView.findViewById(R.id.progress_Pagination);

        // Requests the first page before the adapter and layout manager below are set up.
        loadOrders(getActivity());


        // The adapter starts out backed by the full orders list. applySearch later swaps in the
        // filtered list through updateList.
        orderAdapter = new OrderListAdapter(getActivity(), orders, new OrderListAdapter.OrderActionListener() {
            @Override
            public void onReviewClick(int productId, int catalogId, int orderPosition, int itemPosition) {
                Intent intent = new Intent(getActivity(), ReviewProductActivity.class);
                intent.putExtra("catalogId",catalogId);
                intent.putExtra("productId",productId);
                if (isSearching){
                    intent.putExtra("orderId", searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    intent.putExtra("itemName", searchResults.get(orderPosition).orderItems.get(itemPosition).itemName);
                    intent.putExtra("itemRating", searchResults.get(orderPosition).orderItems.get(itemPosition).userRate);
                    intent.putExtra("itemImage", searchResults.get(orderPosition).orderItems.get(itemPosition).itemImage);

                }else {
                    intent.putExtra("orderId", orders.get(orderPosition).orderItems.get(itemPosition).subOrderId);
                    intent.putExtra("itemName", orders.get(orderPosition).orderItems.get(itemPosition).itemName);
                    intent.putExtra("itemRating", orders.get(orderPosition).orderItems.get(itemPosition).userRate);
                    intent.putExtra("itemImage", orders.get(orderPosition).orderItems.get(itemPosition).itemImage);
                }
                intent.putExtra("itemPosition", itemPosition);
                intent.putExtra("orderPosition", orderPosition);

                // Request code 210 is matched in onActivityResult, which then turns off
                // isEditReviewEnable for the returned item.
                startActivityForResult(intent, 210);
            }

            @Override
            public void onOrderClick(int position) {

                Intent intent = new Intent(getActivity(), OrderStatusActivity.class);
                if(isSearching==true) {
                    intent.putExtra("orderId", searchResults.get(position).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", searchResults.get(position).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", searchResults.get(position).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("isReturnable", searchResults.get(position).orderItems.get(0).isReturnable);
                }
                else {
                    intent.putExtra("orderId", orders.get(position).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", orders.get(position).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", orders.get(position).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("isReturnable", orders.get(position).orderItems.get(0).isReturnable);
                }
                intent.putExtra("trackBool", (isSearching ? searchResults : orders).get(position).orderItems.get(0).trackBool);
                intent.putExtra("position", position);
                    // Request code 110 is matched in onActivityResult, which copies the updated
                    // status fields back into item 0 at this position.
                    startActivityForResult(intent, 110);
            }

            @Override
            public void onRatingChanged(int productId, int catalogId, int orderPosition, int itemPosition, String ratingText, float rating) {
                // orderId comes from the rated item, while the previous rating text goes
                // only to the callback.
                String orderId = "";
                // orderPosition and itemPosition must be valid for the list that is currently
                // shown, or get will throw.
                if (isSearching) {
                    orderId = searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                } else {
                    orderId = orders.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                }
                JSONObject requestObject = new JSONObject();
                try {
                    //input your API parameters
                    requestObject.put("serviceNo", 54);
                    requestObject.put("userId", userId);
                    requestObject.put("catalogeId", catalogId);
                    requestObject.put("orderId", orderId);
                    requestObject.put("productId", productId);
                    requestObject.put("rating", String.valueOf(rating));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback gets the positions, the new rating and the earlier rating text, so
                // it can update the matching item once the server replies.
                ApiRequestHelper.sendRequest(getActivity(), "https://shop-api.example/admin/WebServices_V237.php", requestObject, new RatingSubmitCallback(DeliveredOrdersFragment.this, orderPosition, itemPosition, rating, ratingText, productId, catalogId));
            }
        });

        // A grid with a span count of 1, so the orders show as a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);




        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast and leaves the filter as it was. The keyboard
                // is hidden in both cases.
                if (ed_search.getText().toString().equals("")){
                    Toast.makeText(getContext(), "Field is Empty", Toast.LENGTH_SHORT).show();
                }else {
                    img_close.setVisibility(View.VISIBLE);
                    img_search.setVisibility(View.GONE);
                    applySearch(DeliveredOrdersFragment.this, ed_search.getText().toString());
                }
                hideKeyboard(DeliveredOrdersFragment.this);
            }
        });


        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Unlike the search icon, the keyboard's search action does not check for empty
                // text, so an empty query is passed to applySearch as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    img_close.setVisibility(View.VISIBLE);
                    img_search.setVisibility(View.GONE);

                    applySearch(DeliveredOrdersFragment.this, ed_search.getText().toString());
                    handled = true;
                    hideKeyboard(DeliveredOrdersFragment.this);
                }
                return handled;
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_close.setVisibility(View.GONE);
                img_search.setVisibility(View.VISIBLE);
                ed_search.setText("");
                // Clearing runs the filter again with an empty query instead of turning
                // isSearching off.
                applySearch(DeliveredOrdersFragment.this, "");
                recyclerView.setVisibility(View.VISIBLE);

            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // A page is requested only when scrolling down, no request is pending and the last
                // visible row has reached the end. For example, 10 rows loaded, first visible 6
                // and 4 visible gives 6 + 4 = 10, which is at least 10, so pageNo goes from 1 to
                // 2.
                if (dy > 0) {
                    if (!isLoadingMore) {
                        if (semptyOrder && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            isLoadingMore = true;
                            pageNo++;
                            loadOrders(getActivity());

                        }
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * A fixed label, used in place of the default object text.
     */
    public String toString() {
        return "Delivered";
    }



    /**
     * Offline, it shows the empty state with a "Retry" button and hides the list and the search
     * bar. Online, it sends service 14 for order status 3 at the current pageNo.
     */
    public final void loadOrders(Context context) {
        if (!Utils.isNetworkAvailable(context,false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            btn_refresh.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            recyclerView.setVisibility(View.INVISIBLE);
            ll_SearchProducts.setVisibility(View.INVISIBLE);
        }else {
            JSONObject requestObject = new JSONObject();
            try {
                //input your API parameters

                requestObject.put("serviceNo", 14);
                requestObject.put("userId", userId);
                requestObject.put("orderStatus", 3);
                requestObject.put("pageNo", pageNo);
                requestObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The full-screen loader is for the first load. The pagination spinner is for
            // follow-up pages while isLoadingMore is true.
            if (!isLoadingMore) {
                progressLoadLayout.setVisibility(View.VISIBLE);
                progressLoadLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            } else {
                progressPaginationLayout.setVisibility(View.VISIBLE);

            }

            ApiRequestHelper.sendRequest(getActivity(), "https://shop-api.example/admin/WebServices_V237.php", requestObject, new OrderResponseCallback(DeliveredOrdersFragment.this));

            // The list and the search bar are shown and the empty state hidden as soon as the
            // request is sent, before any response comes back.
            recyclerView.setVisibility(View.VISIBLE);
            ll_SearchProducts.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The result must carry RESULT_OK. Missing extras fall back to defaults, so a missing
        // position updates order 0.
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {


                boolean orderCanReturned = intent.getBooleanExtra("orderCanReturned", false);
                boolean trackBool= intent.getBooleanExtra("trackBool", false);
                int position = intent.getIntExtra("position", 0);
                String orderStatusId = intent.getStringExtra("orderStatusId");
                String orderStatus = intent.getStringExtra("orderStatus");
                String earnStr = intent.getStringExtra("earnStr");
                if (isSearching) {
                    searchResults.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                    searchResults.get(position).orderItems.get(0).orderStatus = orderStatus;
                    searchResults.get(position).orderItems.get(0).ordercanRaturned = orderCanReturned;
                    searchResults.get(position).orderItems.get(0).earnStr=earnStr;
                }
                else {
                    orders.get(position).orderItems.get(0).orderStatusId = orderStatusId;
                    orders.get(position).orderItems.get(0).orderStatus = orderStatus;
                    orders.get(position).orderItems.get(0).ordercanRaturned = orderCanReturned;
                    orders.get(position).orderItems.get(0).earnStr=earnStr;
                }
                (isSearching ? searchResults : orders).get(position).orderItems.get(0).trackBool=trackBool;

                // position refers to the list that is currently shown, which matches the list that
                // was just updated.
                orderAdapter.notifyItemChanged(position);
            }
        }
        else if (requestCode == 210){
            if (resultCode == Activity.RESULT_OK) {
                int orderPosition = intent.getIntExtra("orderPosition", 0);
                int itemPosition = intent.getIntExtra("itemPosition", 0);
                // Turns off further review editing for the reviewed item, then refreshes its
                // order's row.
                if (isSearching)
                    searchResults.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = false;
                else
                    orders.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = false;
                orderAdapter.notifyItemChanged(orderPosition);

            }
        }
    }



    /**
     * Always filters the full orders list, so each new query starts from everything loaded rather
     * than narrowing the previous result. An empty result hides the list and shows the no-data
     * label.
     */
    public static void applySearch(DeliveredOrdersFragment fragment, String query) {
        fragment.isSearching = true;
        fragment.searchResults = NavigationHelper.filterOrders(fragment.orders, query);
        if (fragment.searchResults.size() > 0) {
            fragment.tv_NoDataFound.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.tv_NoDataFound.setVisibility(View.VISIBLE);
        }
        fragment.orderAdapter.updateList(fragment.searchResults);
    }

    public static void hideKeyboard(DeliveredOrdersFragment fragment) {
        // Does nothing when no view has focus. It needs the fragment to be attached, because it
        // calls getActivity.
        View view = fragment.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
