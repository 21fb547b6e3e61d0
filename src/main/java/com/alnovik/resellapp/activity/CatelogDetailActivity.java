/*
 * Shows the detail screen for one catalog product. On creation it applies the stored language,
 * reads the cart count, binds the views and sends a product-detail request plus a second catalog
 * request. It also wires handlers for the wishlist toggle, pincode check, description copy, review
 * list and retry. Replies go to callback objects that are handed this activity. The static request
 * helpers read its public fields (userId, productDetails, variantItems, selectedVariantIndex,
 * supplierId), so those fields must be filled before the helpers run. Results from the wish-list
 * and cart screens update the cart badge and the variants' in-cart flags. Back navigation returns
 * wish and cart state to the caller or opens the main screen.
 */
package com.alnovik.resellapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taufiqrahman.reviewratings.RatingReviews;
import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.RealProductReviewDetail;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.BoxInfo;
import unnamed.CartCallback;
import unnamed.CatalogResponseHandler2;
import unnamed.CommonProductDetail;
import unnamed.ProductAdapter;
import unnamed.ProductDetailCallback;
import unnamed.PreferenceHelper;
import unnamed.ProductDetails;
import unnamed.RealImageAdapter;
import unnamed.ResponseCallback;
import unnamed.ReviewAdapter;
import unnamed.ReviewItem;
import unnamed.ServiceResponse;
import unnamed.ShareContent;
import unnamed.SimpleItem;
import unnamed.SpecificationAdapter;
import unnamed.VariantAdapter;
import unnamed.VariantItem;
import unnamed.WishStatusCallback;

/**
 * Most state is public so that the callback classes given this activity and the static helpers
 * below can read and change it directly.
 */
public class CatelogDetailActivity extends AppCompatActivity {

    private static final String TAG = "CatalogDetailActivity";
    public TextView rateText, commonTotalRatingText, commonTotalReviewText, variantTitleText;
    public LinearLayout commonLayout, reviewAndImageLayout;
    public Button refreshButton;
    public TextView productNameText, ratingText, totalRatingText, showMoreText, shippingText, paymentGuaranteeText, returnText, cartBadgeText, availabilityText, checkPincodeText, detailLabelText, wishText, emptyText;
    public EditText pincodeEdit;
    public ImageView freeReturnImage, shippingImage, policyImage, wishHeartImage, emptyImage;
    public RecyclerView descriptionRecycler, specRecycler, resellerImageRecycler, reviewRecycler, variantRecycler;
    public ArrayList<BoxInfo> specItems;
    public RelativeLayout progressLayout, realImagesLayout, viewMoreLayout, loadingOverlay;
    public ReviewAdapter reviewAdapter;
    public RealImageAdapter realImageAdapter;
    public ArrayList<ShareContent> resellerImages;
    public BottomSheetDialog bottomSheetDialog;
    public TextView fiveStarText, fourStarText, threeStarText, twoStarText, oneStarText;
    public ArrayList<RealProductReviewDetail> realProductReviews;
    public RatingReviews ratingReviews;
    /**
     * Five colours parsed once when the activity is built, matching the five star-count text
     * fields; Color.parseColor throws IllegalArgumentException if a string is not a valid colour.
     */
    public int[] colors = {
            Color.parseColor("#0e9d58"),
            Color.parseColor("#bfd047"),
            Color.parseColor("#ffc105"),
            Color.parseColor("#ef7e14"),
            Color.parseColor("#d36259")};

    public int userId;
    public ArrayList<ShareContent> imageItems;

    public ArrayList<SimpleItem> sizeItems = new ArrayList<>();
    /**
     * Holds the ids returned by the wish-list screen so onBackPressed can pass them back to the
     * caller; it is replaced, not merged, on each wish-list result.
     */
    public ArrayList<Integer> removedWishIds = new ArrayList<>();

