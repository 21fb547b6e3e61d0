/*
 * Lists the sub-category rows of one main category and, under an expanded one, its children. The
 * checkbox and the name of every row both report through FilterCheckListener, and a sub-category
 * with children gets an expand arrow wired to ExpandClickListener. items is the caller's list,
 * shown as it is. allItems holds a copy of the rows taken at construction and again after each
 * full data change while no row is expanded.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Sub-categories of one main category, each with its children listed under it while expanded.
 * Ticking a row (FilterCheckListener) reports it to the handler with its level: 2 for a
 * sub-category, 3 for a child.
 */
public class FilterSubCateAdapter extends RecyclerView.Adapter<FilterSubCateAdapter.FilterViewHolder> {

    public interface FilterHandler {
        void onSelected(int level, int itemId, int parentIndex, int childIndex);

        void onDeselected(int level, int itemId, int parentIndex, int childIndex);
    }

    public Context context;
    /** The rows shown: the sub-categories and the children of an expanded one. */
    public ArrayList<FilterItem> items;
    /** The sub-category rows in their order, while none is expanded. */
    public ArrayList<FilterItem> allItems;
    public FilterHandler listener;

    public FilterSubCateAdapter(Context context, ArrayList<FilterItem> items, FilterHandler listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Copying at construction gives allItems a list of its own, so later edits to items do not
        // reach it.
        this.allItems = new ArrayList<>(items);
        // onChanged runs only for notifyDataSetChanged, not for range notifications such as
        // notifyItemInserted, so only a full refresh can retake the snapshot.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // If any row is expanded, the old snapshot is kept, because the shown list then
                // also holds that row's children.
                for (FilterItem item : FilterSubCateAdapter.this.items) {
                    if (item.expanded) {
                        return;
                    }
                }
                allItems = new ArrayList<>(FilterSubCateAdapter.this.items);
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(JsonUtils.inflate(parent, R.layout.filter_sub_cate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.name.setText(item.name);
        holder.checkBox.setChecked(item.selected);
        // Children sit indented under their sub-category.
        int indent = item.subCate ? 0 : context.getResources().getDimensionPixelSize(R.dimen.item_margin) * 4;
        // Only the left padding is replaced and the other three are kept. If item_margin were 4
        // px, a child row would get 16 px and a sub-category 0, which also resets a recycled child
        // row.
        holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        // The checkbox and the name each get their own listener for the same item, so tapping
        // either one reports the row.
        holder.checkBox.setOnClickListener(new FilterCheckListener(this, item));
        holder.name.setOnClickListener(new FilterCheckListener(this, item));
        // The arrow appears only for a sub-category that has children; a null or empty subItems
        // list hides it.
        if (item.subCate && item.subItems != null && item.subItems.size() > 0) {
            holder.expandButton.setVisibility(View.VISIBLE);
            // A rotation of 180 flips the arrow for an expanded row and 0 restores it. It is set
            // on every bind so that recycled rows point the right way.
            holder.expandButton.setRotation(item.expanded ? 180 : 0);
            holder.expandButton.setOnClickListener(new ExpandClickListener(this, item, position, holder));
        } else {
            // INVISIBLE keeps the arrow's space so names stay aligned. Clearing the listener stops
            // a recycled row from expanding through an old binding.
            holder.expandButton.setVisibility(View.INVISIBLE);
            holder.expandButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CheckBox checkBox;
        public ImageView expandButton;

        public FilterViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_filterName);
            checkBox = itemView.findViewById(R.id.cb_filter);
            expandButton = itemView.findViewById(R.id.iv_expand);
        }
    }
}
