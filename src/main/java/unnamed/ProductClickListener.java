package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.ImageSwipeActivity;

/**
 * Opens ImageSwipeActivity for one review, passing its data and this item's position in the list.
 */
public class ProductClickListener implements View.OnClickListener {


    public final ReviewAdapter reviewAdapter;
    public final ReviewItem review;
    public final int position;


    public ProductClickListener(ReviewAdapter WDailyAdapter, ReviewItem wishlistData, int position) {
        this.reviewAdapter = WDailyAdapter;
        this.review = wishlistData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(reviewAdapter.context, ImageSwipeActivity.class);
        intent.putExtra("data", review.data);
        intent.putExtra("position", position);
        // Started from the adapter's context, not the clicked view's.
        reviewAdapter.context.startActivity(intent);
    }
}
