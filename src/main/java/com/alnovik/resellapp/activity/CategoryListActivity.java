/*
 * Shows the products of one category in a RecyclerView, optionally headed by a row of sub-category
 * cards, with paging, sorting and filtering. onCreate reads the user, cart count and category
 * extras, wires the toolbar, then starts loadCategoryPage (through checkInternetAndLoad) and
 * loadFilterOptions. A scroll listener bumps pageNo and asks for the next page through
 * loadProducts once a sort or filter is active, else through the category page request. The
 * request callbacks share pageNo, isLoading and hasMorePages with that listener; errors roll
 * pageNo back. onActivityResult applies results from the filter screen (code 100) and
 * wishlist/cart changes (code 200), and onBackPressed hands the cart count and removed wishlist
 * ids back to the caller.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FilterPriceListDetail;
import com.alnovik.resellapp.model.FilterRatingListDetail;
import com.alnovik.resellapp.model.FullHomePage;
import com.alnovik.resellapp.model.SubCatDetail;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.CategoryController;
import unnamed.CategoryItem;
import unnamed.HomeItemAdapters;
import unnamed.JsonUtils;
import unnamed.ProductClickListener2;
import unnamed.ProductItem;
import unnamed.ProductListAdapter2;
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;

public class CategoryListActivity extends AppCompatActivity {

    /**
     * sortId is 1 for "popular" and 2 for "new arrival", as set by the sort sheet; filterCount is
     * the number shown on the filter badge.
     */
    public int userId, parentCategoryId = 0, categoryId = 0, cartCount = 0, filterCount = 0, sortId = 1;
    public String categoryName, filterRateId, filterPriceIdText = "";
    public RecyclerView recyclerView;
    public LinearLayout addToCartLayout, sortLayout;
    public LinearLayoutManager layoutManager;

    public HomeItemAdapters headerAdapter;
    public ProductListAdapter2 productAdapter;

    public TextView cartBadge, filterCounterView;

    public ArrayList<CategoryItem> headerItems, sectionItems;
    public ArrayList<ProductItem> productList;
    public ArrayList<SubCatDetail> filterCategories;
    public ArrayList<FilterPriceListDetail> filterPriceList;
    public ArrayList<FilterRatingListDetail> filterRatingList;
    public ArrayList<Integer> filterPriceIds;

    public RelativeLayout progressLoad, paginationProgress, loadProductContainer;

    /**
     * isLoading blocks a second page request while one is in flight; hasMorePages comes from the
     * server status; isFirstLoad limits header and adapter setup to the first category response;
     * isFiltered routes later pages to loadProducts.
     */
    public boolean isLoading = false, isPaginating = false, hasMorePages = true, isFirstLoad = true, isFiltered = false;
    /**
     * headerCount is the header category count taken before the extra entry is appended; the last
     * three fields are scratch values of the scroll listener.
     */
    public int pageNo = 1, headerCount = 0, visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Collects every wishlist id removed on screens opened from here, so onBackPressed can report
     * them all at once.
     */
    public ArrayList<Integer> removedWishListIds = new ArrayList<>();
    /**
     * Replaced by the server list on the first category response; its size decides whether the
     * header adapter is shown.
     */
    public ArrayList<FullHomePage> homePages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_list);

        userId = Utils.getIntPreference(this, "Userid");

        SharedPreferences settings = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        // The cart count is read from the "AlnoVik" preferences under "cartItem", defaulting to 0,
        // which hides the badge below.
        cartCount = settings.getInt("cartItem", 0);

        categoryId = getIntent().getIntExtra("CateID", 0);
        categoryName = getIntent().getStringExtra("CateName");
        parentCategoryId = getIntent().getIntExtra("parentCatId", 0);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        ImageView toolbarBackImg = findViewById(R.id.img_back);
        ImageView toolbarSearchImg = findViewById(R.id.img_search);
        ImageView toolbarWishlistImg = findViewById(R.id.img_wishlist);
        ImageView toolbarCartImg = findViewById(R.id.cart);

        toolbarBackImg.setOnClickListener(v -> onBackPressed());

        toolbarWishlistImg.setOnClickListener(v -> {
            Intent intent = new Intent(CategoryListActivity.this, WishListDetailActivity.class);
            startActivity(intent);
        });

        toolbarCartImg.setOnClickListener(v -> {
            Intent intent = new Intent(CategoryListActivity.this, CartDetailsActivity.class);
            startActivity(intent);
        });

        cartBadge = findViewById(R.id.text);
        RelativeLayout cartLay = findViewById(R.id.cart_lay);

        if (cartCount == 0) cartBadge.setVisibility(View.GONE);
        else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }

        filterCounterView = findViewById(R.id.tv_FilterCounter);

        // filterCount is still 0 at this point, so the filter badge starts hidden.
        if (filterCount == 0) filterCounterView.setVisibility(View.GONE);
        else {
            filterCounterView.setVisibility(View.VISIBLE);
            filterCounterView.setText(String.valueOf(cartCount));
        }

        toolbarSearchImg.setVisibility(View.VISIBLE);

        toolbarSearchImg.setOnClickListener(v -> {
            Intent intent = new Intent(CategoryListActivity.this, SearchProductListActivity.class);
            intent.putExtra("cateId", categoryId);
            startActivity(intent);
        });

        paginationProgress = findViewById(R.id.progress_Pagination);
        progressLoad = findViewById(R.id.progress_LoadProduct);
        loadProductContainer = findViewById(R.id.relative_progress_LoadProduct);
        recyclerView = findViewById(R.id.recyclerView);

        toolbarTitle.setText(categoryName);

        // Both requests run at once; they fill different fields, so their callbacks may arrive in
        // any order.
        checkInternetAndLoad(this);
        loadFilterOptions();

        sortLayout = findViewById(R.id.ll_Sort);
        addToCartLayout = findViewById(R.id.ll_AddtoCart);

        // Opens the filter screen with the current filter lists and request code 100, handled in
        // onActivityResult; the lists stay null until loadFilterOptions has succeeded.
        addToCartLayout.setOnClickListener(v -> {
            Intent intent = new Intent(CategoryListActivity.this, FilterOptionActivity.class);
            intent.putExtra("filterCategory", filterCategories);
            intent.putExtra("filterPrice", filterPriceList);
            intent.putExtra("filterRating", filterRatingList);
            intent.putExtra("lstFilterPriceId", filterPriceIds);
            intent.putExtra("isCategoryVisible", false);
            startActivityForResult(intent, 100);
        });

        sortLayout.setOnClickListener(v -> {

            BottomSheetDialog dialog = new BottomSheetDialog(CategoryListActivity.this);
            dialog.setContentView(R.layout.bottom_sorting_item);

            LinearLayout popularLayout = dialog.findViewById(R.id.ll_popular);
            LinearLayout newArrivalLayout = dialog.findViewById(R.id.ll_newArrival);

            RadioButton popularRadio = dialog.findViewById(R.id.radio_popular);
            RadioButton newArrivalRadio = dialog.findViewById(R.id.radio_newArrival);

            // Any sortId other than 1 shows "new arrival" as checked.
            if (sortId == 1) {
                popularRadio.setChecked(true);
                newArrivalRadio.setChecked(false);
            } else {
                popularRadio.setChecked(false);
                newArrivalRadio.setChecked(true);
            }

            // Resetting pageNo to 1 makes loadProducts clear the list before adding results, and
            // isFiltered makes later pages come from loadProducts with the same sort.
            popularLayout.setOnClickListener(v12 -> {
                pageNo = 1;
                popularRadio.setChecked(true);
                newArrivalRadio.setChecked(false);
                dialog.dismiss();
                sortId = 1;
                isFiltered = true;
                loadProducts();
            });

            newArrivalLayout.setOnClickListener(v1 -> {
                pageNo = 1;
                popularRadio.setChecked(false);
                newArrivalRadio.setChecked(true);
                dialog.dismiss();
                sortId = 2;
                isFiltered = true;
                loadProducts();
            });

            dialog.show();

        });

        headerItems = new ArrayList<>();
        productList = new ArrayList<>();
        filterPriceIds = new ArrayList<>();
        sectionItems = new ArrayList<>();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The sum of the visible child count and the first visible position is tested
                // against the total minus 9; with 10 children, first position 31 and 50 items, 41
                // >= 41 starts the next page.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                // Request the next page shortly before the end of the list is reached
                if (!isLoading) {
                    // layoutManager exists only after setupAdapters has run, so this listener
                    // relies on the first category response having arrived before scrolling.
                    if (hasMorePages) {
                        if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 9)) {
                            isLoading = true;
                            isPaginating = true;
                            pageNo = pageNo + 1;
                            if (isFiltered) {
                                loadProducts();
                            } else {
                                checkInternetAndLoad(CategoryListActivity.this);
                            }
                        }
                    }
                }

                // The bottom spinner is updated only on downward scrolls: shown once the end is
                // reached while more pages exist, hidden otherwise.
                if (dy > 0) {
                    if (hasMorePages && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        paginationProgress.setVisibility(View.VISIBLE);
                    } else {
                        paginationProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Loads the category page if a network is available; otherwise a non-cancelable dialog offers
     * retry, which checks again and re-shows a dialog from the same builder on failure, or cancel.
     */
    public final void checkInternetAndLoad(Context context) {
        if (Utils.isNetworkAvailable(context, false)) {
            loadCategoryPage();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);

            builder.setPositiveButton(R.string.retry, (dialog, which) -> {
                getTag();
                if (Utils.isNetworkAvailable(context, false)) {
                    loadCategoryPage();
                } else {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                // Cancel undoes the pageNo increment made by the scroll listener (page 3 back to
                // 2) and frees isLoading so a later scroll can retry the same page.
                if (pageNo > 1) pageNo = pageNo - 1;
                isLoading = false;
                dialog.dismiss();
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Static helper that builds both adapters around the activity's own lists, so later additions
     * to productList appear after a notify call; orientation 1 makes the list vertical.
     */
    public static void setupAdapters(CategoryListActivity activity) {
        activity.layoutManager = new LinearLayoutManager(activity, 1, false);
        activity.recyclerView.setLayoutManager(activity.layoutManager);

        activity.headerAdapter = new HomeItemAdapters(activity, activity.homePages, activity.sectionItems, activity.headerCount, new CategoryController(activity));
        activity.productAdapter = new ProductListAdapter2(activity, activity.productList, new ProductClickListener2(activity));

        // The header adapter is stacked above the products only when the server returned home
        // pages; otherwise the products adapter is used alone.
        if (activity.homePages.size() > 0) {
            ConcatAdapter concatAdapter = new ConcatAdapter(activity.headerAdapter, activity.productAdapter);
            activity.recyclerView.setAdapter(concatAdapter);
        } else {
            activity.recyclerView.setAdapter(activity.productAdapter);
        }
    }

    /**
     * Requests one page of the category view with service number 50; the first response also
     * builds the header and adapters, later ones only append products.
     */
    public final void loadCategoryPage() {

        JSONObject jsonSendObject = new JSONObject();

        try {
            jsonSendObject.put("pageNo", pageNo);
            jsonSendObject.put("serviceNo", 50);
            jsonSendObject.put("userId", userId);
            jsonSendObject.put("parentCategoryId", parentCategoryId);
            jsonSendObject.put("categoryId", categoryId);
            jsonSendObject.put("isShowAllCat", false);
            jsonSendObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The full progress overlay is skipped for page requests started by scrolling, where the
        // bottom spinner is used instead.
        if (!isPaginating)
            progressLoad.setVisibility(View.VISIBLE);

        ApiRequestHelper.sendRequest(CategoryListActivity.this, "https://api.example/admin/WebServices_V237.php", jsonSendObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                getTag();
                response.toString();

                ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);

                try {

                    // A false status stops the scroll listener from asking for more pages.
                    hasMorePages = serviceResponse.status;

                    final ArrayList<ProductItem> lstProducts = serviceResponse.productListService;

                    // Extra entry appended to the header categories when there are more than six
                    CategoryItem loader = new CategoryItem();
                    loader.name = "";
                    loader.id = 0;
                    loader.imageUrl = "ddvdv";
                    loader.isActive = false;
                    loader.isSelected = false;


                    // Runs once; a reset from the filter screen reloads page 1 through this method
                    // but keeps the existing header and adapters.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        homePages.clear();
                        homePages = serviceResponse.fullHomePages;
                        if (homePages == null) homePages = new ArrayList<>();
                        if (homePages.size() > 0) {
                            // headerCount is captured before the extra entry is added: with 9
                            // categories it is 9, dataList grows to 10, and the first 6 go into
                            // headerItems and sectionItems.
                            headerCount = homePages.get(0).dataList.size();

                            // Every header category starts unselected, whatever the server sent.
                            for (int g = 0; g < homePages.get(0).dataList.size(); g++) {
                                homePages.get(0).dataList.get(g).isSelected = false;
                            }

                            if (homePages.get(0).dataList.size() > 6) {
                                homePages.get(0).dataList.add(loader);
                                for (int j = 0; j < 6; j++) {
                                    headerItems.add(homePages.get(0).dataList.get(j));
                                }
                                sectionItems.addAll(headerItems);
                            } else
                                sectionItems.addAll(homePages.get(0).dataList);
                        }

                        setupAdapters(CategoryListActivity.this);
                    }

                    // New products are appended and only that range is announced: with 20 shown
                    // and 10 received, positions 20 to 29 are inserted; an empty page changes
                    // nothing.
                    int oldSize = productList.size(), lstSize = lstProducts.size(), insertedCount;

                    if (lstSize != 0) {
                        oldSize = productList.size();
                        productList.addAll(lstProducts);
                        insertedCount = productList.size() - oldSize;
                        productAdapter.notifyItemRangeInserted(oldSize, insertedCount);
                    }
                } catch (Exception ex) {
                }

                // Runs after success and after any exception caught above (such as a missing
                // product list), so the spinners always hide and isLoading is always released.
                progressLoad.setVisibility(View.GONE);
                paginationProgress.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onError(String error) {
                // A failed page request rolls pageNo back so the next scroll asks for the same
                // page again; page 1 is never lowered.
                if (pageNo > 1) pageNo = pageNo - 1;
                progressLoad.setVisibility(View.GONE);
                paginationProgress.setVisibility(View.GONE);
                isLoading = false;
            }
        });
    }

    /**
     * Fetches the category, price and rating filter lists with service number 41; they are only
     * stored here and passed to the filter screen; on error the previous lists are kept.
     */
    public final void loadFilterOptions() {

        JSONObject jsonSendObject = new JSONObject();
        try {
            jsonSendObject.put("serviceNo", 41);
            jsonSendObject.put("userId", userId);
            jsonSendObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequestHelper.sendRequest(CategoryListActivity.this, "https://api.example/admin/WebServices_V237.php", jsonSendObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                getTag();
                response.toString();

                ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);

                try {
                    filterCategories = serviceResponse.subCats;
                    filterPriceList = serviceResponse.filterPriceLists;
                    filterRatingList = serviceResponse.filterRatingLists;

                } catch (Exception ex) {
                }
            }
            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Requests a page of products with the current category, rating, price and sort choices using
     * service number 2, used after a sort or filter and for later pages while isFiltered is true.
     */
    public final void loadProducts() {

        JSONObject jsonSendObject = new JSONObject();

        try {
            jsonSendObject.put("pageNo", pageNo);
            jsonSendObject.put("serviceNo", 2);
            jsonSendObject.put("userId", userId);
            jsonSendObject.put("categoryId", categoryId);
            // filterRateId is null until a filter result or reset sets it; org.json's put with a
            // null value removes the key, so the field is then absent from the request.
            jsonSendObject.put("filterRateId", filterRateId);
            jsonSendObject.put("filterPriceId", filterPriceIdText);
            jsonSendObject.put("filterSortId", sortId);
            jsonSendObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When called from the scroll listener isLoading is already true, so only the bottom
        // spinner shows; sort and filter calls show the tinted full overlay.
        if (!isLoading) {
            loadProductContainer.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            progressLoad.setVisibility(View.VISIBLE);
        }


        ApiRequestHelper.sendRequest(CategoryListActivity.this, "https://api.example/admin/WebServices_V237.php", jsonSendObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                getTag();
                response.toString();

                ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);

                try {

                    hasMorePages = serviceResponse.status;

                    // Page 1 replaces the current list, so stale results from before the new sort
                    // or filter are dropped first.
                    if (pageNo == 1) {
                        productList.clear();
                        productAdapter.notifyDataSetChanged();
                    }

                    // The size is read before the null check can matter; a missing list throws
                    // here and is swallowed by the catch below.
                    int lstSize = serviceResponse.productListService.size(), oldSize;
                    final ArrayList<ProductItem> lstProducts = serviceResponse.productListService;

                    if (lstProducts.size() != 0) {
                        oldSize = productList.size();
                        productList.addAll(lstProducts);
                        int insertedCount = productList.size() - oldSize;
                        productAdapter.notifyItemRangeInserted(oldSize, insertedCount);
                    }

                } catch (Exception ex) {
                }

                progressLoad.setVisibility(View.GONE);
                paginationProgress.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onError(String error) {
                if (pageNo > 1) pageNo = pageNo - 1;

                progressLoad.setVisibility(View.GONE);
                paginationProgress.setVisibility(View.GONE);
                isLoading = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 200 carries cart and wishlist changes made on a screen opened from this list.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {

                ArrayList<Integer> lstWishIds = new ArrayList<>();
                lstWishIds = data.getIntegerArrayListExtra("RemovedWishListId");

                boolean isWishAdded = data.getBooleanExtra("IsWishlist", false);

                cartCount = data.getIntExtra("CartItem", 0);

                // Position of the product whose wishlist state changed; -1 means no single product
                // is affected.
                int itemAdded = data.getIntExtra("PositionCatalog", 0);

                if (cartCount == 0) cartBadge.setVisibility(View.GONE);
                else {
                    cartBadge.setVisibility(View.VISIBLE);
                    cartBadge.setText(String.valueOf(cartCount));
                }

                if (lstWishIds != null) {

                    // The full id list is recorded before the loop below removes matched ids from
                    // it.
                    removedWishListIds.addAll(lstWishIds);

                    if (lstWishIds.size() > 0) {

                        // Clears the wishlist flag of each listed product; matched ids are removed
                        // so the loop stops as soon as all are found, e.g. ids [7, 12] stop at the
                        // second match.
                        for (int i = 0; i < productList.size(); i++) {
                            if (lstWishIds.contains(productList.get(i).productId)) {

                                productList.get(i).isWishlisted = false;

                                // The cast selects remove(Object), removing the id value rather
                                // than the element at that index.
                                lstWishIds.remove((Integer) productList.get(i).productId);

                                if (lstWishIds.size() == 0)
                                    break;
                            }
                        }
                    }
                }

                if (itemAdded != -1) {
                    productList.get(itemAdded).isWishlisted = isWishAdded;
                }

                JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(""), cartCount, cartBadge);
                productAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 100) {

            if (resultCode == RESULT_OK) {

                isFiltered = data.getBooleanExtra("isFilterd", false);
                Boolean isReset = data.getBooleanExtra("isReset", false);

                // A reset, or a result with no filter, clears all filter state, shows page 1 of
                // the category view again and refetches the filter options.
                if (isReset || !isFiltered) {

                    filterPriceIds.clear();
                    filterPriceIdText = "";
                    filterRateId = "";
                    pageNo = 1;
                    productList.clear();
                    productAdapter.notifyDataSetChanged();
                    filterCount = 0;
                    filterCounterView.setVisibility(View.GONE);
                    checkInternetAndLoad(this);
                    loadFilterOptions();

                }
                else {

                    // The filter path reloads from page 1, which loadProducts treats as a full
                    // replacement of the list.
                    pageNo = 1;

                    filterCategories = (ArrayList<SubCatDetail>) data.getSerializableExtra("filterCategory");
                    filterPriceList = (ArrayList<FilterPriceListDetail>) data.getSerializableExtra("filterPrice");
                    filterRatingList = (ArrayList<FilterRatingListDetail>) data.getSerializableExtra("filterRating");
                    // The filter screen's returned selections replace the current ones, including
                    // the lists passed back in for the next visit.
                    filterPriceIds = data.getIntegerArrayListExtra("filterPriceId");
                    filterRateId = data.getStringExtra("filterRateId");
                    filterCount = data.getIntExtra("filterCounter", 0);

                    // Selected price ids are sent as one comma-separated string, e.g. [3, 5]
                    // becomes "3,5"; an empty list gives "".
                    filterPriceIdText = TextUtils.join(",", filterPriceIds);

                    int catSize = filterCategories.size();
                    int priceSize = filterPriceList.size();
                    int rateSize = filterRatingList.size();

                    // The badge shows the filter count from the result and hides when it is 0.
                    if (filterCount == 0) filterCounterView.setVisibility(View.GONE);
                    else {
                        filterCounterView.setVisibility(View.VISIBLE);
                        filterCounterView.setText(String.valueOf(filterCount));
                    }

                    loadProducts();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Reports the current cart count and all removed wishlist ids to the calling screen before
        // closing.
        Intent intent = new Intent();
        intent.putExtra("CartItem", cartCount);
        intent.putExtra("RemovedWishListId", removedWishListIds);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Returns the simple class name, "CategoryListActivity".
     */
    public static String getTag() {
        return CategoryListActivity.class.getSimpleName();
    }
}
