/*
 * Holds the image view of one grid cell, looked up once so binding the cell need not search the
 * layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

/**
 * One picture of the gallery grid (pic_holder_item).
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public ItemViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
    }
}
