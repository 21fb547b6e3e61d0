/*
 * Shows one collection's products as a paged vertical list, fetching each page from a web service
 * and appending it to the shared products list that backs the adapter. onCreate reads the user id
 * and intent extras, wires the list, and starts the first load through loadIfConnected, which
 * calls loadProducts when a network is available. The fields isLoading, hasMore and pageNo are
 * shared between the scroll listener and the response callbacks, so at most one page request is in
 * flight from scrolling. Tapping a product's heart opens a detail screen for result, and
 * onActivityResult writes wishlist changes back into the loaded items. One empty layout serves
 * both the offline and no-products states, and its button's action is replaced after the first
 * successful response.
 */
package com.alnovik.resellapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;

/**
 * Holds paging state, view references and the products list that the adapter displays directly.
 */
public class NotyfyAllDetailActivity extends AppCompatActivity {
    public int userId;
    public RelativeLayout cartLayout, paginationProgress, loadProductProgress, relativeProgress;
    /**
     * isFrom comes from the launching intent, is sent to the service, and when 1 makes back
     * navigation open MainActivity.
     */
    public int collectionId, isFrom = 0;
    /**
     * isLoading guards against duplicate page requests, and hasMore is taken from the response
     * status to stop paging.
     */
    public boolean isLoading = false, isPaginating = false, hasMore = true;
    /**
     * pageNo starts at 1 and is incremented before a page request and decremented again if that
     * request cannot be sent or fails.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount, pageNo = 1;
    public RecyclerView productRecyclerView;
    public ArrayList<ProductItem> products;
    public LinearLayoutManager layoutManager;
    public ProductListAdapter2 productAdapter;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public Button retryButton;
    public String cateName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Integer> list = new ArrayList<>();
                list = data.getIntegerArrayListExtra("RemovedWishListId");
                boolean status = data.getBooleanExtra("IsWishlist",false);
                int cartValue = data.getIntExtra("CartItem",0);
                int position = data.getIntExtra("PositionCatalog",0);

                // Clears the flag on every loaded product whose id was returned as removed; each
                // found id is removed from the list so the loop ends as soon as all have been
                // matched.
                if (list.size() > 0){
                    for (int i = 0;i < products.size(); i++){
                       if (list.contains(products.get(i).productId)){
                            products.get(i).isWishlisted = false;
                            list.remove(Integer.valueOf(products.get(i).productId));
                            if (list.size() == 0){
                                break;
                            }
                       }
                    }
                }

                // The detail screen's own position is applied last, so its status overrides the
                // removal pass for that item; -1 skips it.
                if (position != -1){
                    products.get(position).isWishlisted = status;
                }
                productAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with isFrom 1, going back starts MainActivity before the normal back
        // handling runs.
        if (isFrom == 1){
            Intent intent = new Intent(NotyfyAllDetailActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_all_detail);

        // The user id and collection id are sent with every page request, so they must be set
        // before the first load.
        userId = Utils.getIntPreference(NotyfyAllDetailActivity.this, "Userid");
        int cartCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);

        isFrom = getIntent().getIntExtra("isFrom",0);
        collectionId = getIntent().getIntExtra("colId", 0);
        cateName = getIntent().getStringExtra("CateName");

        ((TextView) findViewById(R.id.toolbar_title)).setText(cateName);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView)findViewById(R.id.img_wishlist)).setVisibility(View.GONE);

        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        TextView cartCountView = findViewById(R.id.text);

        cartLayout = findViewById(R.id.cart_lay);

        productRecyclerView = findViewById(R.id.rv_CollectionProduct);
        paginationProgress = findViewById(R.id.progress_Pagination);
        loadProductProgress = findViewById(R.id.progress_LoadProduct);
        relativeProgress = findViewById(R.id.relative_progress_LoadProduct);

        // Initialize the empty layout
        emptyLayout = findViewById(R.id.empty_layout);
        emptyImage = findViewById(R.id.img_empty);
        emptyImage.setImageResource(R.drawable.empty_cart);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_refresh);

        products = new ArrayList<>();

        // Starts loading page 1; if offline and not paginating, this shows the no-internet empty
        // state instead.
        loadIfConnected(NotyfyAllDetailActivity.this);

        // ===== SETTING UP RECYCLER VIEW ===== //
        productAdapter = new ProductListAdapter2(this, products,new ProductListAdapter2.OnHeartStatusListener() {
            @Override
            public void onHeartStatusChanged(int position) {
                Intent intent2 = new Intent(NotyfyAllDetailActivity.this, CatelogDetailActivity.class);
                intent2.putExtra("productId", products.get(position).productId);
                intent2.putExtra("position",position);
                startActivityForResult(intent2,200);
            }
        });
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(productAdapter);
        // Paging is driven from scroll events rather than from the adapter.
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The check below adds the number of attached children to the first visible
                // position and compares it with the item count.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                // Request the next page when close to the end of the list
                if (!isLoading && hasMore) {
                    // Loads when within nine items of the end: with 3 children, first visible
                    // position 8 and 20 items, 3 + 8 = 11 >= 20 - 9 = 11, so page 2 is requested.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 9) {
                        // isLoading blocks further requests until a response or error is handled.
                        isLoading = true;
                        isPaginating = true;
                        pageNo = pageNo + 1;

                        loadIfConnected(NotyfyAllDetailActivity.this);
                    }
                }

                // While scrolling down, the bottom spinner appears only once the end of the list
                // is reached and more pages are expected.
                if (dy > 0) {
                    if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount)
                        paginationProgress.setVisibility(View.VISIBLE);
                    else
                        paginationProgress.setVisibility(View.GONE);
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the network itself because reload goes straight to loadProducts without
                // the connectivity check.
                if (Utils.isNetworkAvailable(NotyfyAllDetailActivity.this, true)) {
                    reload(NotyfyAllDetailActivity.this);
                    emptyLayout.setVisibility(View.GONE);
                    productRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static entry point that triggers a fetch on the given activity using its current pageNo and
     * state.
     */
    public static void reload(com.alnovik.resellapp.activity.NotyfyAllDetailActivity notyfyAllDetailActivity) {
        notyfyAllDetailActivity.loadProducts();
    }