    public ArrayList<ProductDetails> variantItems;
    public ArrayList<VariantItem> attributeItems;
    public LinearLayout wishListLayout, continueLayout, descriptionCopyLayout, ratingLayout, emptyLayout;
    /**
     * cartCount drives the toolbar badge; productId and catalogPosition come from the launching
     * intent, and catalogPosition is returned unchanged on back so the caller can locate its row.
     */
    public int cartCount = 0, pendingCount = 0, productId, catalogPosition;
    public NestedScrollView nestedScroll;
    /**
     * Only element 0 is ever read here; it stands for the product on screen in the wishlist
     * toggle, updateWishStatus and the back result.
     */
    public ArrayList<CommonProductDetail> productDetails;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    /**
     * productCopyText starts empty, so copying before it is set puts an empty string on the
     * clipboard.
     */
    public String productSlug, productCopyText = "";
    public ArrayList<ReviewItem> ratingItems;
    public double ratingValue = 0, averageRating = 0, priceValue = 0;
    /**
     * selectedVariantIndex of -1 means no variant is chosen; fetchProductsByAttribute indexes
     * variantItems with it, so it must hold a valid index first. isFromSource equal to 1 makes
     * back navigation open the main screen.
     */
    public int selectedVariantIndex = -1, isFromSource = 0;
    public String selectedAttribute;
    public int pageIndex, supplierId = 0;
    public PreferenceHelper languageManager;
    public URL[] images;
    public SpecificationAdapter imageAdapter;
    public VariantAdapter attributeAdapter;
    public WebView descriptionWebView;

    public ProductAdapter cartManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is pushed into the resource configuration before setContentView, so strings
        // and layouts inflated afterwards resolve in the stored language.
        super.onCreate(savedInstanceState);
        languageManager = new PreferenceHelper(this);
        //for language
        String language = languageManager.getLanguage();
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        setContentView(R.layout.activity_catelog_detail);
        // The user id read here is sent with every request this activity builds.
        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences preferences = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        // The cart count is read from the private preferences file only to seed the badge; later
        // values come from activity results.
        cartCount = preferences.getInt("cartItem", 0);


        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("Catalog Detail");

