package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.FilterOptionActivity;

/**
 * Toggles one filter entry and reports the change to the activity's FilterSelectionListener.
 */
public class FilterCheckListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final FilterItem filterItem;


    public FilterCheckListener(FilterAdapter adapter, FilterItem filterItem) {
        this.adapter = adapter;
        this.filterItem = filterItem;
    }

    @Override
    public void onClick(View v) {
        // Both the clicked item and its entry in adapter.items are flipped. The view is refreshed
        // before the listener is told.
        if (!this.filterItem.selected) {
            this.filterItem.selected = true;
            this.adapter.notifier.refresh();
            // Level codes: 1 is top (topId), 2 is group (groupId, groupIndex), 3 is child
            // (childId, groupIndex, childIndex). Unused positions are passed as 0.
            if (this.filterItem.isTop) {
                this.adapter.items.get(this.filterItem.topIndex).selected = true;
                FilterAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                ((FilterOptionActivity.FilterSelectionListener) handler).onFilterSelected(1, item.topId, 0, 0);
            } else if (this.filterItem.isGroup) {
                this.adapter.items.get(this.filterItem.groupIndex).selected = true;
                FilterAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                ((FilterOptionActivity.FilterSelectionListener) handler).onFilterSelected(2, item.groupId, item.groupIndex, 0);
            } else {
                // A child is found through its group's children list, so groupIndex must also be
                // valid for child items.
                this.adapter.items.get(this.filterItem.groupIndex).children.get(this.filterItem.childIndex).selected = true;
                FilterAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                ((FilterOptionActivity.FilterSelectionListener) handler).onFilterSelected(3, item.childId, item.groupIndex, item.childIndex);
            }
        } else {
            // Deselecting mirrors selecting, with the same level codes and arguments.
            this.filterItem.selected = false;
            this.adapter.notifier.refresh();
            if (this.filterItem.isTop) {
                this.adapter.items.get(this.filterItem.topIndex).selected = false;
                FilterAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                ((FilterOptionActivity.FilterSelectionListener) handler).onFilterDeselected(1, item.topId, 0, 0);
            } else if (this.filterItem.isGroup) {
                this.adapter.items.get(this.filterItem.groupIndex).selected = false;
                FilterAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                ((FilterOptionActivity.FilterSelectionListener) handler).onFilterDeselected(2, item.groupId, item.groupIndex, 0);
            } else {
                this.adapter.items.get(this.filterItem.groupIndex).children.get(this.filterItem.childIndex).selected = false;
                FilterAdapter.FilterHandler handler = this.adapter.listener;
                FilterItem item = this.filterItem;
                ((FilterOptionActivity.FilterSelectionListener) handler).onFilterDeselected(3, item.childId, item.groupIndex, item.childIndex);
            }
        }
    }
}
