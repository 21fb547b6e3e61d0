/*
 * RecyclerView adapter that binds each CategoryItem to a category_row_item view, setting its name
 * and loading imageUrl with Glide behind a placeholder. A tap starts a category screen chosen per
 * item by hasSubCategories, passing the item's id, name and an isFrom of 0 as extras.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CategoryDetailActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;

import java.util.ArrayList;

/**
 * The home categories row (HomeAdapter row 0): image and name per category. A tap opens the
 * category: its list of sub-categories when it has them, otherwise its products.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    public final Context context;
    public final ArrayList<CategoryItem> items;
    public final OnCategoryClickListener listener;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items, OnCategoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // Final so the click listener closes over the item bound here, rather than looking it up
        // by position when tapped.
        final CategoryItem item = items.get(position);
        holder.nameText.setText(item.name);
        Glide.with(context).load(item.imageUrl).placeholder(R.drawable.placeholder).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an item with hasSubCategories true opens CategoryListActivity, one with
                // false opens CategoryDetailActivity; both get the same extras.
                Intent intent = new Intent(context, item.hasSubCategories ? CategoryListActivity.class : CategoryDetailActivity.class);
                // The same id goes in under both CateID and parentCatId; isFrom is 0 here, whereas
                // CollectionAdapter passes 2.
                intent.putExtra("CateID", item.id);
                intent.putExtra("parentCatId", item.id);
                intent.putExtra("CateName", item.name);
                intent.putExtra("isFrom", 0);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return items == null ? 0 : items.size();
    }

    /** Listener type of the row; it declares nothing, the adapter opens the category itself. */
    public interface OnCategoryClickListener {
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
