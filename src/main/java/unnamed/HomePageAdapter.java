/*
 * Drives a home screen list of up to five fixed sections, where the position alone picks each
 * row's layout. getItemViewType maps positions to view types, onCreateViewHolder builds a holder
 * per type, and onBindViewHolder casts holders by position, so those three mappings must stay in
 * step. Position 0 shows a horizontal category strip titled "ALL CATEGORIES", and position 3 shows
 * a vertical ImageGridAdapter whose clicks are resolved through the listener's host and handed to
 * NavigationHelper.openTarget. Other positions get no binding beyond reading their item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FullHomePage;

import java.util.ArrayList;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context ; 
    public ImageGridAdapter bannerAdapter;

    public interface HomeListener {
    }

    public HomeListener listener ;
    public ArrayList<FullHomePage> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself in place of the empty default list, so getItemCount follows
     * that list's size.
     */
    public HomePageAdapter(Context context, ArrayList<FullHomePage> items,  HomeListener listener) {
        this.items = items ;
        this.context = context ;
        this.listener = listener ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Positions 1 and 2 swap types: 1 gives type 2 and 2 gives type 1, so position 1 ends up as a
     * FilterViewHolder and position 2 as a BlankViewHolder; any position from 5 on gives -1.
     */
    @Override
    public int getItemViewType(int position) {

        if (position ==0 )

            return 0 ;

        else if(position ==3)
            return 3;
        else if (position ==1)
            return 2;
        else if (position ==2)
            return 1;
        else if (position == 4)
            return 4;

        else
             return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        // Read for every position, so items must hold an entry at each bound position even where
        // nothing from it is used.
        FullHomePage item = items.get(position);


        if (position == 3) {
            // A new grid adapter is built and stored in bannerAdapter on each bind of position 3,
            // replacing the previous one.
            bannerAdapter = new ImageGridAdapter(context, item.dataList, new ImageGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int compPos, int pos) {
                    // listener must be a CategoryClickListener or this cast throws ClassCastException.
                    // The banner is read from host.categoryList entry 3, not from item, so that list
                    // must line up with this adapter's items.
                    CategoryClickListener homeListener = (CategoryClickListener) listener;

                    // compPos is the grid row and pos the image index inside that row, as reported
                    // by ImageGridAdapter's click callback.
                    String targetType = homeListener.host.categoryList.get(3).dataList.get(compPos).banners.get(pos).urlType;
                    String targetId = homeListener.host.categoryList.get(3).dataList.get(compPos).banners.get(pos).urlId;
                    String title = homeListener.host.categoryList.get(3).dataList.get(compPos).banners.get(pos).title;
                    boolean isFirstStepChild = homeListener.host.categoryList.get(3).dataList.get(compPos).banners.get(pos).isFirstStepChild;
                    int parentCatId = homeListener.host.categoryList.get(3).dataList.get(compPos).banners.get(pos).parentCatId;
                    String banner = homeListener.host.categoryList.get(3).dataList.get(compPos).banners.get(pos).banner;
                    NavigationHelper.openTarget(homeListener.host, targetType, targetId, title, banner, parentCatId, isFirstStepChild, 3, false);

                }
            });

            // 1 = vertical
            ((CategoryBannerViewHolder) holder).bannerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ((CategoryBannerViewHolder) holder).bannerList.setAdapter(bannerAdapter);

        } else if (position == 0) {
            ((TitledListViewHolder) holder).titleView.setText("ALL CATEGORIES");
            // Passes an anonymous CategoryListener that overrides nothing.
            CategoryAdapter2 categoryAdapter = new CategoryAdapter2(context, item.dataList, new CategoryAdapter2.CategoryListener() {});
            // 0 = horizontal
            ((TitledListViewHolder) holder).list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((TitledListViewHolder) holder).list.setAdapter(categoryAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 1 is the only one built as a HomeItemAdapters.BlankViewHolder; types 2, -1 and any
        // other unmatched value fall to the last branch.
        if (viewType == 1) {
            return new HomeItemAdapters.BlankViewHolder(inflater.inflate(R.layout.blank_adapter_item, parent, false));
        }
        else if (viewType==0){

            return new TitledListViewHolder(inflater.inflate(R.layout.recycler_with_title,parent,false));
        }

        else if (viewType == 3){
            return new CategoryBannerViewHolder(inflater.inflate(R.layout.category_page_item_adbanner,parent,false));
        }

        else if (viewType == 4){
            // Type 4 and the fallback both build FilterViewHolder but inflate different layouts.
            return new FilterViewHolder(inflater.inflate(R.layout.blank_adapter_bottom_item,parent,false));
        }

        else{
            return new FilterViewHolder(inflater.inflate(R.layout.blank_adapter_item,parent,false));
        }
    }

    /**
     * Inner (non-static) holder for position 0, exposing the nested list and its title text.
     */
    public class TitledListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView list;
        public TextView titleView;

        public TitledListViewHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.recyclerView);
            titleView = itemView.findViewById(R.id.tv_RecycleTitle);

        }
    }

    /**
     * Holder for position 3; its bannerList gets a fresh layout manager and adapter on each bind.
     */
    public class CategoryBannerViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView bannerList;

        public CategoryBannerViewHolder(View itemView) {
            super(itemView);

            bannerList = itemView.findViewById(R.id.rv_Category_banner);
        }
    }

    /**
     * Holder for position 1, position 4 and any position from 5 on.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layoutFilter = itemView.findViewById(R.id.rl_filter);
            LinearLayout bottomFilter = itemView.findViewById(R.id.ll_filter);
            TextView tvFilterCounter = itemView.findViewById(R.id.tv_FilterCounter);

        }
    }
}
