package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CategoryDetailActivity;

import java.util.ArrayList;

/**
 * The "ALL CATEGORIES" row of CategoryDetailActivity: image and name per sibling category, the
 * shown one marked. A tap marks the tapped category and reloads the screen's products for it.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

    public final Context context;
    public final ArrayList<CategoryItem> items;
    public final CategoryListener listener;

    public CategoryAdapter2(Context context, ArrayList<CategoryItem> items, CategoryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        CategoryItem item = items.get(position);
        holder.nameText.setText(item.name);
        holder.nameText.setSelected(item.isSelected);
        holder.itemView.setSelected(item.isSelected);
        Glide.with(context).load(item.imageUrl).placeholder(R.drawable.placeholder).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory(position);
            }
        });
    }

    /**
     * Marks the category at position and has CategoryDetailActivity load page 1 of its products,
     * keeping the header of all categories.
     */
    public void selectCategory(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
        if (!(context instanceof CategoryDetailActivity)) {
            return;
        }
        CategoryDetailActivity activity = (CategoryDetailActivity) context;
        activity.categoryId = items.get(position).id;
        activity.pageNo = 1;
        activity.isReLoad = true;
        activity.isFiltered = false;
        activity.productList.clear();
        activity.productAdapter.notifyDataSetChanged();
        activity.loadCategories();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Listener type of the row; it declares nothing, the adapter handles taps itself. */
    public interface CategoryListener {
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView imageView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_ProductName);
            imageView = itemView.findViewById(R.id.img_cate);
        }
    }
}
