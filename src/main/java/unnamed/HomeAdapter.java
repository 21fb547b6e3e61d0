/*
 * Builds the fixed-layout home screen list, where the row position decides the content: row 0 is a
 * horizontal category strip, row 1 an auto-cycling image slider, row 2 a filter bar, row 3 a
 * vertical banner list and row 4 a three-column offer grid. getItemViewType turns the position
 * into a view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder switches on the position again to build a fresh nested adapter from that row's
 * dataList. Taps in the banner list and the filter bar are forwarded through the listener, which
 * must be a HomePageClickListener, to its fragment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FullHomePage;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final Context context;
    /**
     * Declared as the empty ItemListener, but both click handlers cast it to
     * HomePageClickListener, so the adapter must be given that type or a tap throws
     * ClassCastException.
     */
    public final ItemListener listener;
    /**
     * Holds one FullHomePage per row position; the constructor replaces this default with the
     * caller's own list reference.
     */
    public ArrayList<FullHomePage> items = new ArrayList<FullHomePage>();

    public HomeAdapter(Context context, ArrayList<FullHomePage> items, ItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 each get their own type and every later position shares type 4; for
        // example, position 7 gives type 4 and so gets an offer-category holder.
        if (position == 0) return 0;
        else if (position == 1) return 1;
        else if (position == 2) return 2;
        else if (position == 3) return 3;
        else return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Types are tested out of numeric order, but each of 0 to 3 maps to one layout, and any
        // other type, including 4, falls through to the offer-category layout.
        if (viewType == 1)
            return new BannerViewHolder(layoutInflater.inflate(R.layout.home_page_item_banner, parent, false));
        else if (viewType == 0)
            return new CategoryViewHolder(layoutInflater.inflate(R.layout.home_page_item_category, parent, false));
        else if (viewType == 3)
            return new AdBannerViewHolder(layoutInflater.inflate(R.layout.category_page_item_adbanner, parent, false));
        else if (viewType == 2)
            return new FilterViewHolder(layoutInflater.inflate(R.layout.home_page_item_filter, parent, false));
        else
            return new OfferCategoryViewHolder(layoutInflater.inflate(R.layout.home_page_item_offer_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeping holders out of the recycle pool means each row keeps its own views and gets a
        // newly built nested adapter or slider setup on every bind.
        holder.setIsRecyclable(false);
        FullHomePage fullHomePage = this.items.get(position);

        // Branches test the position, not the holder's view type; the casts below only match
        // because getItemViewType derives the type from the same position. Positions above 4 match
        // no branch and are left unbound.
        if (position == 1) {
            BannerAdapter bannerAdapter = new BannerAdapter(context, fullHomePage.dataList, new BannerAdapter.OnBannerClickListener() {
            });
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM); // set indicator animation
            // Returns the slider to its first page before auto-cycling is configured and started.
            bannerViewHolder.imageSlider.getSliderPager().setCurrentItem(0, true);
            bannerViewHolder.imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            bannerViewHolder.imageSlider.setIndicatorSelectedColor(Color.WHITE);
            bannerViewHolder.imageSlider.setIndicatorUnselectedColor(Color.GRAY);
            // With auto-cycle on, the slider advances one page every 3 seconds.
            bannerViewHolder.imageSlider.setScrollTimeInSec(3); //set scroll delay in seconds
            bannerViewHolder.imageSlider.setAutoCycleDirection(0);
            bannerViewHolder.imageSlider.setAutoCycle(true);
            bannerViewHolder.imageSlider.startAutoCycle();
            bannerViewHolder.imageSlider.setSliderAdapter(bannerAdapter);
        } else {
            RecyclerView.Adapter adapter = null;
            if (position == 0) {
                adapter = new CategoryAdapter(context, fullHomePage.dataList, new CategoryAdapter.OnCategoryClickListener() {
                });
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Categories scroll sideways in a single row.
                categoryViewHolder.categoryRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                categoryViewHolder.categoryRecycler.setAdapter(adapter);
            } else if (position == 3) {
                adapter = new ImageGridAdapter(context, fullHomePage.dataList, new ImageGridAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, int pos1) {
                        // The fragment reached through this cast supplies both the tapped entry's
                        // data and the activity used for navigation.
                        HomePageClickListener homePageClickListener = (HomePageClickListener) listener;
                        // The tapped entry is read from the fragment's homePageList at index 3, not
                        // from this adapter's items. Here pos selects the dataList entry, pos1
                        // selects its banner.
                        String targetType = homePageClickListener.fragment.homePageList.get(3).dataList.get(pos).banners.get(pos1).urlType;
                        String targetID = homePageClickListener.fragment.homePageList.get(3).dataList.get(pos).banners.get(pos1).urlId;
                        String title = homePageClickListener.fragment.homePageList.get(3).dataList.get(pos).banners.get(pos1).title;
                        boolean isFirstStepChild = homePageClickListener.fragment.homePageList.get(3).dataList.get(pos).banners.get(pos1).isFirstStepChild;
                        int parentID = homePageClickListener.fragment.homePageList.get(3).dataList.get(pos).banners.get(pos1).parentCatId;
                        String parentName = homePageClickListener.fragment.homePageList.get(3).dataList.get(pos).banners.get(pos1).catName;
                        // Passes the banner's target type, id, title, parent name, parent id and
                        // first-step flag to NavigationHelper together with the fragment's
                        // activity.
                        NavigationHelper.openTarget(homePageClickListener.fragment.getActivity(), targetType, targetID, title, parentName, parentID, isFirstStepChild, 3, false);
                    }
                });
                AdBannerViewHolder adBannerViewHolder = (AdBannerViewHolder) holder;
                adBannerViewHolder.bannerRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                adBannerViewHolder.bannerRecycler.setAdapter(adapter);
            } else if (position == 4) {
                adapter = new OfferCategoryAdapter(context, fullHomePage.dataList, new OfferCategoryAdapter.OfferListener() {
                });
                OfferCategoryViewHolder offerCategoryViewHolder = (OfferCategoryViewHolder) holder;
                // Offers fill three columns per row, so 7 entries are laid out as rows of 3, 3 and
                // 1.
                offerCategoryViewHolder.categoryRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                offerCategoryViewHolder.categoryRecycler.setAdapter(adapter);
            } else if (position == 2) {
                FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
                filterViewHolder.filterContainer.setVisibility(View.VISIBLE);
                // Only the first dataList entry carries the count, so this row's dataList must not
                // be empty. A count of 0 hides the badge, while a count of 5 shows the text "5".
                if (fullHomePage.dataList.get(0).filterCounter == 0) {
                    filterViewHolder.filterCounter.setVisibility(View.GONE);
                } else {
                    filterViewHolder.filterCounter.setText(String.valueOf(fullHomePage.dataList.get(0).filterCounter));
                    filterViewHolder.filterCounter.setVisibility(View.VISIBLE);
                }
                filterViewHolder.filterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePageClickListener homePageClickListener = (HomePageClickListener) listener;
                        // Tapping this row's bar reuses the click handler of the fragment's own
                        // filterLayout instead of handling the filter here.
                        homePageClickListener.fragment.filterLayout.performClick();
                    }
                });
            }
        }
    }

    /**
     * Has no methods; it only carries the listener into the adapter, and the callers cast it to a
     * concrete type.
     */
    public interface ItemListener {
    }

    /**
     * Holds the filter row's outer container, the tappable bar and the count badge.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout filterContainer;
        public LinearLayout filterLayout;
        public TextView filterCounter;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterContainer = itemView.findViewById(R.id.rl_filter);
            filterLayout = itemView.findViewById(R.id.ll_filter);
            filterCounter = itemView.findViewById(R.id.tv_FilterCounter);

        }
    }


    /**
     * Finds rv_Category, the same id OfferCategoryViewHolder uses, but each holder looks it up in
     * its own inflated layout.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView categoryRecycler;
        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            categoryRecycler = itemView.findViewById(R.id.rv_Category);
        }
    }

    public static class OfferCategoryViewHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView categoryRecycler;
        public OfferCategoryViewHolder(View itemView)
        {
            super(itemView);
            categoryRecycler = itemView.findViewById(R.id.rv_Category);
        }
    }

    /**
     * Holds the vertical list that row 3 fills with ImageGridAdapter.
     */
    public static class AdBannerViewHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView bannerRecycler;
        public AdBannerViewHolder(View itemView)
        {
            super(itemView);
            bannerRecycler = itemView.findViewById(R.id.rv_Category_banner);
        }
    }

    /**
     * Holds the SliderView that row 1 sets up with a BannerAdapter.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder
    {
        public SliderView imageSlider;
        public BannerViewHolder(View itemView)
        {
            super(itemView);
            imageSlider = itemView.findViewById(R.id.imageSlider);
        }
    }
}
