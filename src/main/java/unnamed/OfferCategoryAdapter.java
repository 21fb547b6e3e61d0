/*
 * Shows a list of CategoryItem entries in a RecyclerView, one row each with a name and an image
 * loaded by Glide. onCreateViewHolder inflates the row layout and finds its views once.
 * onBindViewHolder fills those views from the item at the given position and attaches a click
 * handler. The list passed to the constructor is used as it is, so getItemCount follows that
 * list's current size.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;
import java.util.List;

public class OfferCategoryAdapter extends RecyclerView.Adapter {
    public List<CategoryItem> items = new ArrayList<>();
    public Context context;
    public OfferListener listener;

    public class OfferCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView imageView;

        public OfferCategoryViewHolder(View view, OfferClickListener offerListener) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_ProductName);
            imageView = (ImageView) view.findViewById(R.id.img_cate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OfferCategoryViewHolder offercategoryViewHolder = (OfferCategoryViewHolder) viewHolder;
        CategoryItem categoryItem = this.items.get(position);
        offercategoryViewHolder.nameText.setText(categoryItem.name);
        Glide.with(this.context).load(categoryItem.imageUrl).into(offercategoryViewHolder.imageView);
        // A new OfferClickListener is made on every bind, holding this adapter and the position at
        // bind time, so a recycled row never keeps the position of its earlier item.
        offercategoryViewHolder.itemView.setOnClickListener(new OfferClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OfferCategoryViewHolder(JsonUtils.inflate(viewGroup, R.layout.offercate_row_item, viewGroup, false), null);
    }

    public OfferCategoryAdapter(Context context, List<CategoryItem> list, OfferListener offerListener) {
        this.items = list;
        this.context = context;
        this.listener = offerListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so all rows share view type 0.
        return 0;
    }

    public interface OfferListener {
    }
}
