/*
 * Lists referred users in a RecyclerView and reports taps by position through OnItemClickListener.
 * Row filling lives in the static bind method, so ReferralListAdapter can fill the same
 * referral_user_item layout without a click listener. bind writes the name, the order count, the
 * earning with a rupee sign and the photo, and uses the avatar drawable when there is no photo
 * URL.
 */
package unnamed;

import android.content.Context;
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
 * Referred users of a commission page (friends / pending): photo, name, orders placed and the
 * commission earned. A tap goes to the listener with the row's position.
 */
public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ReferralViewHolder> {

    /** Told which referred user was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public Context context;
    public ArrayList<ReferralUser> users;
    public OnItemClickListener listener;

    public ReferralAdapter(Context context, ArrayList<ReferralUser> users, OnItemClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public ReferralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_user_item, parent, false);
        return new ReferralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReferralViewHolder holder, int position) {
        bind(context, holder.itemView, users.get(position));
        // getAdapterPosition is read at tap time rather than using the bound position, so the
        // reported index follows the row even after items above it move.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /** Fills one referral_user_item row. */
    public static void bind(Context context, View row, ReferralUser user) {
        ((TextView) row.findViewById(R.id.tv_RefUserName)).setText(user.refUser);
        ((TextView) row.findViewById(R.id.tv_RefOrders)).setText(user.totalOrderByRefUser + " Order Placed");
        ((TextView) row.findViewById(R.id.tv_RefEarning)).setText("\u20b9" + user.totalRefEarn);
        ImageView photo = row.findViewById(R.id.iv_RefUserImage);
        // A null or empty URL skips Glide and sets the avatar directly. With a URL, the avatar
        // stays as the placeholder until the image loads.
        if (user.profileImg != null && !user.profileImg.isEmpty()) {
            Glide.with(context).load(user.profileImg).placeholder(R.drawable.user_avatar).into(photo);
        } else {
            photo.setImageResource(R.drawable.user_avatar);
        }
    }

    public static class ReferralViewHolder extends RecyclerView.ViewHolder {
        public ReferralViewHolder(View view) {
            super(view);
        }
    }
}
