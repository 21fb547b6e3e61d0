/*
 * Drives a two-level list. The outer adapter has one entry per section and binds section 0 to a
 * horizontal RecyclerView and the rest to empty holders. The inner CategoryRowAdapter fills that
 * row from displayedCategories. Both adapters read the outer fields directly, so rebinding section
 * 0 refreshes the row with their current values. Each tile's click listener gets a fresh
 * CategoryRowState built from the current expanded flag, the list and the shared rowListener.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FullHomePage;

import java.util.ArrayList;

/**
 * Header of a category screen, shown above its products: section 0 is the row of sub-categories
 * (displayedCategories, the first six of headerCount while the list is folded); the other sections
 * take no room.
 */
public class HomeItemAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<FullHomePage> sections;
    public ArrayList<CategoryItem> displayedCategories;
    /**
     * Total number of sub-categories; above six, the row is treated as foldable and shows a More
     * or Less tile.
     */
    public int headerCount;
    public CategoryController callback;
    public final RowClickListener rowListener;

    public HomeItemAdapters(Context context, ArrayList<FullHomePage> sections, ArrayList<CategoryItem> displayedCategories,
                            int headerCount, CategoryController callback) {
        this.context = context;
        this.sections = sections;
        this.displayedCategories = displayedCategories;
        this.headerCount = headerCount;
        this.callback = callback;
        // Built once per adapter and shared by every tile's state, so all clicks lead back to this
        // adapter.
        this.rowListener = new RowClickListener(this);
    }

    /** Click handler of the sub-category row; its adapter leads to the screen's callback. */
    public static class RowClickListener {
        public final HomeItemAdapters adapter;

        public RowClickListener(HomeItemAdapters adapter) {
            this.adapter = adapter;
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the sub-category row (type 0); every other section maps to type 1
        // and an empty holder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new CategoryRowViewHolder(inflater.inflate(R.layout.category_list_header, parent, false));
        }
        return new BlankViewHolder(inflater.inflate(R.layout.blank_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryRowViewHolder) {
            CategoryRowViewHolder rowHolder = (CategoryRowViewHolder) holder;
            // The first bind attaches a horizontal layout manager and the inner adapter. A
            // recycled holder already has them, so it only reloads the row from the current
            // fields.
            if (rowHolder.list.getAdapter() == null) {
                rowHolder.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rowHolder.list.setAdapter(new CategoryRowAdapter());
            } else {
                rowHolder.list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /** The row of sub-categories; a tap goes to CategoryClickListener2. */
    public class CategoryRowAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        @Override
        public int getItemCount() {
            return displayedCategories.size();
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_header_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            CategoryItem item = displayedCategories.get(position);
            // More than six categories in total means the row can fold, so one tile becomes the
            // toggle.
            boolean expanded = headerCount > 6;
            // Folded, exactly six are shown and the tile at index 5 reads More; for example,
            // headerCount 10 shows five names plus More. Unfolded, more than six are shown and the
            // last tile reads Less. With six or fewer categories in total, every tile shows its
            // own name.
            if (expanded && displayedCategories.size() == 6 && position == 5) {
                holder.name.setText(R.string.more);
                holder.image.setImageResource(R.drawable.ic_more_category);
            } else if (expanded && displayedCategories.size() > 6 && position == displayedCategories.size() - 1) {
                holder.name.setText(R.string.less);
                holder.image.setImageResource(R.drawable.ic_more_category);
            } else {
                holder.name.setText(item.name);
                Glide.with(context).load(item.imageUrl).into(holder.image);
            }
            // Text color and the click still use the item at this position, even on the More or
            // Less tile.
            holder.name.setTextColor(ContextCompat.getColor(context, item.isSelected ? R.color.colorPrimary : R.color.black));
            // A new state object per bind captures the expanded flag and the list as they are at
            // bind time, for this tile's listener.
            CategoryRowState state = new CategoryRowState(expanded, displayedCategories, rowListener);
            holder.itemView.setOnClickListener(new CategoryClickListener2(state, position, item));
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_category);
            name = itemView.findViewById(R.id.tv_categoryName);
        }
    }

    public static class CategoryRowViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView list;

        public CategoryRowViewHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.rv_categoryHeader);
        }
    }

    /** A section that shows nothing. */
    public static class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
