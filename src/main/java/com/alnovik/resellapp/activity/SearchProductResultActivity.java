/*
 * Requests result pages for one query and adds more as the list nears its end, then updates the
 * wishlist flags and cart badge when the screens it opened return. onCreate sends the first page
 * (pageNo 1) through ApiRequestHelper, with a ProductsResponseHandler given this activity, then
 * binds ProductListAdapter2 to productList. The scroll listener raises limit and requests the next
 * page while loading is false and loadMore is true; loading is set before each paging request so
 * later scroll events send no duplicates. onActivityResult matches request codes 200, 500 and 501
 * to the detail, wishlist and cart screens started here.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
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

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.ProductItem;
import unnamed.ProductListAdapter2;
import unnamed.ProductsResponseHandler;

/**
 * Shows paged results for searchString within cateId. It updates the cart badge and the items'
 * wishlist flags from the screens it opens for a result.
 */
public class SearchProductResultActivity extends AppCompatActivity {

    public int cartItem;
    public TextView tv_empty, text;
    public Button btn_refresh;
    public ImageView img_empty;
    public int cateId;
    public String searchString;

    public ArrayList<ProductItem> productList;
    public ProductListAdapter2 productListAdapter;
    /**
     * Product ids that a returning screen reports as removed from the wishlist; replaced on each
     * result.
     */
    ArrayList<Integer> removeWishList = new ArrayList<>();
    /**
     * Ids from the cart screen's result; stored but not read elsewhere in this class.
     */
    ArrayList<Integer> cartRemoveList = new ArrayList<>();

    public int userId;

    /**
     * Page number sent as pageNo: 1 for the first load, raised by one for each scroll-triggered
     * request and lowered again if that request cannot be sent.
     */
    public int limit = 1;
    public LinearLayoutManager layoutManager;
    public RecyclerView rv_SearchProduct;
    public LinearLayout empty_layout;
    public RelativeLayout progress_LoadProduct, relative_progress_LoadProduct, progress_Pagination;

    /**
     * Scroll metrics refreshed on every onScrolled; the listener shows what each one actually
     * holds.
     */
    public int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * loading blocks a second page request while one is pending. loadMore gates both paging and
     * the pagination spinner, and starts true with no change in this class. isScrolling marks a
     * load started by scrolling, so the full-screen progress is skipped.
     */
    public boolean loading = false;
    public boolean loadMore = true;
    public boolean isScrolling = false;

    public static String getTag() {
        return SearchProductResultActivity.class.getSimpleName();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_result);

        userId = Utils.getIntPreference(this, "Userid");
        cartItem = this.getSharedPreferences("AlnoVik", 0).getInt("cartItem", 0);
        cateId = getIntent().getIntExtra("cateId", 0);
        searchString = getIntent().getStringExtra("searchString");

        TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
        tv_title.setText(searchString);

