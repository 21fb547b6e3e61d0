/*
 * Fills a RecyclerView with review media items. Each row loads its thumbnail with Glide and shows
 * a play icon only for videos. A click on a row's card goes to an ItemClickListener2 built from
 * this adapter and the row position. Every row uses the same layout and view type, and the row
 * count follows the list passed in.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.RealProductReviewDetail;

import java.util.ArrayList;

public class RealImageAdapter2 extends RecyclerView.Adapter{
    public ArrayList<RealProductReviewDetail> realImages = new ArrayList<>();
    public Context context;

    public String TAG = "RealImageListRVAdapter";

    /**
     * Keeps the caller's list with no copy made, so later changes to it show up only after a
     * notify call.
     */
    public RealImageAdapter2(Context context, ArrayList<RealProductReviewDetail> realImages1){
        this.realImages = realImages1;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view = JsonUtils.inflate(parent,R.layout.real_image_row_item_review_all,parent,false);
        // Passes a null listener, and the holder does not use that parameter anyway. Clicks are
        // wired in onBindViewHolder instead.
        return new ImageViewHolder(view,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder holder1 = (ImageViewHolder) holder;

        final RealProductReviewDetail realProductReviewDetail = realImages.get(position);
        Glide.with(holder1.itemView).load(realProductReviewDetail.thumbnail).into(holder1.image);
        // Both branches set the icon's visibility because holders are reused. Without the GONE
        // branch, a row that once showed a video would keep its icon.
        if (realProductReviewDetail.isVideo){
            holder1.playIcon.setVisibility(android.view.View.VISIBLE);
        }else {
            holder1.playIcon.setVisibility(android.view.View.GONE);
        }



        // A new listener is made on every bind, capturing the position the row had at bind time.
        holder1.cardView.setOnClickListener(new ItemClickListener2(RealImageAdapter2.this,position));

    }

    @Override
    public int getItemCount() {
        return realImages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder is an ImageViewHolder and the cast in
        // onBindViewHolder holds.
        return 0;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class  ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView image, playIcon;
        public CardView cardView;
        public ImageViewHolder(android.view.View v, ItemClickListener2 itemClickListener){
            super(v);
            image = v.findViewById(R.id.img_collection);
            playIcon = v.findViewById(R.id.img_playicon);
            cardView = v.findViewById(R.id.card_item_cate_list);
        }
    }
}