    // ***************** Api Methods ***************** //
    public final void loadIfConnected(final Context context) {
        // Offline during pagination rolls back the page number and hides the bottom spinner so the
        // same page is retried on the next scroll; offline on first load shows the no-internet
        // state.
        if (!Utils.isNetworkAvailable(context, false)) {
            if (isLoading) {
                isLoading = false;
                pageNo = pageNo - 1;
                paginationProgress.setVisibility(View.GONE);
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet Connection");
            retryButton.setText("Retry");
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.img_no_internet));

            productRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            loadProducts();

            productRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadProducts() {
        // Builds the request body from the current paging and user state; a JSONException is only
        // logged, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("serviceNo",45);
            jsonObject.put("collectionId", collectionId);
            jsonObject.put("userId",userId);
            jsonObject.put("isFrom",isFrom);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // First page shows the full-screen progress; once paging has started, isPaginating stays
        // true and later loads rely on the bottom spinner.
        if (!isPaginating)
            loadProductProgress.setVisibility(View.VISIBLE);

        ApiRequestHelper.sendRequest(this, "https://resell-app.example/Admin/WebServices_V237.php", jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);

                try {
                    // The response status doubles as the more-pages flag, so a false status stops
                    // further scroll-triggered requests.
                    hasMore = serviceResponse.status;
                    ArrayList<ProductItem> newProducts = serviceResponse.productListService;

                    // The empty state is shown only when nothing has been loaded and the response
                    // is also empty; otherwise new items are appended to the existing list.
                    if (products.size() == 0 && newProducts.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText("No Product Found");
                        retryButton.setText("Browse Catalogs");
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_order));
                    } else {
                        ArrayList<ProductItem> filterList = new ArrayList<>();
                        products.addAll(newProducts);
                        productAdapter.notifyDataSetChanged();
                    }

                    // After any successful response the empty-layout button navigates to
                    // MainActivity instead of retrying.
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (products != null) {
                                Intent intent2 = new Intent(NotyfyAllDetailActivity.this, MainActivity.class);
                                startActivity(intent2);
                                finish();
                            } else {
                                relativeProgress.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                                loadIfConnected(NotyfyAllDetailActivity.this);
                            }
                        }
                    });

                    loadProductProgress.setVisibility(View.GONE);
                    paginationProgress.setVisibility(View.GONE);

                    // isLoading is reset only when parsing succeeds; any exception in this block
                    // is swallowed, leaving the flag as it was.
                    isLoading = false;
                } catch (Exception e) {}

                // Runs even after an exception so the full-screen progress does not stay visible.
                loadProductProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                loadProductProgress.setVisibility(View.GONE);
                // A failed page request undoes the page increment so the next scroll asks for the
                // same page again.
                if (isLoading) {
                    isLoading = false;
                    pageNo = pageNo - 1;
                    paginationProgress.setVisibility(View.GONE);
                }
            }
        });

    }
}
