/*
 * Feeds the home banner slider. The slide count follows the item list, each slide inflates the
 * banner layout, and binding loads the first banner of its item with Glide. A tap hands that
 * banner's URL type, id, title and category fields to NavigationHelper.openTarget, which decides
 * where to go. The listener passed to the constructor is only stored.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnovik.resellapp.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * Slides of the home banner slider (HomeAdapter row 1): one slide per entry, showing the entry's
 * first banner. A tap opens that banner's target.
 */
public class BannerAdapter extends SliderViewAdapter<BannerAdapter.BannerHolder> {

    public final Context context;
    public final ArrayList<CategoryItem> items;
    public final OnBannerClickListener listener;

    public BannerAdapter(Context context, ArrayList<CategoryItem> items, OnBannerClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the slider shows no slides instead of failing on size().
        return items == null ? 0 : items.size();
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_slide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        CategoryItem item = items.get(position);
        // An item without banners shows the placeholder, and its click listener is cleared.
        // Clearing matters because slide holders are reused and would otherwise keep the previous
        // slide's target.
        if (item.banners == null || item.banners.isEmpty()) {
            holder.bannerImage.setImageResource(R.drawable.placeholder);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Only the first banner of each item is shown, and the final local lets the click listener
        // capture that banner.
        final HomeBannerItem banner = item.banners.get(0);
        Glide.with(context).load(banner.banner).placeholder(R.drawable.placeholder).into(holder.bannerImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openTarget(context, banner.urlType, banner.urlId, banner.title, banner.catName,
                        banner.parentCatId, banner.isFirstStepChild, 3, false);
            }
        });
    }

    /** Listener type of the slider; it declares nothing, the adapter opens the target itself. */
    public interface OnBannerClickListener {
    }

    public static class BannerHolder extends SliderViewAdapter.ViewHolder {
        public final ImageView bannerImage;

        public BannerHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding does not search the layout
            // again.
            bannerImage = itemView.findViewById(R.id.img_banner);
        }
    }
}
