/*
 * Shows each LabelEntry as a folder row, with value as the name text, index as the count and label
 * as the image Glide loads. A tap passes the entry's name and value to the listener. The list,
 * context and listener are fixed at construction.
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
 * Picture folders of the device: the folder's last picture, its name and how many pictures it
 * holds. A tap tells the listener the folder's path and name (onError(path, name)).
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * The reference is final but the list is not copied, so changes made by the owner show once
     * the owner notifies the adapter.
     */
    public final ArrayList<LabelEntry> folders;
    public final Context context;
    public final OnResponseListener listener;

    public FolderAdapter(ArrayList<LabelEntry> folders, Context context, OnResponseListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(JsonUtils.inflate(parent, R.layout.folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final LabelEntry folder = folders.get(position);
        holder.name.setText(folder.value);
        // String.valueOf is needed because an int passed straight to setText would be read as a
        // string resource id.
        holder.count.setText(String.valueOf(folder.index));
        Glide.with(context).load(folder.label).into(holder.thumbnail);
        // The listener captures the final folder of this bind, so a recycled row reports the
        // folder it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onError(folder.name, folder.value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name, count;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_folderThumb);
            name = itemView.findViewById(R.id.tv_folderName);
            count = itemView.findViewById(R.id.tv_folderCount);
        }
    }
}
