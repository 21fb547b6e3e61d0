/*
 * Adapter of the refer-and-earn friends list, built by ReferralDetailListener. It reuses
 * ReferralAdapter.bind on the same referral_user_item layout, so both lists draw their rows alike.
 * It attaches no click listener, so its rows do nothing when tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

/**
 * The friends who joined with the user's referral code, as listed on the refer-and-earn screen:
 * photo, name, orders placed and the commission earned from them.
 */
public class ReferralListAdapter extends RecyclerView.Adapter<ReferralListAdapter.FriendViewHolder> {

    public Context context;
    public ArrayList<ReferralUser> friends;

    public ReferralListAdapter(Context context, ArrayList<ReferralUser> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_user_item, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        // The static bind reads its views from the item view itself, which is why FriendViewHolder
        // keeps no fields of its own.
        ReferralAdapter.bind(context, holder.itemView, friends.get(position));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public FriendViewHolder(View view) {
            super(view);
        }
    }
}
