/*
 * RecyclerView adapter that binds each CollectionItem to a collection_row_item view, setting its
 * name and loading imageUrl with Glide behind a placeholder. A tap starts NotyfyAllDetailActivity
 * and passes the collection's id under colId, its name under CateName and isFrom 2, which is the
 * same extras layout CategoryAdapter uses with isFrom 0.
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
import com.alnovik.resellapp.activity.NotyfyAllDetailActivity;

import java.util.ArrayList;

/**
 * The collections grid of CollectionFragment: image and name per collection. A tap opens the
 * collection's product list.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionHolder> {

    public final Context context;
    public final ArrayList<CollectionItem> items;
    public final OnItemClickListener listener;

    public CollectionAdapter(Context context, ArrayList<CollectionItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionHolder holder, int position) {
        // Final so the click listener closes over the item bound here, rather than reading the
        // list by position when tapped.
        final CollectionItem item = items.get(position);
        holder.nameText.setText(item.name);
        // Glide ties the load to this context and shows the placeholder until the image arrives.
        Glide.with(context).load(item.imageUrl).placeholder(R.drawable.placeholder).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collection id goes under colId, not CateID as in CategoryAdapter, so this
                // screen gets its id under a different key.
                Intent intent = new Intent(context, NotyfyAllDetailActivity.class);
                intent.putExtra("colId", item.id);
                intent.putExtra("CateName", item.name);
                intent.putExtra("isFrom", 2);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike CategoryAdapter there is no null check, so items must be non-null before the
        // RecyclerView asks for the count.
        return items.size();
    }

    /** Listener type of the grid; it declares nothing, the adapter opens the collection itself. */
    public interface OnItemClickListener {
    }

    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView imageView;

        public CollectionHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_ProductName);
            imageView = itemView.findViewById(R.id.img_collection);
        }
    }
}
