/*
 * Lists the user's orders fetched with orderStatus 2, one page at a time, and lets the user filter
 * them, rate items, open an order's status and write reviews. onCreateView resets paging and
 * search, requests page 1 through loadOrders and then builds OrderListAdapter over allOrders. A
 * scroll listener requests further pages, and OrderListResponseHandler receives each reply. While
 * isSearching is true the adapter shows searchResults, so positions from the adapter or from a
 * child activity are looked up there; otherwise they are looked up in allOrders. Request codes 110
 * and 210 link the status and review activities to onActivityResult.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ShippedOrderFragment extends Fragment {

    /**
     * updateList swaps its list when a search runs, and the positions it reports refer to that
     * current list.
     */
    public OrderListAdapter orderAdapter;

    public RecyclerView recyclerView;
    public RelativeLayout progressLayout;
    public int cartCount;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public LinearLayout searchLayout;
    public Button retryButton;
    public EditText searchInput;
    public RelativeLayout paginationProgress;

    public TextView emptyText;
    public TextView noDataText;
    public ImageView searchButton;
    public ImageView clearSearchButton;
    public GridLayoutManager layoutManager;

    /**
     * Recreated in every onCreateView and handed to the adapter, so the adapter starts on this
     * exact list object.
     */
    public ArrayList<OrderListDetail> allOrders;
    /**
     * Replaced, not edited, by applySearchQuery; it holds the filtered orders that are shown while
     * isSearching is true.
     */
    public ArrayList<OrderListDetail> searchResults = new ArrayList<>();


    /**
     * The scroll listener sets this before a page request. While it is true, loadOrders shows the
     * small pagination bar instead of the full-screen progress, and no further page is requested.
     */
    public boolean isLoading = false;
    /**
     * Starts true; the scroll listener asks for another page only while it stays true.
     */
    public boolean hasMoreData = true;
    /**
     * Refreshed from layoutManager on each scroll event to decide whether the end of the list has
     * been reached.
     */
    public int visibleCount, pastVisibleCount, totalCount;
    public boolean isSearching = false;

    /**
     * One-based page number sent as pageNo. It is reset to 1 when the view is created and raised
     * by one for each load triggered by scrolling.
     */
    public int pageNumber = 1;
    public int userId;

    public ShippedOrderFragment() {
    }

    /**
     * Updates the row a child activity edited: code 110 comes from onOrderClick and code 210 from
     * onReviewClick. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            // Data is read only for RESULT_OK, so a cancelled activity leaves the row unchanged.
            if (resultCode == Activity.RESULT_OK) {
                boolean canReturn = data.getBooleanExtra("orderCanReturned", false);
                boolean trackRefresh = data.getBooleanExtra("trackBool", false);

                // This is the position that onOrderClick put in the intent; if the extra is
                // missing it falls back to 0 and updates the first row.
                int position = data.getIntExtra("position", 0);
                String orderId = data.getStringExtra("orderStatusId");
                String orderStatus = data.getStringExtra("orderStatus");

                // The list must be the one the adapter showed at click time, or the position would
                // point at a different order.
                if (isSearching) {
                    searchResults.get(position).orderItems.get(0).orderStatusId = orderId;
                    searchResults.get(position).orderItems.get(0).orderStatus = orderStatus;
                    searchResults.get(position).orderItems.get(0).ordercanRaturned = canReturn;
                    searchResults.get(position).orderItems.get(0).trackBool = trackRefresh;

                } else {
                    allOrders.get(position).orderItems.get(0).orderStatusId = orderId;
                    allOrders.get(position).orderItems.get(0).orderStatus = orderStatus;
                    allOrders.get(position).orderItems.get(0).ordercanRaturned = canReturn;
                    allOrders.get(position).orderItems.get(0).trackBool = trackRefresh;
                }

                // The fields were changed in place, so redrawing only this row is enough.
                orderAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == 210) {
            if (resultCode == Activity.RESULT_OK) {
                // Both positions come back from the extras set in onReviewClick.
                int orderPosition = data.getIntExtra("orderPosition", 0);
                int itemPosition = data.getIntExtra("itemPosition", 0);

                if (isSearching) {
                    // Once the review is saved, review editing is switched off for that item.
                    searchResults.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = false;
                } else {
                    allOrders.get(orderPosition).orderItems.get(itemPosition).isEditReviewEnable = false;
                }

                orderAdapter.notifyItemChanged(orderPosition);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflatedLayout = inflater.inflate(R.layout.fragment_allorder, container, false);

        // Each new view starts again from page 1 on the full list, even if this fragment instance
        // held older state.
        pageNumber = 1;
        isSearching = false;

        // The user id is read once here and sent with every request this fragment makes.
        userId = Utils.getIntPreference(getActivity(), "Userid");
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");

        emptyImage = inflatedLayout.findViewById(R.id.img_empty);
        // Shows the empty-orders picture by default; loadOrders swaps in the no-internet picture
        // when offline.
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyLayout = inflatedLayout.findViewById(R.id.empty_layout);
        retryButton = inflatedLayout.findViewById(R.id.btn_refresh);
        emptyText = inflatedLayout.findViewById(R.id.tv_empty);
        searchLayout = inflatedLayout.findViewById(R.id.ll_search_product);
        searchInput = inflatedLayout.findViewById(R.id.ed_search);
        searchButton = inflatedLayout.findViewById(R.id.img_searchs);
        clearSearchButton = inflatedLayout.findViewById(R.id.img_close);
        noDataText = inflatedLayout.findViewById(R.id.tv_noDataFound);

        allOrders = new ArrayList<>();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the offline panel is showing, retry calls loadOrders; otherwise the
                // button opens MainActivity.
                if (!"No Internet".equals(emptyText.getText().toString())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                } else {
                    loadOrders(getActivity());
                }
            }
        });

        recyclerView = inflatedLayout.findViewById(R.id.rv_AllOrder);
        progressLayout = inflatedLayout.findViewById(R.id.progress_LoadProduct);
        paginationProgress = inflatedLayout.findViewById(R.id.progress_Pagination);

       // Page 1 is requested before orderAdapter is assigned. isLoading is false here, so
       // loadOrders shows the full-screen progress layout.
       loadOrders(getActivity());

        // Positions passed to these callbacks index whichever list the adapter currently shows.
        orderAdapter = new OrderListAdapter(getActivity(), allOrders, new OrderListAdapter.OrderActionListener() {
            @Override
            public void onRatingChanged(int productId, int catalogId, int orderPosition, int itemPosition, String productTitle, float currentRating) {
                // The rating request uses the subOrderId of the item that was rated.
                String orderId = isSearching ? searchResults.get(orderPosition).orderItems.get(itemPosition).subOrderId : allOrders.get(orderPosition).orderItems.get(itemPosition).subOrderId;
                // Request body for a rating, with serviceNo 54. The rating is sent as a string:
                // for example, 4.5f becomes "4.5".
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("serviceNo", 54);
                    jsonObject.put("userId", userId);
                    jsonObject.put("catalogeId", catalogId);
                    jsonObject.put("orderId", orderId);
                    jsonObject.put("productId", productId);
                    jsonObject.put("rating", String.valueOf(currentRating));

                    jsonObject.toString();
                } catch (JSONException e) {
                    // On a JSONException the stack trace is printed, and the partly filled object
                    // is still sent.
                    e.printStackTrace();
                }

                // The fragment, both positions, the rating and the title are passed to
                // RateOrderCallback, which handles the reply.
                ApiRequestHelper.sendRequest(getActivity(), "https://shop-api.example/Admin/WebServices_V237.php", jsonObject, new RateOrderCallback(ShippedOrderFragment.this,orderPosition, itemPosition, currentRating,productTitle));
            }

            @Override
            public void onOrderClick(int orderPosition) {
                // All order-level extras are taken from the order's first item, at index 0.
                Intent intent = new Intent(getActivity(), OrderStatusActivity.class);

                if (isSearching) {
                    intent.putExtra("orderId", searchResults.get(orderPosition).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", searchResults.get(orderPosition).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", searchResults.get(orderPosition).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("isReturnable", searchResults.get(orderPosition).orderItems.get(0).isReturnable);
                } else {
                    intent.putExtra("orderId", allOrders.get(orderPosition).orderItems.get(0).subOrderId);
                    intent.putExtra("orderCanReturned", allOrders.get(orderPosition).orderItems.get(0).ordercanRaturned);
                    intent.putExtra("shiprocketOrderId", allOrders.get(orderPosition).orderItems.get(0).shiprocketOrderId);
                    intent.putExtra("isReturnable", allOrders.get(orderPosition).orderItems.get(0).isReturnable);
                }

                intent.putExtra("trackBool", isSearching ? searchResults.get(orderPosition).orderItems.get(0).trackBool : allOrders.get(orderPosition).orderItems.get(0).trackBool);
                // Sent so that the result for code 110 can find this row again.
                intent.putExtra("position", orderPosition);

                startActivityForResult(intent, 110);
            }

            @Override
            public void onReviewClick(int productId, int catalogId, int orderPosition, int itemPosition) {
                // The review extras describe the one item that was tapped. Both positions are sent
                // along and come back with the 210 result.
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

        // A one-column grid lays the orders out as a plain list, and its
        // findFirstVisibleItemPosition drives the paging check below.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(orderAdapter);


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast and keeps the current list; the keyboard is hidden
                // in both cases.
                if (searchInput.getText().toString().equals("")) {
                    Toast.makeText(requireContext(), "Field is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    applySearchQuery(ShippedOrderFragment.this, searchInput.getText().toString());
                }
                hideKeyboard(ShippedOrderFragment.this);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the button, the keyboard's search action filters even when the text is
                // empty. Returning true marks the action as handled; other actions are left to the
                // system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    applySearchQuery(ShippedOrderFragment.this, searchInput.getText().toString());
                    hideKeyboard(ShippedOrderFragment.this);
                    return true;
                }
                return false;
            }
        });


        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                searchInput.setText("");
                // Clearing runs the filter with an empty query instead of restoring allOrders, so
                // isSearching stays true and positions still resolve against searchResults.
                applySearchQuery(ShippedOrderFragment.this, "");
                // Shows the list again, since applySearchQuery hides it when the filter returns
                // nothing.
                recyclerView.setVisibility(View.VISIBLE);
            }
        });



        // Loads the next page when scrolled to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                // For example, with 5 rows on screen, first visible index 15 and 20 items in
                // total, 15 + 5 >= 20, so the next page loads. The dy > 0 check limits this to
                // downward scrolling.
                if (dy > 0 && !isLoading && hasMoreData && (visibleCount + pastVisibleCount >= totalCount)) {
                    // Set before loadOrders runs so that it shows the pagination bar, and so later
                    // scroll events don't send a second request.
                    isLoading = true;
                    pageNumber++;
                    loadOrders(getActivity());
                }
            }
        });
        return inflatedLayout;
    }

    /**
     * A static helper that takes the fragment explicitly. It sets isSearching before swapping
     * lists, so from then on callbacks and results index searchResults.
     */
    public static void applySearchQuery(ShippedOrderFragment frag, String query) {
        frag.isSearching = true;
        frag.searchResults = NavigationHelper.filterOrders(frag.allOrders, query);

        // An empty result hides the list and shows noDataText, but the adapter still receives the
        // empty list.
        if (frag.searchResults.size() > 0) {
            frag.noDataText.setVisibility(View.GONE);
            frag.recyclerView.setVisibility(View.VISIBLE);
        } else {
            frag.recyclerView.setVisibility(View.GONE);
            frag.noDataText.setVisibility(View.VISIBLE);
        }

        frag.orderAdapter.updateList(frag.searchResults);
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus; otherwise it does
     * nothing.
     */
    public static void hideKeyboard(ShippedOrderFragment frag) {
        View view = frag.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) frag.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Returns the fixed label "Shipped" in place of the default object description.
     */
    @Override
    public String toString() {
        return "Shipped";
    }

    /**
     * frag is a Context and is used only for the network check. When offline, the list and search
     * bar are hidden, and the empty panel shows "No Internet", the exact text the retry button
     * checks before calling this method again.
     */
    public final void loadOrders(Context frag) {
        if (!Utils.isNetworkAvailable(frag, false)) {
            recyclerView.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);

            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
        } else {
            JSONObject mainJson = new JSONObject();

            try {
                // Order list request with serviceNo 14, asking for orderStatus 2 and the current
                // pageNumber.
                mainJson.put("serviceNo", 14);
                mainJson.put("userId", userId);
                mainJson.put("orderStatus", 2);
                mainJson.put("pageNo", pageNumber);
                mainJson.toString();

            } catch (JSONException e) {
                e.printStackTrace();

            }

            // The first load covers the screen with progressLayout; a page load triggered by
            // scrolling, with isLoading true, shows only paginationProgress.
            if (!isLoading) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            } else {
                paginationProgress.setVisibility(View.VISIBLE);
            }
            // OrderListResponseHandler is given this fragment to handle the reply.
            ApiRequestHelper.sendRequest(getActivity(), "https://shop-api.example/Admin/WebServices_V237.php", mainJson, new OrderListResponseHandler(ShippedOrderFragment.this));


            // These views are shown as soon as the request is sent, before any reply arrives,
            // which undoes an earlier offline panel.
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }
}