        ImageView img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView img_wishlist = (ImageView)findViewById(R.id.img_wishlist);
        img_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchProductResultActivity.this, WishListDetailActivity.class);
                startActivityForResult(i, 500);
            }
        });

        ImageView cart = (ImageView)findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchProductResultActivity.this, CartDetailsActivity.class);
                startActivityForResult(i, 501);
            }
        });

        // Editing the query reopens the search screen with the current text and finishes this one,
        // so back does not return to old results.
        ImageView img_search = (ImageView)findViewById(R.id.img_search);
        img_search.setVisibility(View.VISIBLE);
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchProductResultActivity.this, SearchProductListActivity.class);
                intent.putExtra("searchString", searchString);
                startActivity(intent);
                finish();
            }
        });

        text = findViewById(R.id.text);
        // The badge is hidden at zero, as in every later badge update.
        if (cartItem == 0){
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(String.valueOf(cartItem));
        }

        rv_SearchProduct = findViewById(R.id.rv_SearchProduct);
        progress_Pagination = findViewById(R.id.progress_Pagination);
        progress_LoadProduct = findViewById(R.id.progress_LoadProduct);
        relative_progress_LoadProduct = findViewById(R.id.relative_progress_LoadProduct);
        empty_layout = findViewById(R.id.empty_layout);
        img_empty = findViewById(R.id.img_empty);
        img_empty.setImageResource(R.drawable.empty_cart);

        tv_empty = findViewById(R.id.tv_empty);
        btn_refresh = findViewById(R.id.btn_refresh);

        // The list is created before the first request is sent.
        productList = new ArrayList<>();
        searchProductApiHandler(SearchProductResultActivity.this);
        productListAdapter = new ProductListAdapter2(this, productList, new ProductListAdapter2.OnHeartStatusListener() {
            @Override
            public void onHeartStatusChanged(int position) {
                // Opens the detail screen for the tapped item; its result (code 200) carries the
                // wishlist state to apply back to this position.
                Intent intent = new Intent(SearchProductResultActivity.this, CatelogDetailActivity.class);
                intent.putExtra("productId", productList.get(position).productId);
                intent.putExtra("position", position);
                startActivityForResult(intent, 200);
            }
        });
        layoutManager = new LinearLayoutManager(this, 1, false);
        rv_SearchProduct.setLayoutManager(layoutManager);
        rv_SearchProduct.setAdapter(productListAdapter);

        rv_SearchProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The names are crossed: pastVisiblesItems holds the attached child count,
                // visibleItemCount the adapter's item count, and totalItemCount the first visible
                // position.
                pastVisiblesItems = layoutManager.getChildCount();
                visibleItemCount = layoutManager.getItemCount();
                totalItemCount = layoutManager.findFirstVisibleItemPosition();
                // load the next page shortly before the end of the list is reached
                if (!loading && loadMore){
                    // Example: with 20 items, first visible position 8 and 4 children, 4 + 8 = 12
                    // >= 20 - 9 = 11, so page limit+1 is requested about nine rows before the end.
                    if (pastVisiblesItems + totalItemCount >= visibleItemCount - 9){
                        loading = true;
                        isScrolling = true;
                        limit++;
                        searchProductApiHandler(SearchProductResultActivity.this);
                    }
                }
                // On a downward scroll, the spinner shows only once the last row is reached and
                // more pages may follow; upward scrolls leave it as it is.
                if (dy > 0) {
                    if (loadMore && pastVisiblesItems + totalItemCount >= visibleItemCount){
                        progress_Pagination.setVisibility(View.VISIBLE);
                    } else {
                        progress_Pagination.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void searchProductApiHandler(Context context) {
        // When Utils.e returns false, no page is requested. A page asked for by scrolling is given
        // back and the list stays. Otherwise the no-internet image replaces the empty_cart image
        // set in onCreate, and the list becomes INVISIBLE.
        if (!Utils.isNetworkAvailable(context, false)) {
            if (loading) {
                loading = false;
                limit--;
                progress_Pagination.setVisibility(View.GONE);
                return;
            }
            empty_layout.setVisibility(View.VISIBLE);
            tv_empty.setText("No Internet Connection");
            btn_refresh.setText("Retry");
            img_empty.setImageDrawable(getResources().getDrawable(R.drawable.img_no_internet));
            rv_SearchProduct.setVisibility(View.INVISIBLE);
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageNo",limit);
                jsonObject.put("serviceNo", 16);
                jsonObject.put("userId", userId);
                jsonObject.put("categoryId",cateId);
                jsonObject.put("searchString",searchString);
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The full-screen progress shows only for loads not started by scrolling; paging
            // relies on the pagination spinner instead.
            if (!isScrolling){
                progress_LoadProduct.setVisibility(View.VISIBLE);
            }

            ApiRequestHelper.sendRequest(
                    SearchProductResultActivity.this,
                    "https://api.example/Admin/WebServices_V237.php",
                    jsonObject,
                    new ProductsResponseHandler(this));
            // The list is shown and the empty layout hidden as soon as the request is handed off,
            // undoing an earlier no-internet state.
            rv_SearchProduct.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Missing extras fall back to false, 0 and 0, so a result without PositionCatalog
            // updates item 0.
            boolean isWishlist = data.getBooleanExtra("IsWishlist", false);
            removeWishList = new ArrayList<>();
            removeWishList = data.getIntegerArrayListExtra("RemovedWishListId");
            cartItem = data.getIntExtra("CartItem", 0);
            int position = data.getIntExtra("PositionCatalog", 0);


            // Sets isWishlisted to false on each item whose productId appears in removeWishList.
            if (removeWishList.size() > 0){
                for (int i = 0; i < productList.size(); i++) {
                    if (removeWishList.contains(productList.get(i).productId)){
                        productList.get(i).isWishlisted = false;
                        // remove(Integer) removes the id value, not an index. Each matched id is
                        // dropped so the loop can stop once all have been applied: ids [7, 9]
                        // against items 7, 3, 9, 5 stop at the third item.
                        removeWishList.remove(Integer.valueOf(productList.get(i).productId));
                        if (removeWishList.size() == 0){
                            break;
                        }
                    }
                }

            }

            // -1 means there is no single item to update; any other value is used directly as an
            // index into productList.
            if (position != -1){
                productList.get(position).isWishlisted = isWishlist;
            }

            // The adapter is notified even when nothing changed, so it redraws with the current
            // flags.
            productListAdapter.notifyDataSetChanged();

            if (cartItem == 0){
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(String.valueOf(cartItem));
            }

        } else if (requestCode == 500 && resultCode == RESULT_OK){
            // Wishlist screen result: clears the flag for every listed id without consuming the
            // list, tolerates a null list, and refreshes the adapter only when some id was
            // reported.
            removeWishList = new ArrayList<>();
            removeWishList = data.getIntegerArrayListExtra("RemovedWishListId");
            cartItem = data.getIntExtra("CartItem", 0);

            if (removeWishList != null && removeWishList.size() > 0){
                for (int i = 0; i < productList.size(); i++) {
                    if (removeWishList.contains(productList.get(i).productId)){
                        productList.get(i).isWishlisted = false;
                    }
                }
                productListAdapter.notifyDataSetChanged();
            }

            if (cartItem == 0){
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(String.valueOf(cartItem));
            }
        } else if (requestCode == 501 && resultCode == RESULT_OK) {
            // Cart screen result: only the badge is refreshed; cartRemoveList is kept, but no item
            // state changes.
            cartRemoveList = new ArrayList<>();
            cartItem = data.getIntExtra("CartItem", 0);
            cartRemoveList = data.getIntegerArrayListExtra("CartRemoveList");
            if (cartItem == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(String.valueOf(cartItem));
            }
        }
    }
}
