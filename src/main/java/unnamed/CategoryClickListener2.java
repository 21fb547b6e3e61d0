/*
 * Handles a tap on a category chip by first storing a selection code on the shared row state, then
 * updating the activity's chip list and either opening the category's detail screen or reloading
 * products for it. Position 5 with code -1, and the last position of a list longer than six, only
 * swap what sectionItems holds and stop there.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CategoryDetailActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;

public class CategoryClickListener2 implements View.OnClickListener {

	public final int position;
	public final CategoryRowState holder;
	public final CategoryItem item;

	public CategoryClickListener2(CategoryRowState holder, int position, CategoryItem item) {
		this.holder = holder;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The code is chosen in priority order. An expanded six-item row tapped at position 5
		// gives -1. An expanded row tapped at lastIndex gives 5. A leaf item gives lastIndex + 1,
		// so lastIndex 3 gives 4. Anything else gives 5.
		if (holder.expanded && holder.items.size() == 6 && position == 5) {
			holder.selection = -1;
		} else if (holder.expanded && holder.lastIndex == position) {
			holder.selection = 5;
		} else if (!item.hasSubCategories) {
			holder.selection = holder.lastIndex + 1;
		} else {
			holder.selection = 5;
		}

		int selection = holder.selection;
		// the row listener is the section adapter's click handler; its callback belongs to the activity
		CategoryController callback = holder.listener.adapter.callback;
		CategoryListActivity activity = callback.activity;

		if (position == 5) {
			// -1 comes only from the first branch above, so this refills sectionItems with the
			// whole first-page list and returns.
			if (selection == -1) {
				activity.sectionItems.clear();
				activity.sectionItems.addAll(activity.homePages.get(0).dataList);
				activity.headerAdapter.notifyDataSetChanged();
				activity.sectionItems.size();
				return;
			}
			// Marks only the tapped index as selected. sectionItems is indexed here without a
			// bound, so it must be at least as long as dataList.
			for (int i = 0; i < activity.homePages.get(0).dataList.size(); i++) {
				activity.homePages.get(0).dataList.get(i).isSelected = i == position;
				activity.sectionItems.get(i).isSelected = i == position;
			}
			activity.headerAdapter.notifyDataSetChanged();
		} else {
			// With more than six entries, tapping the last one (index 7 of eight) swaps
			// sectionItems to headerItems and returns without opening or loading anything.
			if (activity.homePages.get(0).dataList.size() > 6 && activity.homePages.get(0).dataList.size() - 1 == position) {
				activity.sectionItems.clear();
				activity.sectionItems.addAll(activity.headerItems);
				activity.headerAdapter.notifyDataSetChanged();
				activity.sectionItems.size();
				return;
			}
			for (int i = 0; i < activity.homePages.get(0).dataList.size(); i++) {
				activity.homePages.get(0).dataList.get(i).isSelected = i == position;
				// On this path sectionItems may be shorter than dataList, so only its existing
				// entries are updated.
				if (i < activity.sectionItems.size()) {
					activity.sectionItems.get(i).isSelected = i == position;
				}
			}
			activity.headerAdapter.notifyDataSetChanged();
		}

		// Reads hasSubCategories from the activity's list at this position, not from item.
		// Categories with children open the detail screen with the same id as both CateID and
		// parentCatId.
		if (activity.homePages.get(0).dataList.get(position).hasSubCategories) {
			Intent intent = new Intent(activity, CategoryDetailActivity.class);
			intent.putExtra("CateID", activity.homePages.get(0).dataList.get(position).id);
			intent.putExtra("parentCatId", activity.homePages.get(0).dataList.get(position).id);
			intent.putExtra("CateName", activity.homePages.get(0).dataList.get(position).name);
			activity.startActivity(intent);
			return;
		}

		// Leaf categories restart paging at page 1 and clear the current products and the fourth
		// page's list before loading, so results from the previous category don't mix in.
		activity.pageNo = 1;
		activity.categoryId = activity.homePages.get(0).dataList.get(position).id;
		activity.productList.clear();
		activity.productAdapter.notifyDataSetChanged();
		activity.loadProductContainer.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
		activity.homePages.get(3).dataList.clear();
		activity.loadProducts();
	}

}
