/*
 * Parses the all-reviews answer with Gson and writes it into ViewAllReviewActivity. The summary
 * part reads the first entry of totalReviews and five star counts, then builds the rating bars.
 * Any failure there is swallowed, so the review list below is still handled. The reviews are then
 * shown through a new ReviewAdapter, or the empty state is shown instead. On success and on error
 * alike, the progress layout is hidden.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alnovik.resellapp.activity.ViewAllReviewActivity;
import com.google.gson.Gson;

/**
 * Answer to the all-reviews request (service 39): fills the rating summary, the rating bars and
 * the list of reviews of ViewAllReviewActivity.
 */
public class ReviewsResponseListener implements ResponseCallback {

    public final ViewAllReviewActivity activity;

    public ReviewsResponseListener(ViewAllReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        try {
            // An empty or null totalReviews throws here and lands in the catch, so none of the
            // summary is set.
            ReviewSummary summary = serviceResponse.totalReviews.get(0);
            activity.rateText.setText(summary.totalRating);
            activity.totalRatingText.setText(String.valueOf(summary.onlyRateCount));
            activity.totalReviewText.setText(String.valueOf(summary.totalReview));
            // Index 0 of the counts is the five-star count, index 4 the one-star count.
            java.util.ArrayList<Integer> counts = serviceResponse.totalNoOfReviews;
            // Fewer than five counts throws here. The three summary texts above are then already
            // set, but the star counts and bars are not.
            int[] values = new int[]{counts.get(0), counts.get(1), counts.get(2), counts.get(3), counts.get(4)};
            activity.fiveStarText.setText(String.valueOf(values[0]));
            activity.fourStarText.setText(String.valueOf(values[1]));
            activity.threeStarText.setText(String.valueOf(values[2]));
            activity.twoStarText.setText(String.valueOf(values[3]));
            activity.oneStarText.setText(String.valueOf(values[4]));
            String[] labels = new String[]{"Excelent", "Very Good", "Good", "Average", "Poor"};
            // onlyRateCount goes in with labels, colours and counts, all ordered from five stars
            // down to one, matching values.
            activity.ratingReviews.createRatingBars(summary.onlyRateCount, labels, activity.ratingColors, values);
        } catch (Exception ignored) {
            // Without a summary the rating block keeps its texts.
        }

        // A missing list becomes an empty one, so the size check below cannot hit null and
        // activity.reviews is never left null.
        activity.reviews = serviceResponse.productReviewLists != null ? serviceResponse.productReviewLists : new java.util.ArrayList<ReviewItem>();
        if (activity.reviews.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText("No Reviews");
            activity.refreshButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the scroll area's space in the layout.
            activity.nestedScroll.setVisibility(View.INVISIBLE);
        } else {
            activity.reviewAdapter = new ReviewAdapter(activity, activity.reviews);
            // A span count of 1 gives one review per row.
            activity.gridLayoutManager = new GridLayoutManager(activity, 1);
            activity.reviewRecycler.setLayoutManager(activity.gridLayoutManager);
            activity.reviewRecycler.setAdapter(activity.reviewAdapter);
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        // An error only hides the progress; every other view keeps what it showed.
        activity.progressLayout.setVisibility(View.GONE);
    }
}
