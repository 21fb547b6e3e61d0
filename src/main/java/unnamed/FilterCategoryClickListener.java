/*
 * Handles a tap on a filter category row. It records the tapped position on the adapter and the
 * activity, highlights the category tab while dimming the price and rating tabs, slides in the
 * subcategory list and hides the other lists, loads the category thumbnail, and rebuilds the
 * subcategory list from that category's data. Every step after the cast works through the
 * callback's activity.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.FilterOptionActivity.CategoryClickCallback;

import java.util.ArrayList;

/**
 * Called when the user clicks on a filter category
 */
public class FilterCategoryClickListener implements View.OnClickListener {
        public final FilterAdapter owner;
        public final int position;

        public FilterCategoryClickListener(FilterAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            owner.selectedPosition = position;
            // Throws ClassCastException if the adapter's listener is any other type than the
            // filter screen's CategoryClickCallback.
            CategoryClickCallback callback = (CategoryClickCallback) owner.listener;
            ColorHelper.applyBackgroundColor(callback.activity, R.color.white, callback.activity.ll_category);
            ColorHelper.applyBackgroundColor(callback.activity, R.color.bg_filer_cate, callback.activity.ll_price);
            ColorHelper.applyBackgroundColor(callback.activity, R.color.bg_filer_cate, callback.activity.llrateing);

            ColorHelper.applyTextColor(callback.activity, R.color.tv_filter_color, callback.activity.tv_cate);
            ColorHelper.applyTextColor(callback.activity, R.color.black, callback.activity.tv_price);
            ColorHelper.applyTextColor(callback.activity, R.color.black, callback.activity.tv_rate);

            Animation animation = AnimationUtils.loadAnimation(callback.activity, R.anim.leftside);
            callback.activity.ll_rvFilterCategoryList.startAnimation(animation);

            callback.activity.ll_rvFilterCategoryList.setVisibility(View.VISIBLE);
            callback.activity.ll_categoryList.setVisibility(View.GONE);
            callback.activity.rvFilterPriceList.setVisibility(View.GONE);
            callback.activity.rvFilterRateList.setVisibility(View.GONE);
            // selectedIndex now equals position, so the thumbnail and subcategory lookups below
            // use the tapped row; a position past the end of lstFilterCategory throws
            // IndexOutOfBoundsException.
            callback.activity.selectedIndex = position;

            // override(100, 100) asks Glide for a 100 by 100 pixel image.
            Glide.with(callback.activity).load(callback.activity.lstFilterCategory.get(callback.activity.selectedIndex).catThumb).override(100, 100).into(callback.activity.iv_selected_cate);

            // Set the subcategory data.
            callback.activity.subItems.clear();
            ArrayList<FilterItem> subcategoryItems = callback.activity.buildSubCategoryItems(callback.activity.lstFilterCategory.get(callback.activity.selectedIndex).subCatData);
            callback.activity.subItems.addAll(subcategoryItems);
            // subItems is cleared and refilled in place rather than replaced, then the subcategory
            // adapter is told the data changed.
            callback.activity.filterSubCateAdapter.notifyDataSetChanged();

            // The title is read from the activity's items list, not lstFilterCategory, so the two
            // lists must line up by position.
            callback.activity.tv_title.setText(callback.activity.items.get(position).name);
        }
    }