        ImageView imageView = findViewById(R.id.img_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView wishlistImage = findViewById(R.id.img_wishlist);
        wishlistImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CatelogDetailActivity.this, WishListDetailActivity.class);
                // Request code 500 routes the wish-list result to the branch in onActivityResult
                // that stores the removed wish ids.
                startActivityForResult(intent, 500);
            }
        });

        ImageView cartImage = findViewById(R.id.cart);
        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CatelogDetailActivity.this, CartDetailsActivity.class);
                // Request code 501 routes the cart result to the branch that updates the badge and
                // clears in-cart flags.
                startActivityForResult(intent, 501);
            }
        });

        ImageView imageView1 = findViewById(R.id.img_search);
        imageView1.setVisibility(View.VISIBLE);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchList = new Intent(CatelogDetailActivity.this, SearchProductListActivity.class);
                startActivity(searchList);
            }
        });


        cartBadgeText = findViewById(R.id.text);
        // The badge is hidden at zero rather than showing "0"; the same rule is repeated in each
        // onActivityResult branch.
        if (cartCount == 0) {
            cartBadgeText.setVisibility(View.GONE);
        } else {
            cartBadgeText.setVisibility(View.VISIBLE);
            cartBadgeText.setText(String.valueOf(cartCount));
        }

        // All three extras default to 0 when absent, so a missing "isFrom" behaves as a normal
        // return to the caller.
        productId = getIntent().getIntExtra("productId", 0);
        catalogPosition = getIntent().getIntExtra("position", 0);
        isFromSource = getIntent().getIntExtra("isFrom", 0);
        commonLayout = findViewById(R.id.ll_common);
        reviewAndImageLayout = findViewById(R.id.ll_ReviewAndImage);
        rateText = findViewById(R.id.tv_rate);


        commonTotalRatingText = findViewById(R.id.tv_CommonTotalRating);
        commonTotalReviewText = findViewById(R.id.tv_CommonTotalReview);


        viewMoreLayout = findViewById(R.id.rl_viewMore);
        realImagesLayout = findViewById(R.id.rl_realImages);
        wishHeartImage = findViewById(R.id.img_wish_heart);
        wishText = findViewById(R.id.tv_wish_text);
        productNameText = findViewById(R.id.tv_productName);
        ratingText = findViewById(R.id.tv_Rating);
        totalRatingText = findViewById(R.id.tv_TotalRating);
        showMoreText = findViewById(R.id.tv_show_more);
        shippingText = findViewById(R.id.tv_shipping);
        freeReturnImage = findViewById(R.id.img_freereturn);
        shippingImage = findViewById(R.id.img_shipping);
        policyImage = findViewById(R.id.img_policy);
        paymentGuaranteeText = findViewById(R.id.tv_payment_guarantee);
        returnText = findViewById(R.id.tv_return);
        descriptionCopyLayout = findViewById(R.id.ll_description_copy);
        ratingLayout = findViewById(R.id.ll_Rating);
        availabilityText = findViewById(R.id.tv_checkAvailable);
        showMoreText.setText("show more");
        checkPincodeText = findViewById(R.id.tv_check);
        pincodeEdit = findViewById(R.id.et_enter_pincode);
        descriptionRecycler = findViewById(R.id.recyclerViewProductDescription);
        resellerImageRecycler = findViewById(R.id.rv_imageReseller);
        reviewRecycler = findViewById(R.id.rv_productReview);
        specRecycler = findViewById(R.id.rv_product_speci);
        detailLabelText = findViewById(R.id.tv_lbl_detail);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        loadingOverlay = findViewById(R.id.relative_progress_LoadProduct);
        nestedScroll = findViewById(R.id.nested_scroll);
        productDetails = new ArrayList<>();
        specItems = new ArrayList<>();
        variantItems = new ArrayList<>();
        realProductReviews = new ArrayList<>();
        ratingItems = new ArrayList<>();
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);
        ratingReviews = findViewById(R.id.rating_reviews);
        fiveStarText = findViewById(R.id.tv_5star);
        fourStarText = findViewById(R.id.tv_4star);
        threeStarText = findViewById(R.id.tv_3star);
        twoStarText = findViewById(R.id.tv_2star);
        oneStarText = findViewById(R.id.tv_1star);
        // This call must come after the empty-state views, progress layout and scroll view are
        // bound, because loadProductDetail touches all of them, including on its offline path.
        loadProductDetail(CatelogDetailActivity.this, productId);

        JSONObject productObject = new JSONObject();
        try {
            productObject.put("serviceNo", 40);
            productObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both startup requests share progressLayout, so the indicator shows while either is
        // outstanding, and whichever callback hides it first hides it for both.
        progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(CatelogDetailActivity.this, "https://shop-backend.example/admin/WebServices_V237.php", productObject, new CatalogResponseHandler2(CatelogDetailActivity.this));

        pincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        checkPincodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String zipCode = pincodeEdit.getText().toString();
                // Only input of exactly six characters is sent; anything shorter or longer does
                // nothing and gives no message.
                if (zipCode.length() == 6) {
                    JSONObject matchCodeObj = new JSONObject();
                    try {
                        matchCodeObj.put("serviceNo", 31);
                        matchCodeObj.put("userId", userId);
                        matchCodeObj.put("zipCode", zipCode);
                        matchCodeObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The overlay gets its dimmed background before the progress layout is shown,
                    // so the screen behind is covered while the pincode check runs.
                    loadingOverlay.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                    progressLayout.setVisibility(View.VISIBLE);
                    ApiRequestHelper.sendRequest(CatelogDetailActivity.this, "https://shop-backend.example/admin/WebServices_V237.php", matchCodeObj, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            getLogTag();
                            response.toString();
                            try {
                                Gson gsonhelper = new Gson();
                                ServiceResponse serviceResponse = gsonhelper.fromJson(response, ServiceResponse.class);
                                // Either way the server message is shown; only the colour differs,
                                // green for a true status and red for false.
                                if (serviceResponse.status) {
                                    availabilityText.setVisibility(View.VISIBLE);
                                    availabilityText.setText(serviceResponse.message);
                                    availabilityText.setTextColor(getResources().getColor(R.color.green));

                                } else {
                                    availabilityText.setVisibility(View.VISIBLE);
                                    availabilityText.setText(serviceResponse.message);
                                    availabilityText.setTextColor(getResources().getColor(R.color.red));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The progress layout is hidden after the try block, so it also
                            // disappears when parsing the reply throws.
                            progressLayout.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(String error) {
                            // On a failed request only the indicator is hidden; the availability
                            // text keeps its previous content.
                            progressLayout.setVisibility(View.GONE);
                        }

                    });

                }

            }
        });

        bottomSheetDialog = new BottomSheetDialog(this);
        // The bottom sheet is built once here and reused; its recycler, continue button and title
        // are looked up inside the sheet's own content view, not the activity layout.
        bottomSheetDialog.setContentView(R.layout.bottom_varient_size_item);

        variantRecycler = bottomSheetDialog.findViewById(R.id.rv_varientSize);
        continueLayout = bottomSheetDialog.findViewById(R.id.ll_continue);
        variantTitleText = bottomSheetDialog.findViewById(R.id.tv_Varient_Title);

        wishListLayout = findViewById(R.id.ll_WishList);
        wishListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a tap before product details have arrived, since the branches
                // below read element 0.
                if (productDetails == null || productDetails.isEmpty()) {
                    return;
                }
                // The heart, the text colour and the local flag change before the server call is
                // sent, so the screen reflects the new state without waiting for the reply.
                if (productDetails.get(0).isWishlist) {
                    wishText.setTextColor(getResources().getColor(R.color.black));
                    wishHeartImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_no_fill));
                    wishHeartImage.clearColorFilter();
                    productDetails.get(0).isWishlist = false;
                    // Status 2 is sent when removing from the wishlist and 1 when adding, matching
                    // the branch taken.
                    updateWishStatus(CatelogDetailActivity.this, 2);

                } else {
                    wishHeartImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart));
                    wishText.setTextColor(getResources().getColor(R.color.red));
                    wishHeartImage.setColorFilter(ContextCompat.getColor(CatelogDetailActivity.this, R.color.red), PorterDuff.Mode.SRC_IN);

                    productDetails.get(0).isWishlist = true;
                    updateWishStatus(CatelogDetailActivity.this, 1);
                }

            }
        });

        descriptionCopyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLogTag();
                Toast.makeText(getBaseContext(),

                        "Copied", Toast.LENGTH_LONG).show();
                // The toast is shown before the clipboard write, and the text copied is whatever
                // productCopyText holds at the moment of the tap.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", productCopyText);
                clipboardManager.setPrimaryClip(clipData);

            }
        });
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CatelogDetailActivity.this, ViewAllReviewActivity.class);
                intent.putExtra("productId", productId);
                // The extra tells the review list that the id belongs to a catalog entry.
                intent.putExtra("isCatalogueReview", true);
                startActivity(intent);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same load, which rechecks connectivity and hides the empty
                // layout once a request is actually sent.
                loadProductDetail(CatelogDetailActivity.this, productId);
            }
        });

    }

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code -1 is RESULT_OK. This branch and the 501 branch handle the cart result the
        // same way: read the new count, redraw the badge, then clear in-cart flags for the
        // returned ids.
        if (requestCode == 100 && resultCode == -1) {
            ArrayList<Integer> pendingList = new ArrayList<>();
            cartCount = data.getIntExtra("CartItem", 0);
            // The removed-ids list may be absent from the result, hence the null check before
            // markRemovedProducts.
            ArrayList<Integer> removedIds = data.getIntegerArrayListExtra("CartRemoveList");

            if (cartCount == 0) {
                cartBadgeText.setVisibility(View.GONE);
            } else {
                cartBadgeText.setVisibility(View.VISIBLE);
                cartBadgeText.setText(String.valueOf(cartCount));

            }
            if (removedIds != null) {
                // markRemovedProducts empties this list as it matches ids, so the list cannot be
                // reused afterwards.
                markRemovedProducts(removedIds);
            }
        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            // The wish-list screen's list of removed ids replaces the stored one; a result without
            // that extra leaves removedWishIds null.
            removedWishIds = new ArrayList<>();
            removedWishIds = data.getIntegerArrayListExtra("RemovedWishListId");
            cartCount = data.getIntExtra("CartItem", 0);
            if (cartCount == 0) {
                cartBadgeText.setVisibility(View.GONE);
            } else {
                cartBadgeText.setVisibility(View.VISIBLE);
                cartBadgeText.setText(String.valueOf(cartCount));

            }
            // the wish list result does not refresh the product list
            return;
        } else if (requestCode == 501 && resultCode == RESULT_OK) {

            ArrayList<Integer> pendingList = new ArrayList<>();
            cartCount = data.getIntExtra("CartItem", 0);
            ArrayList<Integer> removedIds = data.getIntegerArrayListExtra("CartRemoveList");

            if (cartCount == 0) {
                cartBadgeText.setVisibility(View.GONE);
            } else {
                cartBadgeText.setVisibility(View.VISIBLE);
                cartBadgeText.setText(String.valueOf(cartCount));

            }
            if (removedIds != null) {
                markRemovedProducts(removedIds);
            }
        } else {
            // Any other request code or a cancelled result returns without touching the badge or
            // the adapter.
            return;
        }

        // Only the cart branches reach this point, so the adapter redraws rows whose productInCart
        // flags were just cleared.
        cartManager.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // When launched with isFrom equal to 1, back opens the main screen and finishes this one
        // instead of returning a result; super.onBackPressed still runs afterwards.
        if (isFromSource == 1) {
            Intent mainIntnt = new Intent(CatelogDetailActivity.this, MainActivity.class);
            startActivity(mainIntnt);
            finish();
        } else {

            // A result is set only once product details have loaded, because IsWishlist is read
            // from element 0; otherwise the caller gets no data.
            if (productDetails != null && productDetails.size() > 0) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("RemovedWishListId", removedWishIds);
                returnIntent.putExtra("PositionCatalog", catalogPosition);
                returnIntent.putExtra("CartItem", cartCount);
                returnIntent.putExtra("IsWishlist", productDetails.get(0).isWishlist);
                setResult(RESULT_OK, returnIntent);
            }
        }
        super.onBackPressed();
    }

    /**
     * Cuts text to at most length characters. For example, "Hello" with 3 gives "Hel", and with 5
     * gives "Hello" unchanged. Null or empty text is returned as given, and length must not be
     * negative or substring throws.
     */
    public String truncateText(String text, int length) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() >= length) {
                return text.substring(0, length);
            }
        }
        return text;
    }

    /**
     * For each variant whose variantId appears in productIds, clears its in-cart flag and removes
     * that id from the caller's list, stopping early once the list is empty. For example, ids [7,
     * 9] against variants 3, 7, 9 clears 7, leaving [9], then clears 9, leaving [], then breaks.
     */
    public void markRemovedProducts(ArrayList<Integer> productIds) {
        if (productIds.size() > 0) {
            for (int i = 0; i < variantItems.size(); i++) {
                if (productIds.contains(variantItems.get(i).variantId)) {
                    variantItems.get(i).productInCart = false;
                    // The cast to Integer makes this remove by value; an int argument would select
                    // the overload that removes by index.
                    productIds.remove((Integer) variantItems.get(i).variantId);

                    // Ids that match no variant stay in the list and the loop runs to the end. A
                    // duplicated id is removed once per matching variant.
                    if (productIds.size() == 0) {
                        break;
                    }
                }
            }
        }
    }

    public final void loadProductDetail(Context context, int productId) {
        // Offline, the empty layout is shown with retry text and the content is hidden, and no
        // request is sent; the progress layout is left as it was.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            nestedScroll.setVisibility(View.INVISIBLE);
            return;
        }

        JSONObject productObject = new JSONObject();
        try {
            productObject.put("serviceNo", 3);
            productObject.put("userId", userId);
            productObject.put("productId", productId);
            productObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty layout is hidden only after the request is handed off, so a retry after going
        // offline clears the no-internet state; making the scroll view visible again is left to
        // the response handling.
        progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(CatelogDetailActivity.this, "https://shop-backend.example/admin/WebServices_V237.php", productObject, new ProductDetailCallback(CatelogDetailActivity.this, productId));
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Static helper that reads the user id and the product id of element 0 from the given
     * activity, so productDetails must not be empty. It sends heartStatus 1 to add or 2 to remove,
     * and WishStatusCallback receives the reply.
     */
    public static void updateWishStatus(CatelogDetailActivity activity, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 12);
            jsonObject.put("userId", activity.userId);
            jsonObject.put("productId", activity.productDetails.get(0).productId);
            jsonObject.put("heartStatus", status);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequestHelper.sendRequest(activity, "https://shop-backend.example/admin/WebServices_V237.php", jsonObject, new WishStatusCallback(activity));


    }

    /**
     * Static helper that sends the selected variant's id, the chosen attribute term and the
     * supplier id. The overlay is dimmed and progress shown before the request, and CartCallback
     * handles the reply.
     */
    public static void fetchProductsByAttribute(CatelogDetailActivity activity, String attributeTermId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 7);
            jsonObject.put("userId", activity.userId);
            // Throws IndexOutOfBoundsException while selectedVariantIndex is still -1 or beyond
            // the variant list.
            jsonObject.put("productId", activity.variantItems.get(activity.selectedVariantIndex).variantId);
            jsonObject.put("attributeTermId", attributeTermId);
            jsonObject.put("supplierId", activity.supplierId);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.loadingOverlay.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
        activity.progressLayout.setVisibility(View.VISIBLE);

        ApiRequestHelper.sendRequest(activity, "https://shop-backend.example/admin/WebServices_V237.php", jsonObject, new CartCallback(activity));


    }

    // malformed entries are logged and left null in the result
    public URL[] toUrlArray(ArrayList<String> urlStrings) {
        // The array always has the same length as the input, so each URL sits at the index of the
        // string it came from.
        URL[] urls = new URL[urlStrings.size()];
        for (int i = 0; i < urlStrings.size(); i++) {
            try {
                urls[i] = new URL(urlStrings.get(i));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return urls;
    }
}
