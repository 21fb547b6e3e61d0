/*
 * Shows the home screen: a RecyclerView that chains a home-feed adapter and a product-list
 * adapter, filled by paged requests to one web service that are told apart by serviceNo (50 for
 * the home feed, 2 for filtered products, 41 for filter options). onCreateView wires the toolbar
 * buttons and views, resets paging and starts the home and filter loads. A scroll listener then
 * raises pageNo and asks for the next page of whichever feed isFiltered selects. Results from the
 * filter, cart, wishlist and product screens come back through onActivityResult, which updates the
 * cart badge, wishlist flags and filter state, and reloads page one when the filter changes.
 * pageNo, isLoading, isPaginating and hasMorePages are state shared between the scroll listener
 * and the request callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.activity.FilterOptionActivity;
import com.alnovik.resellapp.activity.GalleryActivity;
import com.alnovik.resellapp.activity.SearchProductListActivity;
import com.alnovik.resellapp.activity.WishListDetailActivity;
import com.alnovik.resellapp.model.FilterPriceListDetail;
import com.alnovik.resellapp.model.FilterRatingListDetail;
import com.alnovik.resellapp.model.FullHomePage;
import com.alnovik.resellapp.model.SubCatDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view reference and list is public; setupRecyclerAdapters, a static method, reaches into
 * them through the fragment instance it is given.
 */
