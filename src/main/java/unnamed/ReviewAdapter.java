/*
 * Binds a list of ReviewItem to review_row_item rows. Each ReviewViewHolder finds its views once
 * when the row is made. onBindViewHolder fills the texts, loads the reviewer picture with Glide
 * and then rebuilds the row's image strip with one square ImageView per review image. Each image
 * gets a ProductClickListener holding the adapter, the review and that image's index. The reviews
 * list is the caller's own list, read by position.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Reviews of a product: reviewer, rating, text, date and the review's images; an image tap opens
 * the review's images full screen (ProductClickListener).
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

    public Context context;
    public ArrayList<ReviewItem> reviews;

    public ReviewAdapter(Context context, ArrayList<ReviewItem> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewViewHolder(JsonUtils.inflate(parent, R.layout.review_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        ReviewItem review = reviews.get(position);
        holder.userName.setText(review.userName);
        // rating is a String, so this sets the text itself rather than looking up a string
        // resource.
        holder.rating.setText(review.rating);
        holder.reviewText.setText(review.reviewText);
        holder.reviewDate.setText(review.reviewDate);
        Glide.with(context).load(review.profilePic).into(holder.userImage);
        // Rows are recycled, so the image views added for an earlier review must go first; without
        // this, images from several reviews would pile up in one strip.
        holder.images.removeAllViews();
        if (review.data != null) {
            // Every thumbnail is a review_image_size square with an item_margin gap at its end,
            // both read in pixels.
            int size = context.getResources().getDimensionPixelSize(R.dimen.review_image_size);
            for (int i = 0; i < review.data.size(); i++) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.item_margin));
                holder.images.addView(image, params);
                Glide.with(context).load(review.data.get(i).thumbnail).into(image);
                // The index tells the listener which of this review's images was tapped.
                image.setOnClickListener(new ProductClickListener(this, review, i));
            }
        }
        // Hidden whenever no image was added, which covers both a null and an empty data list.
        holder.images.setVisibility(holder.images.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * Holds the row's views, looked up once here so that binding does not search the view tree
     * again.
     */
    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView userName, rating, reviewText, reviewDate;
        public LinearLayout images;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.img_user);
            userName = itemView.findViewById(R.id.tv_userName);
            rating = itemView.findViewById(R.id.tv_reviewRating);
            reviewText = itemView.findViewById(R.id.tv_reviewText);
            reviewDate = itemView.findViewById(R.id.tv_reviewDate);
            images = itemView.findViewById(R.id.ll_reviewImages);
        }
    }
}
