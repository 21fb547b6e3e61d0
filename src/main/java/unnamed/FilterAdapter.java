/*
 * Binds each main filter category to a row that shows its name, its thumbnail and a count badge.
 * Every row gets a FilterCategoryClickListener carrying this adapter and the row's position. The
 * list is the caller's own ArrayList, read again on each bind, so changes to it show once the
 * caller notifies the adapter.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Main categories of the filter screen; a tap (FilterCategoryClickListener) opens the category's
 * sub-category panel. A category with chosen sub-categories shows how many.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.CategoryViewHolder> {

    public interface OnItemSelectedListener {
        void OnSelected(int pos, int itemId);
    }

    public Context context;
    public ArrayList<FilterItem> items;
    public OnItemSelectedListener listener;
    public int selectedPosition = -1;

    public FilterAdapter(Context context, ArrayList<FilterItem> items, OnItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(JsonUtils.inflate(parent, R.layout.filter_main_cate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.name.setText(item.name);
        // Glide loads item.thumb into the row's image on each bind, so a recycled row gets the
        // image of its new category.
        Glide.with(context).load(item.thumb).into(holder.thumb);
        // The badge shows for a category that has selected entries below it or is itself selected.
        // Math.max makes the count at least 1: selected with selectedElement 0 shows "1", while
        // selectedElement 3 shows "3".
        if (item.selectedElement > 0 || item.selected) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(Math.max(item.selectedElement, 1)));
        } else {
            // GONE also frees the badge's space, and setting it here clears a badge left over from
            // a recycled row.
            holder.count.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, holding the position the row has at bind time.
        holder.itemView.setOnClickListener(new FilterCategoryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;
        public ImageView thumb;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_cateName);
            count = itemView.findViewById(R.id.tv_selectedCount);
            thumb = itemView.findViewById(R.id.iv_cateThumb);
        }
    }
}
