/*
 * A RecyclerView adapter that inflates one holder per item and loads that item's path into the
 * holder's image with Glide. At bind time, each image also gets a per-row transition name and an
 * ItemClickListener that holds the adapter, the holder and the position.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * Shows one pic_holder_item per OrderItemData (a picture's path). The list is held by reference, so changes appear only
 * after a notify call.
 */
public class PicAdapter extends RecyclerView.Adapter {
    public final OnResponseListener listener;
    public ArrayList<OrderItemData> items;
    public Context context;

    public PicAdapter(ArrayList<OrderItemData> imageItems, Context bindingContext, OnResponseListener listener) {
        this.items = imageItems;
        this.context = bindingContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mainLayoutInflater = LayoutInflater.from(parent.getContext());
        View currentItemView = mainLayoutInflater.inflate(R.layout.pic_holder_item, parent, false);
        return new ItemViewHolder(currentItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        OrderItemData currentItem = items.get(position);

        // An empty RequestOptions means Glide uses its default load options.
        Glide.with(context).load(currentItem.path).apply(new RequestOptions()).into(itemHolder.image);

        // The transition name is unique per row: for example, position 3 gives "3_image".
        ViewCompat.setTransitionName(itemHolder.image, position + "_image");

        // The position is fixed when the row is bound, so rows must be rebound through notify
        // calls after the list changes, or clicks report the old index.
        itemHolder.image.setOnClickListener(new ItemClickListener(this, itemHolder, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
