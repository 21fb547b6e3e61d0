/*
 * The entry's own flag and its slot in adapter.items (or in a sub-category's subItems) are both
 * set, and the list is redrawn. Only then is the FilterHandler called, so a handler reading the
 * adapter sees the new state. Flags are tested mainCate first, then subCate, and anything else is
 * taken as a child.
 */
package unnamed;

import android.view.View;

/**
 * Toggles one filter entry and reports the change to the adapter's FilterHandler.
 */
public class FilterCheckListener implements View.OnClickListener {
    public final FilterSubCateAdapter adapter;
    public final FilterItem filterItem;


    public FilterCheckListener(FilterSubCateAdapter adapter, FilterItem filterItem) {
        this.adapter = adapter;
        this.filterItem = filterItem;
    }

    @Override
    public void onClick(View v) {
        // The current flag picks the direction: an unselected entry is selected and reported
        // through onSelected, and a selected one is cleared and reported through onDeselected.
        if (!this.filterItem.selected) {
            this.filterItem.selected = true;
            this.adapter.notifyDataSetChanged();
            // Level codes: 1 is a main category (catId), 2 is a sub-category (catId, its index), 3 is
            // a child (subCateId, the sub-category's index, its own index). Unused positions are passed as 0.
            if (this.filterItem.mainCate) {
                // A main category is located in adapter.items by mainCateIndex, not by
                // subCate_listIndex.
                this.adapter.items.get(this.filterItem.mainCateIndex).selected = true;
                FilterSubCateAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                handler.onSelected(1, item.catId, 0, 0);
            } else if (this.filterItem.subCate) {
                this.adapter.items.get(this.filterItem.subCate_listIndex).selected = true;
                FilterSubCateAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                handler.onSelected(2, item.catId, item.subCate_listIndex, 0);
            } else {
                // A child is found through its sub-category's subItems, so subCate_listIndex must
                // also be valid for child items.
                this.adapter.items.get(this.filterItem.subCate_listIndex).subItems.get(this.filterItem.subCate_subIndex).selected = true;
                FilterSubCateAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                // Example: a child at position 4 under the sub-category at index 2 reports
                // onSelected(3, subCateId, 2, 4), while a main category always sends zeros for
                // both indices.
                handler.onSelected(3, item.subCateId, item.subCate_listIndex, item.subCate_subIndex);
            }
        } else {
            // Deselection mirrors the selection branch step for step, with the same level codes
            // and indices.
            this.filterItem.selected = false;
            this.adapter.notifyDataSetChanged();
            // An entry flagged as both main and sub category is handled as main, since mainCate is
            // tested first.
            if (this.filterItem.mainCate) {
                this.adapter.items.get(this.filterItem.mainCateIndex).selected = false;
                FilterSubCateAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                handler.onDeselected(1, item.catId, 0, 0);
            } else if (this.filterItem.subCate) {
                this.adapter.items.get(this.filterItem.subCate_listIndex).selected = false;
                FilterSubCateAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                handler.onDeselected(2, item.catId, item.subCate_listIndex, 0);
            } else {
                this.adapter.items.get(this.filterItem.subCate_listIndex).subItems.get(this.filterItem.subCate_subIndex).selected = false;
                FilterSubCateAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                handler.onDeselected(3, item.subCateId, item.subCate_listIndex, item.subCate_subIndex);
            }
        }
    }
}