public class HomeFragment extends Fragment
{
    /**
     * Set only by setupRecyclerAdapters; the scroll listener reads it to measure how close the
     * list is to its end.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Names do not match contents: the scroll listener stores the visible child count in
     * firstVisibleItem and the first visible adapter position in lastVisibleItem.
     */
    public int firstVisibleItem, totalItemCount, lastVisibleItem;
    /**
     * isLoading blocks a second page request until the current one ends; isPaginating keeps the
     * full-screen progress hidden for follow-on pages; hasMorePages comes from the last product
     * response's status; isFiltered chooses loadProducts over loadHomeData.
     */
    public boolean isLoading = false, isPaginating = false,hasMorePages = true, isFiltered = false;
    public LinearLayout emptyLayout;
    public RelativeLayout loadProgressLayout, paginationProgressLayout, loadProductProgressLayout, filterContainer;
    public TextView emptyText, filterCounterView,cartBadge;
    public Button refreshButton;
    public ImageView emptyImage, wishlistButton, galleryButton,cartButton;
    public LinearLayout filterLayout, searchLayout;
    public FrameLayout mainFrame;
    public View rootView;
    /**
     * Comma-joined filter ids sent by loadProducts; ratingFilterId is passed through as the filter
     * screen returned it.
     */
    public String categoryFilterCsv = "", priceFilterCsv = "", ratingFilterId;
    /**
     * pageNo starts at 1 and is the page the next request asks for; filterCounter is the count of
     * active filters shown on the badge.
     */
    public int filterCounter = 0, cartCount = 0, userId = 0, pageNo = 1;
    public RecyclerView recyclerView;
    public HomeAdapter homePageAdapter;
    public ProductListAdapter2 productAdapter;
    /**
     * Backing lists for HomeAdapter and ProductListAdapter2; they are cleared and appended in
     * place, each change followed by an adapter notify call.
     */
    public ArrayList<FullHomePage> homePageList;
    public ArrayList<ProductItem> productList;
    /**
     * Filter options from loadFilterData, or as last returned by the filter screen; they are sent
     * to the filter screen as extras.
     */
    public ArrayList<SubCatDetail> categoryFilterList;
    public ArrayList<FilterPriceListDetail> priceFilterList;
    public ArrayList<FilterRatingListDetail> ratingFilterList;
    /**
     * Selected price and category ids, sent back to the filter screen and joined into the CSV
     * fields used by loadProducts.
     */
    public ArrayList<Integer> priceFilterIds,categoryFilterIds;
    public Dialog rateDialog;
    public RatingBar ratingBar;
    public TextView ratePlayStoreText;
    public boolean showRateDialog = false;
    /**
     * Request codes that onActivityResult compares against to tell which started screen has
     * returned.
     */
    public int wishlistRequestCode = 500,cartRequestCode = 501,catalogRequestCode = 200,productDetailRequestCode=100,
            productDetailReloadRequestCode=101,filterRequestCode = 102;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        // The bottom navigation belongs to the host activity, so it is looked up there; the scroll
        // listener hides and shows it.
        BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
        mainFrame = rootView.findViewById(R.id.fram_main);
        searchLayout = rootView.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent searchIntent = new Intent(getActivity(), SearchProductListActivity.class);
                searchIntent.putExtra("cateId", 0);
                startActivity(searchIntent);
            }

        });
        galleryButton = rootView.findViewById(R.id.gallery);
        galleryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent searchIntent2 = new Intent(getActivity(), GalleryActivity.class);
                startActivity(searchIntent2);
            }

        });
        // The rate dialog is built only when this stored flag is set; the delayed show below
        // clears it, so the dialog appears once per setting.
        showRateDialog = Utils.getBooleanPref(getActivity(), "IsOederSuccess");
        userId = Utils.getIntPreference(getActivity(), "Userid");
        // The badge is hidden at zero and shows the stored count otherwise.
        cartCount = Utils.getIntPreference(getActivity(), "cartItem");
        cartBadge = rootView.findViewById(R.id.tv_cartItem);
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }
        if (showRateDialog) {
            rateDialog = new Dialog(getActivity());
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateDialog.setContentView(R.layout.enjoying_tun_tun_rate_dialog);
            rateDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            rateDialog.setCanceledOnTouchOutside(true);
            rateDialog.setCancelable(true);

            // Shows the dialog after 1500 ms on the current thread's looper; isAdded stops it if
            // the fragment was detached in that time, and the preference is cleared before showing
            // so a later view does not show it again.
            android.os.Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isAdded()) return;
                    showRateDialog=false;
                    Utils.setBooleanPref(getActivity(), "IsOederSuccess", false);
                    rateDialog.show();
                }
            }, 1500);

            ratingBar = rateDialog.findViewById(R.id.rating_App);
            // Returning true consumes every touch, so the bar never changes its stars; only
            // ACTION_DOWN opens the store page and the rest of the gesture is ignored.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    showRateDialog=false;
                    final Intent goToMarket;
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;
                }
            });

            ratePlayStoreText = rateDialog.findViewById(R.id.tv_RatePlayStore);
            // Opens the same store link as the rating bar, through a plain click.
            ratePlayStoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRateDialog=false;
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        paginationProgressLayout = rootView.findViewById(R.id.progress_Pagination);
        loadProgressLayout = rootView.findViewById(R.id.progress_LoadProduct);
        loadProductProgressLayout = rootView.findViewById(R.id.relative_progress_LoadProduct);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        refreshButton = rootView.findViewById(R.id.btn_refresh);
        emptyImage = rootView.findViewById(R.id.img_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        // Retry button of the empty state: outside filter mode it asks for the home feed again at
        // the current pageNo.
        refreshButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // While filtered, the failed first page of loadProducts is asked for again.
                if (isFiltered) {
                    emptyLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    mainFrame.setVisibility(View.VISIBLE);
                    loadProducts();
                } else {
                    loadHomeData(getActivity());
                }
            }
        });
        wishlistButton = rootView.findViewById(R.id.img_tool_wishlist);
        filterContainer = rootView.findViewById(R.id.rl_filter);
        // Hidden until the list is scrolled past its second position; the scroll listener toggles
        // it.
        filterContainer.setVisibility(View.GONE);
        filterLayout = rootView.findViewById(R.id.ll_filter);
        cartButton = rootView.findViewById(R.id.cart);

        productList = new ArrayList<>();
        homePageList = new ArrayList<>();
        // With the lists emptied, a new view loads the home feed again from its first page.
        pageNo = 1;
        hasMorePages = true;
        isFiltered = false;

        // Filter selections start empty while filterCounter keeps its field value, so the badge
        // below can still show an earlier count.
        priceFilterIds = new ArrayList<>();
        categoryFilterIds = new ArrayList<>();

        filterCounterView = rootView.findViewById(R.id.tv_FilterCounter);
        if (filterCounter == 0) {
            filterCounterView.setVisibility(View.GONE);
        } else {
            filterCounterView.setVisibility(View.VISIBLE);
            filterCounterView.setText(String.valueOf(filterCounter));
        }

        // Both requests go out together, and their replies can arrive in either order.
        loadHomeData(getActivity());
        loadFilterData();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Runs on every scroll step and reads layoutManager, which setupRecyclerAdapters
                // must already have set.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Load the next page when close to the end of the list
                if (!isLoading && hasMorePages) {
                    // Triggers when the end is within about nine items. Example: 4 children on
                    // screen starting at position 28 of 40 items gives 32 >= 31, so page pageNo +
                    // 1 is requested, and isLoading holds off further requests until a callback
                    // clears it.
                    if ((firstVisibleItem + lastVisibleItem) >= totalItemCount - 9) {
                        isLoading = true;
                        isPaginating = true;
                        pageNo += 1;
                        // The next page comes from the same feed that is on screen.
                        if (isFiltered) {
                            loadProducts();
                        } else {
                            loadHomeData(getActivity());
                        }
                    }
                }

                /*
                * Show Filter if last visible item is greater than 1
                * */
                if (lastVisibleItem > 1) {
                    filterContainer.setVisibility(View.VISIBLE);
                } else {
                    filterContainer.setVisibility(View.GONE);
                }


                /* Hide bottom if user is scrolling down */
                if (dy > 0) {
                    navigation.setVisibility(View.GONE);
                    // The bottom progress row shows only while scrolling down at the very end with
                    // more pages expected, e.g. 4 children from position 36 of 40 items gives 40
                    // >= 40.
                    if(hasMorePages && (firstVisibleItem + lastVisibleItem) >= totalItemCount){
                        paginationProgressLayout.setVisibility(View.VISIBLE);
                    }else{
                        paginationProgressLayout.setVisibility(View.GONE);
                    }
                } else {
                    navigation.setVisibility(View.VISIBLE);
                }
            }
        });

        // Cart and wishlist screens are started for a result; onActivityResult refreshes the badge
        // and wishlist flags from what they return.
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent parseIntent = new Intent(getActivity(), CartDetailsActivity.class);
                startActivityForResult(parseIntent, cartRequestCode);

            }
        });

        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent parseIntent = new Intent(getActivity(), WishListDetailActivity.class);
                startActivityForResult(parseIntent, wishlistRequestCode);

            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passes the current option lists and selections; the screen returns its choice
                // under differently named keys, which onActivityResult reads.
                Intent parseIntent = new Intent(getActivity(), FilterOptionActivity.class);
                parseIntent.putExtra("filterCategory", categoryFilterList);
                parseIntent.putExtra("filterPrice", priceFilterList);
                parseIntent.putExtra("filterRating", ratingFilterList);
                parseIntent.putExtra("lstFilterPriceId", priceFilterIds);
                parseIntent.putExtra("lstFilterCateId", categoryFilterIds);
                parseIntent.putExtra("isCategoryVisible", true);

                startActivityForResult(parseIntent, filterRequestCode);
            }
        });

        return rootView;
    }

    /**
     * Builds the layout manager and both adapters and puts the home adapter before the product
     * adapter in one ConcatAdapter, so products scroll below the home sections; the two click
     * handlers get this fragment. It must run after onCreateView has set recyclerView and the
     * lists.
     */
    public static void setupRecyclerAdapters(HomeFragment activity) {
        activity.getActivity();
        // ORIENTATION_PORTRAIT has the value 1, the same as LinearLayoutManager.VERTICAL, so this
        // gives a vertical, non-reversed list.
        activity.layoutManager = new LinearLayoutManager(activity.getActivity(), Configuration.ORIENTATION_PORTRAIT, false);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.homePageList.size();

        // Home Page Adapter and its' click listener
        activity.homePageAdapter = new HomeAdapter(activity.getActivity(), activity.homePageList, new HomePageClickListener(activity));

        // Product List Adapter and its' click listener
        activity.productAdapter = new ProductListAdapter2(activity.getActivity(), activity.productList, new CatalogItemClickHandler(activity));


        ConcatAdapter concatAdapter = new ConcatAdapter(activity.homePageAdapter, activity.productAdapter);
        activity.recyclerView.setAdapter(concatAdapter);

    }

    /**
     * Requests page pageNo of the home feed (serviceNo 50, category 0) and hands the reply to a
     * HomeDataCallback given this fragment. Without a network it shows the No Internet state
     * instead, whose Retry calls this again.
     */
    public final void loadHomeData(final Context context)
    {
        if (Utils.isNetworkAvailable(context, false)) {
            JSONObject jsonRequest = new JSONObject();
            try {
                jsonRequest.put("pageNo", pageNo);
                jsonRequest.put("serviceNo", 50);
                jsonRequest.put("userId", userId);
                jsonRequest.put("parentCategoryId", 0);
                jsonRequest.put("categoryId", 0);
                jsonRequest.put("isShowAllCat", false);

                jsonRequest.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Follow-on pages keep the full-screen progress hidden; the scroll listener shows the
            // bottom progress row instead.
            if(!isPaginating){
                loadProgressLayout.setVisibility(View.VISIBLE);
            }
            ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/admin/WebServices_V237.php", jsonRequest, new HomeDataCallback(this));
            // The content is shown again at once, before any reply, which clears an earlier error
            // or offline state.
            emptyLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            mainFrame.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.img_no_internet);
            refreshButton.setText("Retry");
            emptyText.setText("No Internet");
            searchLayout.setVisibility(View.INVISIBLE);
            mainFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each branch runs only on RESULT_OK, and data is read without a null check, so each of these
     * screens must return an Intent with its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == filterRequestCode && resultCode == Activity.RESULT_OK) {
            boolean isReset;
            // Keys are read exactly as the filter screen writes them, including the spelling
            // isFilterd.
            isFiltered = data.getBooleanExtra("isFilterd", false);
            isReset = data.getBooleanExtra("isReset", false);
            // Reset and the final else do the same work: drop all selections, empty the product
            // list, return to page 1 of the home feed and fetch the filter options again.
            if (isReset) {
                priceFilterIds.clear();
                categoryFilterIds.clear();
                ratingFilterId = "";
                pageNo = 1;
                productList.clear();
                productAdapter.notifyDataSetChanged();
                filterCounter = 0;
                // Stores the counter on the first dataList item of homePageList index 2, so
                // homePageList must hold at least three entries and that entry a non-empty
                // dataList.
                homePageList.get(2).dataList.get(0).filterCounter = filterCounter;
                filterCounterView.setVisibility(View.GONE);
                loadProductProgressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                loadHomeData(getActivity());
                loadFilterData();
            }else if(isFiltered){
                pageNo = 1;
                categoryFilterList = (ArrayList<SubCatDetail>) data.getSerializableExtra("filterCategory");
                priceFilterList = (ArrayList<FilterPriceListDetail>) data.getSerializableExtra("filterPrice");
                ratingFilterList = (ArrayList<FilterRatingListDetail>) data.getSerializableExtra("filterRating");
                priceFilterIds = data.getIntegerArrayListExtra("filterPriceId");
                categoryFilterIds = data.getIntegerArrayListExtra("filterCateId");
                ratingFilterId = data.getStringExtra("filterRateId");
                filterCounter = data.getIntExtra("filterCounter", 0);

                // E.g. ids [3, 7] become 3,7, and an empty list becomes an empty string.
                priceFilterCsv = TextUtils.join(",", priceFilterIds);
                categoryFilterCsv = TextUtils.join(",", categoryFilterIds);
                categoryFilterList.size();
                priceFilterList.size();
                ratingFilterList.size();
                homePageList.get(2).dataList.get(0).filterCounter = filterCounter;
                if (filterCounter == 0) {
                    filterCounterView.setVisibility(View.GONE);
                } else {
                    filterCounterView.setVisibility(View.VISIBLE);
                    filterCounterView.setText(String.valueOf(filterCounter));
                }
                loadProducts();
            }else{
                priceFilterIds.clear();
                categoryFilterIds.clear();
                ratingFilterId = "";
                pageNo = 1;
                productList.clear();
                productAdapter.notifyDataSetChanged();
                filterCounter = 0;
                homePageList.get(2).dataList.get(0).filterCounter = filterCounter;
                filterCounterView.setVisibility(View.GONE);
                loadProductProgressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                loadHomeData(getActivity());
                loadFilterData();
            }
        } else if (requestCode == catalogRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<Integer> RemovedWishListId;
            int PositionCatalog, CartItem;
            boolean IsWishlist;

            RemovedWishListId = new ArrayList<>();
            // A screen that sends no list gives null, which the check below skips.
            RemovedWishListId = data.getIntegerArrayListExtra("RemovedWishListId");
            IsWishlist = data.getBooleanExtra("IsWishlist", false);

            CartItem = data.getIntExtra("CartItem", 0);
            cartCount = CartItem;
            // -1 marks no product to update; any other value indexes productList directly.
            PositionCatalog = data.getIntExtra("PositionCatalog", 0);
            if (CartItem == 0) {
                cartBadge.setVisibility(View.GONE);
            } else {
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText(String.valueOf(CartItem));
            }
            if (RemovedWishListId != null)
                clearWishlistFlags(RemovedWishListId);
            if (PositionCatalog != -1)
                productList.get(PositionCatalog).isWishlisted = IsWishlist;
            // notifyDataSetChanged rebinds every product, since several wishlist flags may have
            // changed.
            productAdapter.notifyDataSetChanged();

        } else if (requestCode == cartRequestCode && resultCode == Activity.RESULT_OK) {
            // The cart screen reports only the count, so only the badge is updated.
            int CartItem;
            CartItem = data.getIntExtra("CartItem", 0);
            cartCount = CartItem;
            if (CartItem == 0) {
                cartBadge.setVisibility(View.GONE);
            } else {
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText(String.valueOf(CartItem));
            }
        }else if ((requestCode == productDetailRequestCode || requestCode == productDetailReloadRequestCode || requestCode == wishlistRequestCode) && resultCode == Activity.RESULT_OK) {

            // Product detail, reload and wishlist screens return the same extras and are handled
            // alike.
            ArrayList<Integer> RemovedWishListId;
            int CartItem;
            RemovedWishListId = new ArrayList<>();
            RemovedWishListId = data.getIntegerArrayListExtra("RemovedWishListId");
            CartItem = data.getIntExtra("CartItem", 0);
            cartCount = CartItem;
            if (RemovedWishListId != null)
                clearWishlistFlags(RemovedWishListId);
            if (CartItem == 0) {
                cartBadge.setVisibility(View.GONE);
            } else {
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText(String.valueOf(CartItem));
            }

            productAdapter.notifyDataSetChanged();

        }
    }



    /**
     * Requests page pageNo of products (serviceNo 2) narrowed by the category and price CSVs and
     * ratingFilterId, with sort id 2. Success replaces the list on page 1 and appends on later
     * pages; a failed later page steps pageNo back.
     */
    public final void loadProducts() {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("pageNo", pageNo);
            jsonRequest.put("serviceNo", 2);
            jsonRequest.put("userId", userId);
            jsonRequest.put("categoryId", categoryFilterCsv);
            jsonRequest.put("filterRateId", ratingFilterId);
            jsonRequest.put("filterPriceId", priceFilterCsv);
            jsonRequest.put("filterSortId", 2);
            jsonRequest.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a request that is not paginating shows the full-screen progress, over its
        // background color.
        if (!isPaginating) {
            loadProductProgressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            loadProgressLayout.setVisibility(View.VISIBLE);
        }
        ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/admin/WebServices_V237.php", jsonRequest, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                ServiceResponse responseModel = JsonUtils.fromJson(response, response, ServiceResponse.class);

                // Any exception while reading the reply, such as a missing product list, is
                // treated as a failed page; showFirstPageError acts on it only for page 1.
                try {

                    // A false status ends pagination: the scroll listener then stops requesting
                    // pages and hides the bottom progress row.
                    hasMorePages = responseModel.status;
                    // Page 1 replaces whatever list was showing, for example the products of an
                    // earlier filter.
                    if (pageNo == 1) {
                        productList.clear();
                        productAdapter.notifyDataSetChanged();

                    }

                    responseModel.productListService.size();
                    ArrayList<ProductItem> productListFromApi;
                    productListFromApi = responseModel.productListService;
                    if (productListFromApi.size() != 0) {
                        // Appends and notifies only the new range. Example: 20 products shown and
                        // 10 received gives start 20 and a count of 10.
                        int start = productList.size();
                        productList.addAll(productListFromApi);
                        int end = (productList.size() - start);
                        productAdapter.notifyItemRangeInserted(start, end);

                    }

                } catch (Exception ex) {
                    showFirstPageError();
                }
                // Progress is hidden and isLoading released whether or not parsing failed, so
                // scrolling can ask again.
                loadProgressLayout.setVisibility(View.GONE);
                paginationProgressLayout.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onError(String response) {
                // Only a scroll-started request raised pageNo, so it is stepped back and the same
                // page is asked for on the next scroll; e.g. a failed page 3 returns pageNo to 2.
                if (isLoading) pageNo--;

                loadProgressLayout.setVisibility(View.GONE);
                paginationProgressLayout.setVisibility(View.GONE);
                isLoading = false;

            }
        });

    }

    /**
     * Fetches the category, price and rating option lists for the filter screen (serviceNo 41).
     * Errors are dropped, leaving the previous lists in place.
     */
    public final void loadFilterData() {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("serviceNo", 41);
            jsonRequest.put("userId", userId);
            jsonRequest.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequestHelper.sendRequest(getActivity(), "https://shop.example/admin/WebServices_V237.php", jsonRequest, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                ServiceResponse responseModel = JsonUtils.fromJson(response, response, ServiceResponse.class);

                try {

                    // The three lists are replaced together from the same reply.
                    categoryFilterList = responseModel.subCats;
                    priceFilterList = responseModel.filterPriceLists;
                    ratingFilterList = responseModel.filterRatingLists;

                } catch (Exception ex) {
                }

            }

            @Override
            public void onError(String response) {

            }
        });

    }

    /**
     * Clears isWishlisted on products whose id is in the list. The list is consumed: each matched id
     * is removed from it, so an id clears only the first product carrying it, and the loop stops
     * once no ids remain.
     */
    public void clearWishlistFlags(ArrayList<Integer> RemovedWishListId) {
        if (RemovedWishListId.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                if (RemovedWishListId.contains(productList.get(i).productId)) {
                    productList.get(i).isWishlisted = false;
                    // The cast selects remove(Object), so the id value is removed rather than the
                    // element at that index.
                    RemovedWishListId.remove((Integer) productList.get(i).productId);
                    if (RemovedWishListId.size() == 0)
                        break;
                }
            }
        }
    }

    /**
     * A first page that could not be shown gets the empty state, whose Retry loads it again.
     */
    public void showFirstPageError() {
        // A later page that fails leaves the items already loaded on screen; only the caller's
        // progress hiding applies.
        if (pageNo == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("Something went wrong");
            refreshButton.setText("Retry");
            searchLayout.setVisibility(View.INVISIBLE);
            mainFrame.setVisibility(View.INVISIBLE);
        }
    }
}
