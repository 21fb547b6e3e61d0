/*
 * Shows one category's products in a paged list, with a header row of sibling categories above it,
 * and loads both from a remote web service. onCreate reads the intent extras, wires the toolbar,
 * then starts two requests: checkNetworkAndLoad → loadCategories (service 50) and loadFilters
 * (service 41). The first category response builds the adapters through setupAdapters. Scrolling
 * near the end raises pageNo and pages through loadProducts (service 2) when a filter or sort is
 * active, and through loadCategories otherwise. Both append to the shared productList and clear
 * isLoading. Results from the filter and wishlist screens come back through onActivityResult,
 * which resets paging and reloads.
 */
package com.alnovik.resellapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.alnovik.resellapp.MainActivity;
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

import unnamed.HomePageAdapter;
import unnamed.JsonUtils;
import unnamed.CategoryItem;
import unnamed.ServiceResponse;
import unnamed.CategoryClickListener;
import unnamed.ProductClickListener2;
import unnamed.ProductItem;
import unnamed.ResponseCallback;
import unnamed.ApiRequestHelper;
import unnamed.ProductListAdapter2;

public class CategoryDetailActivity extends AppCompatActivity {

    /**
     * Cart count badge; every update path hides it when the count is zero and shows the number
     * otherwise.
     */
    public TextView cartBadge;
    public TextView filterCounterView;
    public RelativeLayout loadProductProgress, paginationProgress, productProgressBackground;
    public RecyclerView recyclerView;
    public ArrayList<ProductItem> productList;
    public ProductListAdapter2 productAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * pageNo is the 1-based page to request next. Scroll paging increments it before the request,
     * and onError or the offline Cancel button decrement it again while isLoading is set, so a
     * failed page is requested again. firstVisibleItem receives the layout manager's child count
     * and lastVisibleItem its first visible position.
     */
    public int pageNo = 1, totalItemCount, firstVisibleItem, lastVisibleItem;
    /**
     * isLoading stops the scroll listener from starting another page while one is in flight.
     * hasMorePages mirrors the status of the last response. isFiltered chooses the service that
     * later pages use. isPaginating is set by the first scroll-triggered page and is not cleared
     * in this class.
     */
    public boolean isLoading = false, isPaginating = false, hasMorePages = true, isFiltered;
    /**
     * sortId is 1 for the popular sort and 2 for new arrivals, as set by the sort sheet.
     * filterCounter is the active filter count reported by the filter screen.
     */
    public int userId, categoryId, parentCategoryId, sourceFrom, cartCount, pendingCount, sortId = 1, filterCounter,
            filterCurrentCounter;
    /**
     * filterRateId and filterIds go to service 2 as filter parameters; filterIds is filterPriceId
     * joined with commas.
     */
    public String categoryName, filterRateId = "", filterIds = "";
    public LinearLayout filterLayout, sortLayout;
    public ArrayList<SubCatDetail> filterCategory;
    public ArrayList<FilterPriceListDetail> filterPrice;
    public ArrayList<FilterRatingListDetail> filterRating;
    /**
     * wishlistRemoIds is returned to the caller on back; filterPriceId holds the selected price
     * filter ids and is sent to the filter screen.
     */
    public ArrayList<Integer> wishlistRemoIds = new ArrayList<>(), filterPriceId;
    public HomePageAdapter categoryAdapter;
    /**
     * categoryList holds the service's fullHomePages. categories is the first entry's dataList
     * with the current category marked selected, and allCategories is a snapshot of it used to
     * restore the header on a reload.
     */
    public ArrayList<FullHomePage> categoryList = new ArrayList<>();
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public ArrayList<CategoryItem> allCategories = new ArrayList<>();
    /**
     * Only the first successful category response builds the header and the adapters.
     */
    public boolean isFirstLoad = true;
    public boolean isReLoad;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 brings back removed wishlist ids, the wishlist state of one product
        // position and the current cart count.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<Integer> returnValue = new ArrayList<>();
            returnValue = data.getIntegerArrayListExtra("RemovedWishListId");
            boolean isWished = data.getBooleanExtra("IsWishlist", false);
            cartCount = data.getIntExtra("CartItem", 0);
            int position = data.getIntExtra("PositionCatalog", 0);

            if (cartCount == 0) {
                cartBadge.setVisibility(View.GONE);
            } else {
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText(String.valueOf(cartCount));
            }

