/*
 * Shows the full review list for one product or catalogue, chosen by the "productId" and
 * "isCatalogueReview" extras. onCreate binds the header, the rating summary and the review list
 * views. It hides the cart, wishlist, reseller image section and view-more row, then calls
 * loadReviews. loadReviews posts a request to the shared endpoint and hands the response to
 * ReviewsResponseListener along with this activity. The list and rating fields are public and are
 * not filled in this class. Without network, the scroll content is replaced by a No Internet state
 * whose Retry button reloads through retry.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taufiqrahman.reviewratings.RatingReviews;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.ReviewAdapter;
import unnamed.ReviewItem;
import unnamed.ReviewsResponseListener;

public class ViewAllReviewActivity extends AppCompatActivity {
    public RecyclerView imageRecycler, reviewRecycler;
    public int userId, cartCount, productId;
    public TextView emptyText, rateText, totalRatingText, totalReviewText, fiveStarText, fourStarText
            , threeStarText, twoStarText, oneStarText, lblRealImage;
    public RelativeLayout cartLayout, progressLayout, viewMoreLayout;
    public LinearLayout emptyLayout, imageLayout;
    public Button refreshButton;
    public ImageView emptyImage;
    public NestedScrollView nestedScroll;
    public ArrayList<ReviewItem> reviews;
    public ReviewAdapter reviewAdapter;
    public RatingReviews ratingReviews;
    public GridLayoutManager gridLayoutManager;

    /**
     * Taken from the "isCatalogueReview" extra and sent as-is in the request.
     */
    public boolean isCatalogueReview;
    /**
     * Parses five hex strings into colour ints, running from green through yellow and orange to
     * red. The count matches the five star-count text views.
     */
    public int[] ratingColors = {
            Color.parseColor("#0e9d58"),
            Color.parseColor("#bfd047"),
            Color.parseColor("#ffc105"),
            Color.parseColor("#ef7e14"),
            Color.parseColor("#d36259")
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_review);
        // userId comes from the int preference "Userid", and cartCount from the "AlnoVik"
        // preferences file, with 0 when the key is absent.
        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences sharedPreferences = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        cartCount = sharedPreferences.getInt("cartItem", 0);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("View All Review");

        ImageView backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The shared toolbar's wishlist and cart icons and the cart badge layout are hidden on
        // this screen.
        ImageView wishList, cart;
        wishList = findViewById(R.id.img_wishlist);
        cart = findViewById(R.id.cart);
        wishList.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.progress_LoadProduct);
        nestedScroll = findViewById(R.id.nested_scroll);

        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        // productId defaults to 0 and isCatalogueReview to false when the extras are missing; both
        // go straight into the request.
        productId = getIntent().getIntExtra("productId", 0);
        isCatalogueReview = getIntent().getBooleanExtra("isCatalogueReview", false);



        // The reseller real-image strip, its container and its label are all hidden, leaving the
        // review list and rating summary.
        imageRecycler = findViewById(R.id.rv_imageReseller);
        imageRecycler.setVisibility(View.GONE);
        imageLayout = findViewById(R.id.view2);
        imageLayout.setVisibility(View.GONE);
        lblRealImage = findViewById(R.id.lbl_realImage);
        lblRealImage.setVisibility(View.GONE);

        reviewRecycler = findViewById(R.id.rv_productReview);
        viewMoreLayout = findViewById(R.id.rl_viewMore);
        viewMoreLayout.setVisibility(View.GONE);

        rateText = findViewById(R.id.tv_rate);
        totalRatingText = findViewById(R.id.tv_CommonTotalRating);
        totalReviewText = findViewById(R.id.tv_CommonTotalReview);

        ratingReviews = findViewById(R.id.rating_reviews);
        fiveStarText = findViewById(R.id.tv_5star);
        fourStarText = findViewById(R.id.tv_4star);
        threeStarText = findViewById(R.id.tv_3star);
        twoStarText = findViewById(R.id.tv_2star);
        oneStarText = findViewById(R.id.tv_1star);

        // Runs only after every view is bound, because both the offline branch and the response
        // listener touch these views.
        loadReviews(this);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry(ViewAllReviewActivity.this,ViewAllReviewActivity.this);
            }
        });
    }

    /**
     * Offline, this only shows the empty state and hides the scroll content. Online, it sends
     * serviceNo 39 with the product id and review type.
     */
    public final void loadReviews(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            nestedScroll.setVisibility(View.INVISIBLE);
        } else {
            JSONObject reviewsReqObj = new JSONObject();
            try {
                reviewsReqObj.put("serviceNo", 39);
                reviewsReqObj.put("productId", productId);
                reviewsReqObj.put("isCatalogueReview", isCatalogueReview);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is shown before sending; this method never hides it.
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(this, "https://shop-api.example/admin/WebServices_V237.php", reviewsReqObj, new ReviewsResponseListener(ViewAllReviewActivity.this));
            // Restores the scroll content and hides the empty state, which undoes an earlier
            // offline attempt when reached through Retry.
            nestedScroll.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point for the Retry button, which passes the same instance as both activity and
     * context.
     */
    public static void retry(ViewAllReviewActivity activity, Context context) {
        activity.loadReviews(context);
    }


}
