/*
 * Shows a vertical list of banner rows where each CategoryItem's layoutType picks one of seven
 * image arrangements inside a single shared row layout. onBindViewHolder hides every arrangement
 * container except the chosen one, loads the needed banners entries with Glide, and wires each
 * image to OnItemClickListener.onItemClick with the row position and the banner index. All rows
 * share view type 0 and the same inflated layout, so any holder can be rebound to any layoutType.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and casts it to
 * BannerViewHolder.
 */
public class ImageGridAdapter extends RecyclerView.Adapter {


    /**
     * Passed to Glide.with on every image load.
     */
    public Context context;
    public  ArrayList<CategoryItem> items = new ArrayList<>();
    public OnItemClickListener listener;

    /**
     * Keeps the caller's list and listener as given; the listener is invoked from every image
     * click, so it must not be null once rows are bound.
     */
    public ImageGridAdapter(Context context, ArrayList<CategoryItem> items, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    /**
     * One view type for all rows means recycled holders carry the visibility and click listeners
     * of whatever row used them last, which is why each branch below sets all seven containers.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder returns only BannerViewHolder instances.
        ImageGridAdapter.BannerViewHolder vH = ((ImageGridAdapter.BannerViewHolder) holder);

        // layoutType is compared as a string against "1" to "7"; a null layoutType throws here,
        // and a value outside that set matches no branch, so the holder keeps its previous state.
        // Type "1" uses the small single image and needs at least one banner.
        if (items.get(position).layoutType.equals("1")) {

            vH.layoutOneLarge.setVisibility(View.GONE);
            vH.layoutOneMedium.setVisibility(View.GONE);
            vH.layoutTwo.setVisibility(View.GONE);
            vH.layoutTwoVerti.setVisibility(View.GONE);
            vH.layoutThree.setVisibility(View.GONE);
            vH.layoutFour.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.VISIBLE);

            // Glide loads the URL into the view asynchronously, tied to the lifetime of context.
            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.imageSmall);

            // position is the bind-time argument captured by the listener, so a click reports the
            // row index from this bind even if rows shift later without a rebind.
            vH.imageSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
        }
        //Add Medium layout for 1 image
        else if (items.get(position).layoutType.equals("2")) {

            // Type "2" loads banners entry 0 into imageMedium and reports banner index 0 on click.
            vH.layoutOneLarge.setVisibility(View.GONE);
            vH.layoutOneMedium.setVisibility(View.VISIBLE);
            vH.layoutTwo.setVisibility(View.GONE);
            vH.layoutTwoVerti.setVisibility(View.GONE);
            vH.layoutThree.setVisibility(View.GONE);
            vH.layoutFour.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.GONE);

            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.imageMedium);

            vH.imageMedium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });

        } else if (items.get(position).layoutType.equals("3")) {

            // Type "3" shows only layoutOneLarge, loading banners entry 0 into imageBanner1.
            vH.layoutOneLarge.setVisibility(View.VISIBLE);
            vH.layoutOneMedium.setVisibility(View.GONE);
            vH.layoutTwo.setVisibility(View.GONE);
            vH.layoutTwoVerti.setVisibility(View.GONE);
            vH.layoutThree.setVisibility(View.GONE);
            vH.layoutFour.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.GONE);

            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.imageBanner1);

            vH.imageBanner1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
        } else if (items.get(position).layoutType.equals("4")) {

            // Type "4" needs at least two banners; banners.get(1) throws IndexOutOfBoundsException
            // on a one-entry list.
            vH.layoutOneLarge.setVisibility(View.GONE);
            vH.layoutOneMedium.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.GONE);
            vH.layoutTwo.setVisibility(View.VISIBLE);
            vH.layoutTwoVerti.setVisibility(View.GONE);
            vH.layoutThree.setVisibility(View.GONE);
            vH.layoutFour.setVisibility(View.GONE);

            // Banner 0 goes to the first image and banner 1 to the second; entries beyond two are
            // not shown.
            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.twoImage1);
            Glide.with(context).load(items.get(position).banners.get(1).banner).into(vH.twoImage2);

            vH.twoImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
            // The second image reports banner index 1, so the index passed to onItemClick always
            // equals the banners entry loaded into that image.
            vH.twoImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 1);
                }
            });

        }
        else if (items.get(position).layoutType.equals("5")) {

            // Type "5" uses the two-image layoutTwoVerti container with the same banner count and
            // indices as type "4".
            vH.layoutOneLarge.setVisibility(View.GONE);
            vH.layoutOneMedium.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.GONE);
            vH.layoutTwo.setVisibility(View.GONE);
            vH.layoutTwoVerti.setVisibility(View.VISIBLE);
            vH.layoutThree.setVisibility(View.GONE);
            vH.layoutFour.setVisibility(View.GONE);

            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.twoVertiImage1);
            Glide.with(context).load(items.get(position).banners.get(1).banner).into(vH.twoVertiImage2);

            vH.twoVertiImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
            vH.twoVertiImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 1);
                }
            });

        }
        else if (items.get(position).layoutType.equals("6")) {

            // Type "6" needs three banners and reports indices 0 to 2.
            vH.layoutOneLarge.setVisibility(View.GONE);
            vH.layoutOneMedium.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.GONE);
            vH.layoutTwo.setVisibility(View.GONE);
            vH.layoutTwoVerti.setVisibility(View.GONE);
            vH.layoutThree.setVisibility(View.VISIBLE);
            vH.layoutFour.setVisibility(View.GONE);

            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.threeImage1);
            Glide.with(context).load(items.get(position).banners.get(1).banner).into(vH.threeImage2);
            Glide.with(context).load(items.get(position).banners.get(2).banner).into(vH.threeImage3);

            vH.threeImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
            vH.threeImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 1);
                }
            });

            vH.threeImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 2);
                }
            });

        }
        else if (items.get(position).layoutType.equals("7")) {

            // Type "7" needs four banners; e.g. a row with three entries throws at banners.get(3)
            // after the first three loads have been started.
            vH.layoutOneLarge.setVisibility(View.GONE);
            vH.layoutOneMedium.setVisibility(View.GONE);
            vH.layoutOneSmall.setVisibility(View.GONE);
            vH.layoutTwo.setVisibility(View.GONE);
            vH.layoutTwoVerti.setVisibility(View.GONE);
            vH.layoutThree.setVisibility(View.GONE);
            vH.layoutFour.setVisibility(View.VISIBLE);

            Glide.with(context).load(items.get(position).banners.get(0).banner).into(vH.fourImage1);
            Glide.with(context).load(items.get(position).banners.get(1).banner).into(vH.fourImage2);
            Glide.with(context).load(items.get(position).banners.get(2).banner).into(vH.fourImage3);
            Glide.with(context).load(items.get(position).banners.get(3).banner).into(vH.fourImage4);


            // Listeners are set only on the visible container's images; listeners left on hidden
            // images from earlier binds stay attached but their containers are GONE.
            vH.fourImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });
            vH.fourImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 1);
                }
            });

            vH.fourImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 2);
                }
            });
            // The fourth image reports index 3, the highest bannerPosition this adapter produces.
            vH.fourImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 3);
                }
            });
        }
    }

    /**
     * One row per CategoryItem; an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        // Inflated for every viewType; the holder looks up all seven containers in it once, so
        // binding only toggles visibility.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_three, parent,  false);
        return new ImageGridAdapter.BannerViewHolder(v);
    }


    /***************************
     Banner view holder
     ***************************/
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Image slots grouped by arrangement, filled by onBindViewHolder only for the arrangement
         * whose container is made visible.
         */
        public ImageView imageBanner1, imageMedium, imageSmall;
        public ImageView twoImage1, twoImage2;
        public ImageView threeImage1, threeImage2, threeImage3;
        public ImageView fourImage1, fourImage2, fourImage3, fourImage4;
        public ImageView twoVertiImage1, twoVertiImage2;
        
        /**
         * The seven containers toggled by onBindViewHolder; exactly one is VISIBLE after a bind
         * with a matching layoutType.
         */
        public LinearLayout layoutOneLarge, layoutOneMedium, layoutOneSmall, layoutTwo, layoutTwoVerti, layoutThree, layoutFour;


        /**
         * All lookups happen once per holder, so onBindViewHolder only sets visibility, images and
         * listeners.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            imageBanner1 = itemView.findViewById(R.id.imagebanner1);
            imageMedium = itemView.findViewById(R.id.image_medium);
            imageSmall = itemView.findViewById(R.id.image_small);
            
            twoImage1 = itemView.findViewById(R.id.two_image1);
            twoImage2 = itemView.findViewById(R.id.two_image2);

            twoVertiImage1 = itemView.findViewById(R.id.two_verti_image1);
            twoVertiImage2 = itemView.findViewById(R.id.two_verti_image2);

            threeImage1 = itemView.findViewById(R.id.three_image1);
            threeImage2 = itemView.findViewById(R.id.three_image2);
            threeImage3 = itemView.findViewById(R.id.three_image3);

            fourImage1 = itemView.findViewById(R.id.four_image1);
            fourImage2 = itemView.findViewById(R.id.four_image2);
            fourImage3 = itemView.findViewById(R.id.four_image3);
            fourImage4 = itemView.findViewById(R.id.four_image4);
            
            layoutOneLarge = itemView.findViewById(R.id.ll_layout_one_large);
            layoutOneMedium = itemView.findViewById(R.id.ll_layout_one_mediam);
            layoutOneSmall = itemView.findViewById(R.id.ll_layout_one_small);
            
            layoutTwo = itemView.findViewById(R.id.ll_layout_two);
            layoutTwoVerti = itemView.findViewById(R.id.ll_layout_two_verti);

            layoutThree = itemView.findViewById(R.id.ll_layout_three);
            layoutFour = itemView.findViewById(R.id.ll_layout_four);


        }
    }

    /**********************************************
     listener
     **********************************************/
    public interface OnItemClickListener {
        /**
         * position is the row index in items and bannerPosition the index into that row's banners,
         * from 0 up to 3.
         */
        void onItemClick(int position, int bannerPosition);
    }
}