            // Clears isWishlisted on each listed product and removes each matched id, so the loop
            // stops once every returned id is handled. Example: ids [5, 9] with product 5 found
            // leaves [9] to search for.
            if (returnValue.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    if (returnValue.contains(productList.get(i).productId)) {
                        productList.get(i).isWishlisted = false;
                        // The Integer cast picks remove(Object), so the id is removed by value; a
                        // plain int would be taken as an index.
                        returnValue.remove((Integer) (productList.get(i).productId));

                        if (returnValue.size() == 0) {
                            break;
                        }
                    }
                }
            }

            // -1 means no single product to update. A missing extra defaults to 0, which updates
            // the first row.
            if (position != -1) {
                productList.get(position).isWishlisted = isWished;
            }
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(""), cartCount, cartBadge);
            productAdapter.notifyDataSetChanged();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Request code 100 is the filter screen started from filterLayout. A reset, or a
            // result with no filter, clears every filter field and counter, empties the list and
            // reloads page 1 through service 50. Because isFiltered is now false, later pages
            // follow the same path.
            isFiltered = data.getBooleanExtra("isFilterd", false);
            if (Boolean.valueOf(data.getBooleanExtra("isReset", false)) || !isFiltered) {
                filterPriceId.clear();
                filterRateId = "";
                filterIds = "";
                pageNo = 1;
                productList.clear();
                productAdapter.notifyDataSetChanged();
                filterCounter = 0;
                filterCounterView.setVisibility(View.GONE);
                checkNetworkAndLoad(this);
                // The filter options are fetched again so the next filter screen starts from the
                // server's lists.
                loadFilters();

            } else {
                pageNo = 1;
                // Keeps the lists the filter screen returned, with their selections, so reopening
                // it shows the current choices.
                filterCategory = (ArrayList<SubCatDetail>) data.getSerializableExtra("filterCategory");
                filterPrice = (ArrayList<FilterPriceListDetail>) data.getSerializableExtra("filterPrice");
                filterRating = (ArrayList<FilterRatingListDetail>) data.getSerializableExtra("filterRating");
                filterPriceId = data.getIntegerArrayListExtra("filterPriceId");
                filterRateId = data.getStringExtra("filterRateId");
                filterCounter = data.getIntExtra("filterCounter", 0);
                // Example: price ids [3, 7] become "3,7".
                filterIds = TextUtils.join(",", filterPriceId);

                filterCategory.size();
                filterPrice.size();
                filterRating.size();

                if (filterCounter == 0) {
                    filterCounterView.setVisibility(View.GONE);
                } else {
                    filterCounterView.setVisibility(View.VISIBLE);
                    filterCounterView.setText(String.valueOf(filterCounter));
                }
                // pageNo is 1 here, so the loadProducts callback clears the old rows before adding
                // the filtered ones.
                loadProducts();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the isFrom extra was 1, MainActivity is started fresh; otherwise the cart count and
        // removed wishlist ids go back to the caller as a result. super.onBackPressed then
        // finishes in both cases.
        if (sourceFrom == 1) {
            startActivity(new Intent(CategoryDetailActivity.this, MainActivity.class));
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("CartItem", cartCount);
            intent.putExtra("RemovedWishListId", wishlistRemoIds);

            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        // The user id and the cached cart count come from stored preferences, so the badge is
        // correct before any request.
        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences preferences = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        cartCount = preferences.getInt("cartItem", 0);

        // Each missing extra defaults to 0, and that value is then sent to the services as is.
        categoryId = getIntent().getIntExtra("CateID", 0);
        parentCategoryId = getIntent().getIntExtra("parentCatId", 0);
        categoryName = getIntent().getStringExtra("CateName");
        sourceFrom = getIntent().getIntExtra("isFrom", 0);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(categoryName);
        TextView titleTv = findViewById(R.id.toolbar_sub_title);
        titleTv.setText("Sub Category Detail");
        ImageView backBtn = findViewById(R.id.img_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView wishBtn = findViewById(R.id.img_wishlist);
        wishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wishListIntent = new Intent(CategoryDetailActivity.this, WishListDetailActivity.class);
                startActivity(wishListIntent);
            }
        });

        ImageView searchBtn = findViewById(R.id.img_search);
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryDetailActivity.this, SearchProductListActivity.class);
                intent.putExtra("cateId", categoryId);
                startActivity(intent);
            }
        });
        ImageView cartBtn = findViewById(R.id.cart);
        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cartDetailsIntent = new Intent(CategoryDetailActivity.this, CartDetailsActivity.class);
                startActivity(cartDetailsIntent);
            }
        });

        RelativeLayout cartLay = findViewById(R.id.cart_lay);
        cartBadge = findViewById(R.id.text);
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }

        filterCounterView = findViewById(R.id.tv_FilterCounter);
        // filterCounter is still 0 during creation, so the counter view starts hidden.
        if (filterCounter == 0) {
            filterCounterView.setVisibility(View.GONE);
        } else {
            filterCounterView.setVisibility(View.VISIBLE);
            filterCounterView.setText(String.valueOf(cartCount));
        }

        filterLayout = findViewById(R.id.ll_Filter);
        sortLayout = findViewById(R.id.ll_Sort);
        // Sends the current option lists and selected price ids. Request code 100 routes the
        // result to the filter branch of onActivityResult, and isCategoryVisible is passed as
        // false.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryDetailActivity.this, FilterOptionActivity.class);
                intent.putExtra("filterCategory", filterCategory);
                intent.putExtra("filterPrice", filterPrice);
                intent.putExtra("filterRating", filterRating);
                intent.putExtra("lstFilterPriceId", filterPriceId);
                intent.putExtra("isCategoryVisible", false);
                startActivityForResult(intent, 100);
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sort sheet; the radio buttons are set from sortId each time it opens.
                final BottomSheetDialog dialog = new BottomSheetDialog(CategoryDetailActivity.this);
                dialog.setContentView(R.layout.bottom_sorting_item);
                final LinearLayout LayoutPopular = dialog.findViewById(R.id.ll_popular);
                final LinearLayout LayoutNewArrival = dialog.findViewById(R.id.ll_newArrival);
                final RadioButton RadioPopular = dialog.findViewById(R.id.radio_popular);
                final RadioButton RadioNewArrival = dialog.findViewById(R.id.radio_newArrival);
                if (sortId == 1) {
                    RadioPopular.setChecked(true);
                    RadioNewArrival.setChecked(false);
                } else {
                    RadioPopular.setChecked(false);
                    RadioNewArrival.setChecked(true);
                }
                LayoutPopular.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a sort restarts from page 1 and sets isFiltered, so later pages
                        // also come from service 2 with the same sortId.
                        pageNo = 1;
                        RadioPopular.setChecked(true);
                        RadioNewArrival.setChecked(false);
                        dialog.dismiss();
                        sortId = 1;
                        isFiltered = true;
                        loadProducts();

                    }
                });
                LayoutNewArrival.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageNo = 1;
                        RadioPopular.setChecked(false);
                        RadioNewArrival.setChecked(true);
                        dialog.dismiss();
                        sortId = 2;
                        isFiltered = true;
                        loadProducts();

                    }
                });
                dialog.show();


            }
        });


        // Both lists must exist before any request returns, because the callbacks and the filter
        // branch read them. The adapters are built later, by setupAdapters, from the first
        // category response.
        productList = new ArrayList<>();
        filterPriceId = new ArrayList<>();
        loadProductProgress = findViewById(R.id.progress_LoadProduct);
        paginationProgress = findViewById(R.id.progress_Pagination);
        productProgressBackground = findViewById(R.id.relative_progress_LoadProduct);
        recyclerView = findViewById(R.id.recyclerView);


        // The category load and the filter-option load run side by side; they write different
        // fields.
        checkNetworkAndLoad(this);

        loadFilters();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once child count plus first visible position comes within 10
                // rows of the item count. Example: 8 children, first visible 45 and 60 items give
                // 53 ≥ 50, so pageNo rises and one request starts, guarded by isLoading.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int threshold = 10;
                if (!isLoading && hasMorePages && (firstVisibleItem + lastVisibleItem) >= (totalItemCount - threshold)) {
                    isLoading = true;
                    isPaginating = true;
                    pageNo++;
                    // Filtered or sorted lists page through loadProducts (service 2). Other lists page
                    // through the category load (service 50), so each page must come from the same
                    // service that produced page 1.
                    if (isFiltered) {
                        loadProducts();
                    } else {
                        checkNetworkAndLoad(CategoryDetailActivity.this);
                    }
                }

                // On downward scrolls the footer spinner shows only when the visible rows reach
                // the very end and more pages exist.
                if (dy > 0) {
                    if (hasMorePages && ((firstVisibleItem + lastVisibleItem) >= totalItemCount)) {
                        paginationProgress.setVisibility(View.VISIBLE);
                    } else {
                        paginationProgress.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    /**
     * Replaces the layout manager and both adapters each time it runs. With a non-empty
     * categoryList, a ConcatAdapter puts the category header rows before the product rows;
     * otherwise the product adapter is used alone. Later inserts are reported to the new
     * productAdapter, which wraps the same productList.
     */
    public static void setupAdapters(CategoryDetailActivity activity) {
        activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity.recyclerView.setLayoutManager(activity.layoutManager);

        if (activity.categoryList.size() > 0) {
            activity.categoryAdapter = new HomePageAdapter(activity, activity.categoryList, new CategoryClickListener(activity));
        }
        activity.productAdapter = new ProductListAdapter2(activity, activity.productList, new ProductClickListener2(activity));
        if (activity.categoryList.size() > 0) {
            ConcatAdapter conAdapter = new ConcatAdapter(activity.categoryAdapter, activity.productAdapter);
            activity.recyclerView.setAdapter(conAdapter);
        } else {
            activity.recyclerView.setAdapter(activity.productAdapter);
        }
    }

    /**
     * Returns a fixed tag; the callers in this class discard the result.
     */
    public static String getTag() {
        return "CategoryDetailActivity";
    }

    /**
     * With a connection, it goes straight to loadCategories. Offline, it shows a dialog that can't
     * be dismissed by tapping outside. Retry checks again and rebuilds the same dialog while still
     * offline. Cancel undoes a pending page increment, so the next scroll asks for the same page.
     */
    public final void checkNetworkAndLoad(Context context) {
        if (Utils.isNetworkAvailable(context, false)) {
            loadCategories();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setCancelable(false);
            alert.setMessage(R.string.error_internet_check);
            alert.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CategoryDetailActivity.getTag();
                    if (Utils.isNetworkAvailable(context, false)) {
                        loadCategories();
                    } else {
                        alert.create().show();
                    }
                }
            });
            alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isLoading) {
                        isLoading = false;
                        pageNo--;
                        paginationProgress.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Requests page pageNo from service 2 with the category, the filters and sortId. The
     * full-screen progress appears only when isLoading is false, that is, when the call did not
     * come from scroll paging.
     */
    public final void loadProducts() {
        //API Calling
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("serviceNo", 2);
            jsonObject.put("userId", userId);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("filterRateId", filterRateId);
            jsonObject.put("filterPriceId", filterIds);
            jsonObject.put("filterSortId", sortId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!isLoading) {
            productProgressBackground.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            loadProductProgress.setVisibility(View.VISIBLE);
        }

        String url = "https://shop.example/admin/WebServices_V237.php";
        ApiRequestHelper.sendRequest(
                this,
                url,
                jsonObject,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CategoryDetailActivity.getTag();
                        response.toString();
                        ServiceResponse o = new Gson().fromJson(response, ServiceResponse.class);
                        try {
                            // hasMorePages follows the response status, which stops scroll paging
                            // once it is false.
                            hasMorePages = o.status;
                            // Page 1 means a filter or sort change, so the old rows go before the
                            // new ones are added.
                            if (pageNo == 1) {
                                productList.clear();
                                productAdapter.notifyDataSetChanged();
                            }

                            // Reports only the appended range. Example: 20 rows plus 10 received
                            // gives notifyItemRangeInserted(20, 10).
                            int tLoaded = productList.size();
                            ArrayList<ProductItem> catList = o.productListService;
                            catList.size();
                            if (catList.size() != 0) {
                                productList.addAll(catList);
                                int cLoaded = productList.size() - tLoaded;
                                productAdapter.notifyItemRangeInserted(tLoaded, cLoaded);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the spinners hide and isLoading clears even
                        // when parsing the response throws.
                        loadProductProgress.setVisibility(View.GONE);
                        paginationProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }

                    @Override
                    public void onError(String error) {
                        // Undoes the increment made by scroll paging, so the failed page is
                        // requested again.
                        if (isLoading) pageNo--;
                        loadProductProgress.setVisibility(View.GONE);
                        paginationProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }
        );


    }

    /**
     * Fetches the category, price and rating filter options from service 41 and stores them for
     * the filter screen. If the request fails or parsing throws, the fields keep their previous
     * values.
     */
    public final void loadFilters() {
        //API Calling
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("serviceNo", 41);
            jsonObject.put("userId", userId);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadProductProgress.setVisibility(View.VISIBLE);
        String url = "https://shop.example/admin/WebServices_V237.php";
        ApiRequestHelper.sendRequest(
                this,
                url,
                jsonObject,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CategoryDetailActivity.getTag();
                        response.toString();
                        try {
                            ServiceResponse model = new Gson().fromJson(response, ServiceResponse.class);

                            filterCategory = model.subCats;
                            filterPrice = model.filterPriceLists;
                            filterRating = model.filterRatingLists;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                }
        );
    }

    /**
     * Requests page pageNo from service 50 with the parent and current category ids; the response
     * carries both the category header data and a page of products.
     */
    public final void loadCategories() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);

            jsonObject.put("serviceNo", 50);
            jsonObject.put("userId", userId);
            jsonObject.put("parentCategoryId", parentCategoryId);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("isShowAllCat", true);
            jsonObject.toString();
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The full-screen progress shows for non-paging loads or a reload; pages triggered by
        // scrolling rely on the footer spinner.
        if (!isPaginating || isReLoad) {
            loadProductProgress.setVisibility(View.VISIBLE);
        }

        String url = "https://shop.example/admin/WebServices_V237.php";
        ApiRequestHelper.sendRequest(this, url, jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                ServiceResponse o = new Gson().fromJson(response.toString(), ServiceResponse.class);

                try {
                    hasMorePages = o.status;
                    ArrayList<ProductItem> productlist = o.productListService;

                    // The first response builds the header: the first home page entry's dataList
                    // is copied into categories, the entry whose id equals categoryId is marked
                    // selected, a copy goes into allCategories, and then the adapters are created.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        categoryList.clear();

                        categoryList = o.fullHomePages;
                        // A missing fullHomePages becomes an empty list, so setupAdapters uses
                        // only the product adapter.
                        if (categoryList == null) {
                            categoryList = new ArrayList<>();
                        }
                        if (categoryList.size() > 0) {
                            categories.addAll(categoryList.get(0).dataList);
                            for (int i = 0; i < categories.size(); i++) {
                                categories.get(i).isSelected = (categories.get(i).id == categoryId);
                            }
                            allCategories.addAll(categories);
                        }
                        setupAdapters(CategoryDetailActivity.this);
                    }
                    // On a reload the header is rebuilt from the new response, but its first
                    // entry's list is replaced by the allCategories snapshot so the full category
                    // set is shown.
                    if (isReLoad) {
                        isReLoad = false;
                        categoryList.clear();
                        categoryList = o.fullHomePages;
                        if (categoryList == null) {
                            categoryList = new ArrayList<>();
                        }
                        if (categoryList.size() > 0) {
                            categoryList.get(0).dataList.clear();
                            categoryList.get(0).dataList.addAll(allCategories);
                        }
                        setupAdapters(CategoryDetailActivity.this);
                    }
                    categories.size();
                    if (categoryList.size() > 0) {
                        categoryList.get(0).dataList.size();
                    }
                    allCategories.size();

                    // Appends without clearing even on page 1; the reset branch of
                    // onActivityResult empties productList before it calls this path.
                    int tLoaded = productList.size();
                    int cLoaded;
                    if (productlist.size() != 0) {
                        productList.addAll(productlist);
                        cLoaded = productList.size() - tLoaded;
                        productAdapter.notifyItemRangeInserted(tLoaded, cLoaded);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so a malformed response still hides the spinners and
                // clears isLoading.
                loadProductProgress.setVisibility(View.GONE);
                paginationProgress.setVisibility(View.GONE);
                isLoading = false;
                int i = pageNo;
            }

            @Override
            public void onError(String error) {
                // Undoes the scroll paging increment so the same page is asked for again.
                if (isLoading) pageNo--;
                loadProductProgress.setVisibility(View.GONE);
                paginationProgress.setVisibility(View.GONE);
                isLoading = false;
            }
        });
    }
}
