/*
 * Handles the wishlist service reply for WishListDetailActivity, and both callbacks first hide the
 * progress layout. onSuccess parses the JSON with Gson and reads productListService; a null
 * response, a null list or an empty list shows the empty state. Otherwise the items become
 * activity.wishListItems, and a ProductListAdapter2 with a vertical LinearLayoutManager is
 * attached to the recycler view. onError shows a retry state, and wishListItems is left empty on
 * one path and null on the other.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.activity.WishListDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Answer to the wishlist request (service 15): lists the products; a tap opens a product's
 * catalog detail for request 200. An empty wishlist shows the empty state.
 */
public class WishListResponseHandler implements ResponseCallback {

    public final WishListDetailActivity activity;

    public WishListResponseHandler(WishListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.progressLayout.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        // Gson yields null for an empty body, so the response is checked before its list is read.
        ArrayList<ProductItem> items = serviceResponse == null ? null : serviceResponse.productListService;
        if (items == null || items.isEmpty()) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText("Your wishlist is empty");
            activity.refreshButton.setText("Browse Catalogs");
            activity.emptyImage.setImageResource(R.drawable.empty_wishlist);
            // INVISIBLE, unlike GONE, keeps the list's space in the layout while the empty state
            // shows.
            activity.recyclerView.setVisibility(View.INVISIBLE);
            // A list is kept, so the button leads on to the catalogs instead of loading again.
            activity.wishListItems = new ArrayList<>();
            return;
        }
        activity.wishListItems = items;
        // The callback receives a row position and reads wishListItems at tap time, so it relies
        // on that field still holding the list this adapter shows.
        activity.wishListAdapter = new ProductListAdapter2(activity, activity.wishListItems, new ProductListAdapter2.OnHeartStatusListener() {
            @Override
            public void onHeartStatusChanged(int position) {
                Intent intent = new Intent(activity, CatelogDetailActivity.class);
                intent.putExtra("productId", activity.wishListItems.get(position).productId);
                intent.putExtra("position", position);
                // The detail screen's result comes back to the activity's onActivityResult under
                // request code 200.
                activity.startActivityForResult(intent, 200);
            }
        });
        activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.recyclerView.setAdapter(activity.wishListAdapter);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyText.setText("Could not load your wishlist");
        activity.refreshButton.setText("Retry");
        // Unlike the empty case, the empty image is not set here, so whatever image the layout
        // already holds stays.
        activity.recyclerView.setVisibility(View.INVISIBLE);
        // No list is kept, so the button loads the wishlist again.
        activity.wishListItems = null;
    }
}
