/*
 * Binds learning topics to RecyclerView rows, each showing a title, a description and a thumbnail
 * loaded with Glide. Tapping a row opens the topic's video URL with an ACTION_VIEW intent, and
 * does nothing for a topic without one.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Topics of the "Learn" page: picture, title and description; a topic with a video opens it.
 */
public class OrderCardAdapter extends RecyclerView.Adapter<OrderCardAdapter.TopicViewHolder> {

    public Context context;
    /**
     * Kept by reference, not copied; after changing it, callers must call a notify method for the
     * rows to follow.
     */
    public ArrayList<OrderItem> topics;

    public OrderCardAdapter(Context context, ArrayList<OrderItem> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_topic_item, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        OrderItem topic = topics.get(position);
        holder.titleText.setText(topic.title);
        holder.descriptionText.setText(topic.description);
        if (topic.thumbnail != null && !topic.thumbnail.isEmpty()) {
            Glide.with(context).load(topic.thumbnail).placeholder(R.drawable.user_avatar).into(holder.thumbnail);
        } else {
            // Holders are recycled, so this cancels any Glide load still pending into this
            // ImageView for an earlier topic and drops its picture; without it a topic with no
            // thumbnail could show another topic's image.
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }
        // The listener is replaced on every bind, so it always refers to the topic bound last.
        holder.itemView.setOnClickListener(v -> {
            if (topic.videoUrl != null && !topic.videoUrl.isEmpty()) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(topic.videoUrl)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Looks up the three views once per inflated row so binding doesn't search the layout again.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, descriptionText;
        public ImageView thumbnail;

        public TopicViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_LearnTitle);
            descriptionText = view.findViewById(R.id.tv_LearnSubTitle);
            thumbnail = view.findViewById(R.id.iv_LearnThumb);
        }
    }
}
