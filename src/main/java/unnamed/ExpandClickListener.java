/*
 * Handles a click on a row of FilterSubCateAdapter by editing the adapter's visible list, items,
 * in place and then redrawing everything. A row flagged subCate toggles its expanded flag. On
 * expand it inserts its subItems right after itself and drops every other subCate row; on collapse
 * it removes its non-subCate rows and puts the other subCate rows back from allItems. A row that
 * is neither subCate nor mainCate toggles only its own subItems, and a mainCate row forwards the
 * click to the holder's expand button.
 */
package unnamed;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {
    public final FilterSubCateAdapter adapter;
    public final FilterSubCateAdapter.FilterViewHolder holder;
    public final FilterItem item;
    /**
     * Index captured at bind time; every branch assumes the clicked row still sits at this index
     * in items.
     */
    public final int position;

    public ExpandClickListener(FilterSubCateAdapter filterAdapter, FilterItem filterItem, int position, FilterSubCateAdapter.FilterViewHolder filterViewHolder) {
        this.adapter = filterAdapter;
        this.item = filterItem;
        this.position = position;
        this.holder = filterViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.item.subCate) {
            this.item.expanded = !this.item.expanded;
            if (this.item.expanded) {
                this.adapter.items.size();
                this.adapter.allItems.size();
                for (int childIndex = 0; childIndex < this.item.subItems.size(); childIndex++) {
                    // Children go right after the group row: with position 2 and three children,
                    // they land at indexes 3, 4 and 5.
                    this.adapter.items.add(this.position + childIndex + 1, this.item.subItems.get(childIndex));
                }
                int groupCatId = this.adapter.items.get(this.position).catId;
                // Every other group row is removed, so only the expanded group stays listed. row is
                // decremented after each removal so the element shifted into that slot is still
                // checked.
                for (int row = 0; row < this.adapter.items.size(); row++) {
                    if (this.adapter.items.get(row).catId != groupCatId && this.adapter.items.get(row).subCate) {
                        this.adapter.items.remove(row);
                        row--;
                    }
                }
                this.adapter.items.size();
                this.adapter.allItems.size();
            } else {
                this.adapter.items.size();
                for (int row = 0; row < this.adapter.items.size(); row++) {
                    if (this.adapter.items.get(row).catId == this.adapter.items.get(this.position).catId && !this.adapter.items.get(row).subCate) {
                        this.adapter.items.remove(row);
                        row--;
                    }
                }
                int groupCatId = this.adapter.items.get(this.position).catId;
                // Each other group row is inserted at the index it has in allItems, e.g. a group
                // at allItems index 4 goes back in at items index 4.
                for (int row = 0; row < this.adapter.allItems.size(); row++) {
                    if (this.adapter.allItems.get(row).catId != groupCatId && this.adapter.allItems.get(row).subCate) {
                        this.adapter.items.add(row, this.adapter.allItems.get(row));
                    }
                }
                this.adapter.items.size();
            }
        } else if (!this.item.subCate && !this.item.mainCate) {
            this.adapter.items.get(this.position).expanded = !this.adapter.items.get(this.position).expanded;
            if (this.adapter.items.get(this.position).expanded) {
                for (int childIndex = 0; childIndex < this.adapter.items.get(this.position).subItems.size(); childIndex++) {
                    this.adapter.items.add(this.position + childIndex + 1, this.adapter.items.get(this.position).subItems.get(childIndex));
                }
            } else {
                for (int row = 0; row < this.adapter.items.size(); row++) {
                    // Only rows with the same catId that are also in the clicked row's subItems
                    // are removed; contains compares them with equals.
                    if (this.adapter.items.get(row).catId == this.adapter.items.get(this.position).catId && this.adapter.items.get(this.position).subItems.contains(this.adapter.items.get(row))) {
                        this.adapter.items.remove(row);
                        row--;
                    }
                }
            }
        } else {
            // performClick fires whatever listener the expand button has, so main-category rows
            // reuse that button's behavior.
            this.holder.expandButton.performClick();
        }
        // Rows were inserted and removed at many indexes, so a full refresh is used.
        this.adapter.notifyDataSetChanged();
    }
}
