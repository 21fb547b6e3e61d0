package unnamed;

import android.view.View;

/**
 * Toggles a filter row open or closed by editing adapter.items in place. allItems is read as the
 * full, ordered list of rows.
 */
public class ExpandClickListener implements View.OnClickListener {
    public final FilterSubCateAdapter adapter;
    public final FilterSubCateAdapter.FilterViewHolder holder;
    public final FilterItem item;
    public final int position;

    public ExpandClickListener(FilterSubCateAdapter filterAdapter, FilterItem filterItem, int i, FilterSubCateAdapter.FilterViewHolder filterViewHolder) {
        this.adapter = filterAdapter;
        this.item = filterItem;
        this.position = i;
        this.holder = filterViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.item.subCate) {
            // The flag is flipped first, so the branch below acts on the new state.
            this.item.expanded = !this.item.expanded;
            if (this.item.expanded) {
                this.adapter.items.size();
                this.adapter.allItems.size();
                for (int i2 = 0; i2 < this.item.subItems.size(); i2++) {
                    // Children go directly under the group row. For example, at position 2 with
                    // three children they land at 3, 4 and 5.
                    this.adapter.items.add(this.position + i2 + 1, this.item.subItems.get(i2));
                }
                int i3 = this.adapter.items.get(this.position).catId;
                // Every other group row is removed, so only the expanded group stays listed. i4 is
                // decremented after each removal so the element shifted into that slot is still
                // checked.
                for (int i4 = 0; i4 < this.adapter.items.size(); i4++) {
                    if (this.adapter.items.get(i4).catId != i3 && this.adapter.items.get(i4).subCate) {
                        this.adapter.items.remove(i4);
                        i4--;
                    }
                }
                this.adapter.items.size();
                this.adapter.allItems.size();
            } else {
                this.adapter.items.size();
                // Collapsing removes every non-group row that shares the clicked group's groupId.
                for (int i5 = 0; i5 < this.adapter.items.size(); i5++) {
                    if (this.adapter.items.get(i5).catId == this.adapter.items.get(this.position).catId && !this.adapter.items.get(i5).subCate) {
                        this.adapter.items.remove(i5);
                        i5--;
                    }
                }
                int i8 = this.adapter.items.get(this.position).catId;
                // The other group rows are put back at their index in allItems. This only gives
                // the right order while allItems keeps group rows in display order.
                for (int i9 = 0; i9 < this.adapter.allItems.size(); i9++) {
                    if (this.adapter.allItems.get(i9).catId != i8 && this.adapter.allItems.get(i9).subCate) {
                        this.adapter.items.add(i9, this.adapter.allItems.get(i9));
                    }
                }
                this.adapter.items.size();
            }
        } else if (!this.item.subCate && !this.item.mainCate) {
            // A child row toggles its own expanded flag and inserts its children right below
            // itself.
            this.adapter.items.get(this.position).expanded = !this.adapter.items.get(this.position).expanded;
            if (this.adapter.items.get(this.position).expanded) {
                for (int i12 = 0; i12 < this.adapter.items.get(this.position).subItems.size(); i12++) {
                    this.adapter.items.add(this.position + i12 + 1, this.adapter.items.get(this.position).subItems.get(i12));
                }
            } else {
                for (int i13 = 0; i13 < this.adapter.items.size(); i13++) {
                    if (this.adapter.items.get(i13).catId == this.adapter.items.get(this.position).catId && this.adapter.items.get(this.position).subItems.contains(this.adapter.items.get(i13))) {
                        this.adapter.items.remove(i13);
                        i13--;
                    }
                }
            }
        } else {
            // Rows that are neither group nor child hand the click to the holder's expand button.
            this.holder.expandButton.performClick();
        }
        // A full refresh is used because rows were inserted and removed at several positions.
        this.adapter.notifyDataSetChanged();
    }
}
