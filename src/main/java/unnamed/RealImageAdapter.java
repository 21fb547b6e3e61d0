/*
 * RecyclerView adapter that shows at most eight review thumbnails. Glide loads each image, a play
 * icon marks videos, and a RealImageClickListener with the position is attached to each card. The
 * last possible cell also shows an overlay with "+" and the full review count.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.RealProductReviewDetail;

import java.util.ArrayList;

public class RealImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public String tag = "RealImageListRVAdapter";
    public ArrayList<RealProductReviewDetail> realProductReviews = new ArrayList<>();

    public RealImageAdapter(Context context, ArrayList<RealProductReviewDetail> realProductReviews) {
        this.realProductReviews = realProductReviews;
        this.context = context;
    }

    public class RealImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,playIcon;
        public TextView overlayText;
        public CardView card;

        public RealImageViewHolder(View itemView, RealImageClickListener listener) {
            super(itemView);
            image = itemView.findViewById(R.id.img_collection);
            overlayText = itemView.findViewById(R.id.img_transparent);
            playIcon = itemView.findViewById(R.id.img_playicon);
            card = itemView.findViewById(R.id.card_item_cate_list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = JsonUtils.inflate(viewGroup, R.layout.real_image_row_item, viewGroup, false);
        return new RealImageViewHolder(view,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RealImageViewHolder imageViewHolder = (RealImageViewHolder) viewHolder;
        RealProductReviewDetail realProductReviewDetail = realProductReviews.get(position);

        // the last visible cell shows the total count
        if (position == 7){
            imageViewHolder.overlayText.setVisibility(View.VISIBLE);
            imageViewHolder.overlayText.setText(JsonUtils.newStringBuilder("+").append(realProductReviews.size()).toString());
        } else {
            // Hidden explicitly because holders are recycled and may still carry the overlay from
            // position 7.
            imageViewHolder.overlayText.setVisibility(View.GONE);
        }

        Glide.with(imageViewHolder.itemView).load(realProductReviewDetail.thumbnail).into(imageViewHolder.image);
        // Set both ways on every bind for the same recycling reason.
        imageViewHolder.playIcon.setVisibility(realProductReviewDetail.isVideo?View.VISIBLE:View.GONE);
        imageViewHolder.card.setOnClickListener(new RealImageClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // The cap of 8 keeps position 7 as the last cell the overlay check can reach.
        return realProductReviews.size() < 8 ? realProductReviews.size() : 8;
    }
}
