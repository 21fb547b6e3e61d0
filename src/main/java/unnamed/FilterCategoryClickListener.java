package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.FilterOptionActivity$CategoryClickCallback;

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
            // The cast assumes the adapter's listener is the category click callback; any other
            // type throws ClassCastException.
            FilterOptionActivity$CategoryClickCallback callback = (FilterOptionActivity$CategoryClickCallback) owner.listener;
            // The category tab takes the selected look, and the price and rating tabs take the
            // unselected one.
            JsonUtils.applyBackgroundColor(callback.this$0, R.color.white, callback.this$0.categoryTab);
            JsonUtils.applyBackgroundColor(callback.this$0, R.color.bg_filer_cate, callback.this$0.priceTab);
            JsonUtils.applyBackgroundColor(callback.this$0, R.color.bg_filer_cate, callback.this$0.ratingTab);

            JsonUtils.applyTextColor(callback.this$0, R.color.tv_filter_color, callback.this$0.categoryTabText);
            JsonUtils.applyTextColor(callback.this$0, R.color.black, callback.this$0.priceTabText);
            JsonUtils.applyTextColor(callback.this$0, R.color.black, callback.this$0.ratingTabText);

            Animation animation = AnimationUtils.loadAnimation(callback.this$0, R.anim.leftside);
            callback.this$0.categoryFilterLayout.startAnimation(animation);

            // Only the category filter layout stays shown; the category list and both recycler
            // views are hidden.
            callback.this$0.categoryFilterLayout.setVisibility(View.VISIBLE);
            callback.this$0.categoryListLayout.setVisibility(View.GONE);
            callback.this$0.priceRecyclerView.setVisibility(View.GONE);
            callback.this$0.ratingRecyclerView.setVisibility(View.GONE);
            // This must be set before the image load and subcategory lookup below, since both
            // index subCategories with it.
            callback.this$0.selectedCategoryIndex = position;

            ImageLoader.with(callback.this$0).load(callback.this$0.subCategories.get(callback.this$0.selectedCategoryIndex).catThumb).resize(100, 100).into(callback.this$0.selectedCategoryImage);

            // Set the subcategory data.
            callback.this$0.subCategoryItems.clear();
            // The list is cleared first, so after addAll it holds only this category's entries;
            // notifyChanged then redraws them.
            ArrayList<FilterItem> subcategoryItems = callback.this$0.buildSubCategoryItems(callback.this$0.subCategories.get(callback.this$0.selectedCategoryIndex).subCatData);
            callback.this$0.subCategoryItems.addAll(subcategoryItems);
            callback.this$0.subCategoryAdapter.observable.notifyChanged();

            // The title comes from mainCategoryItems while the image and subcategories come from
            // subCategories, so both lists must line up by position.
            callback.this$0.titleText.setText(callback.this$0.mainCategoryItems.get(position).title);
        }
    }
