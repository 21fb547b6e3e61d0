/*
 * Shows the signed-in user's wishlist, with a cart badge and a way into the cart. loadWishList
 * checks the network and either shows a "No Internet" panel or sends a service 15 request whose
 * response is handled by WishListResponseHandler, which receives this activity. When a screen
 * opened with request code 200 returns, onActivityResult clears the wishlist flag on the products
 * it reports as removed and updates the cart badge and one item's flag. On back it returns the
 * cart count and the static removedWishListIds list to its caller.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.JsonUtils;
import unnamed.ProductItem;
import unnamed.ProductListAdapter2;
import unnamed.WishListResponseHandler;

public class WishListDetailActivity extends AppCompatActivity {
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ProductListAdapter2 wishListAdapter;
    public ArrayList<ProductItem> wishListItems;

    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public Button refreshButton;
    /**
     * Shared by every instance because it is static. onBackPressed sends it back as the
     * "RemovedWishListId" extra.
     */
    public static ArrayList<Integer> removedWishListIds = new ArrayList<>();

    public int userId;
    /**
     * Cart count shown in the badge tv. It starts from the "cartItem" preference and is replaced
     * by the value a returning screen reports.
     */
    public int cartItem = 0;
    public TextView tv;
    public RelativeLayout progressLayout;

    static {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list_detail);
        this.userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences sf = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        this.cartItem = sf.getInt("cartItem", 0);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Your WishList");

        ImageView imageBack = (ImageView) findViewById(R.id.img_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WishListDetailActivity.this.onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.img_wishlist)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.cart)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WishListDetailActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });

        emptyImage = (ImageView) findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_wishlist);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        // The Retry button has two uses: while wishListItems is still null it retries the load,
        // and once the list has been set it opens MainActivity and closes this screen.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WishListDetailActivity.this.wishListItems != null) {
                    Intent intent = new Intent(WishListDetailActivity.this, MainActivity.class);
                    startActivity(intent);
                    WishListDetailActivity.this.finish();
                    return;
                }
                WishListDetailActivity.this.loadWishList(WishListDetailActivity.this);
            }
        });

        this.tv = findViewById(R.id.text);
        // A count of 0 hides the badge, and any other count is shown as its number.
        if (this.cartItem == 0) {
            this.tv.setVisibility(View.GONE);
        } else {
            this.tv.setVisibility(View.VISIBLE);
            this.tv.setText(String.valueOf(this.cartItem));
        }

        this.progressLayout = findViewById(R.id.progress_LoadProduct);
        RelativeLayout relativeProgressLayout = findViewById(R.id.relative_progress_LoadProduct);
        this.recyclerView = findViewById(R.id.recyclerViewProductList);


        loadWishList(this);
    }

    /**
     * The request is asynchronous, so the empty panel is hidden and the list shown right after
     * sending, before any response arrives.
     */
    public final void loadWishList(Context mContext) {
        int visibility = View.VISIBLE;
        if (!Utils.isNetworkAvailable(mContext, false)) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText("No Internet");
            this.refreshButton.setText("Retry");
            this.emptyImage.setImageResource(R.drawable.img_no_internet);
            // The panel was made visible just above, so this check always makes the list INVISIBLE
            // on the offline path.
            if (this.emptyLayout.getVisibility() == View.VISIBLE) {
                visibility = View.INVISIBLE;
            }
            this.recyclerView.setVisibility(visibility);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("serviceNo", 15);
            params.put("userId", this.userId);
            params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.progressLayout.setVisibility(View.VISIBLE);
        // The response goes to WishListResponseHandler, which is given this activity.
        ApiRequestHelper.sendRequest(this, "https://resell-api.example/Admin/WebServices_V237.php", params, new WishListResponseHandler(this));
        this.emptyLayout.setVisibility(View.GONE);
        // The panel was hidden just above, so this check leaves the list VISIBLE on the online
        // path.
        if (this.emptyLayout.getVisibility() == View.VISIBLE) {
            visibility = View.INVISIBLE;
        }
        this.recyclerView.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request code 200 is handled, and data must then hold a
        // "RemovedWishListId" list, because it is read without a null check.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<Integer> removedIds = data.getIntegerArrayListExtra("RemovedWishListId");
            boolean isWishList = data.getBooleanExtra("IsWishlist", false);
            this.cartItem = data.getIntExtra("CartItem", 0);
            // A position of -1 means no single item is updated. A missing extra gives 0, which
            // updates the first item.
            int position = data.getIntExtra("PositionCatalog", 0);
            if (this.cartItem == 0) {
                this.tv.setVisibility(View.GONE);
            } else {
                this.tv.setVisibility(View.VISIBLE);
                this.tv.setText(String.valueOf(this.cartItem));
            }
            if (removedIds.size() > 0) {
                // Example: removed ids [5, 8] with product ids [3, 5, 8, 9] clear item 1 and
                // shrink the list to [8], then clear item 2, and the loop stops once the list is
                // empty.
                for (int i = 0; i < this.wishListItems.size(); i++) {
                    if (removedIds.contains(this.wishListItems.get(i).productId)) {
                        this.wishListItems.get(i).isWishlisted = false;
                        // Integer.valueOf makes this remove(Object), which removes the matching
                        // id; a plain int would call remove(int) and remove by index instead.
                        removedIds.remove(Integer.valueOf(this.wishListItems.get(i).productId));
                        if (removedIds.size() == 0) {
                            break;
                        }
                    }
                }
            }
            if (position != -1) {
                this.wishListItems.get(position).isWishlisted = isWishList;
            }
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(""), this.cartItem, this.tv);
            // The adapter is notified so that rows redraw with the changed wishlist flags.
            this.wishListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        Intent response = new Intent();
        response.putExtra("RemovedWishListId", removedWishListIds);
        response.putExtra("CartItem", this.cartItem);
        // The result is set before super.onBackPressed(), which finishes the activity, so the
        // caller receives these extras.
        setResult(RESULT_OK, response);
        super.onBackPressed();
    }
}
