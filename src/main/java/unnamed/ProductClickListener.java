package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.ImageSwipeActivity;

/**
 * Click on one row position. From a ReviewAdapter it opens ImageSwipeActivity for one review,
 * passing its data and this item's position in the list; from a ProductListAdapter2 or a
 * ProductAdapter it hands the position to the adapter's listener.
 */
public class ProductClickListener implements View.OnClickListener {


    public final ReviewAdapter reviewAdapter;
    public final ReviewItem review;
    public final int position;
    public final ProductListAdapter2 owner;
    public final ProductAdapter productAdapter;
    public final ProductDetails productDetails;


    public ProductClickListener(ReviewAdapter WDailyAdapter, ReviewItem wishlistData, int position) {
        this.reviewAdapter = WDailyAdapter;
        this.review = wishlistData;
        this.position = position;
        this.owner = null;
        this.productAdapter = null;
        this.productDetails = null;
    }

    public ProductClickListener(ProductListAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
        this.reviewAdapter = null;
        this.review = null;
        this.productAdapter = null;
        this.productDetails = null;
    }

    public ProductClickListener(ProductAdapter productAdapter, ProductDetails productDetails, int position) {
        this.productAdapter = productAdapter;
        this.productDetails = productDetails;
        this.position = position;
        this.reviewAdapter = null;
        this.review = null;
        this.owner = null;
    }

    @Override
    public void onClick(View view) {
        if (owner != null) {
            // The adapter's click listener is required.
            if (owner.listener == null) {
                // throw null raises a NullPointerException.
                throw null;
            }
            owner.listener.onHeartStatusChanged(position);
            return;
        }
        if (productAdapter != null) {
            productAdapter.listener.onItemClick(position);
            return;
        }
        Intent intent = new Intent(reviewAdapter.context, ImageSwipeActivity.class);
        intent.putExtra("data", review.data);
        intent.putExtra("position", position);
        // Started from the adapter's context, not the clicked view's.
        reviewAdapter.context.startActivity(intent);
    }
}
