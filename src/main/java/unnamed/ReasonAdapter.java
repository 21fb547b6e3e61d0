/*
 * Shows a list of reason strings, one row each, with the check mark visible only on the row whose
 * position equals selectedItem. Each bind gives the row a fresh PositionClickListener built from
 * this adapter and the row's position. The listener passed to the constructor is how the picked
 * position leaves the adapter. The mark moves only when selectedItem changes and the rows are
 * bound again.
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

import java.util.ArrayList;

/**
 * List of reasons (cancel or return) of which the user picks one; the picked row is marked.
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {

    /**
     * Told the position of the reason the user picked.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(int index);
    }

    public Context context;
    public ArrayList<String> reasons;
    public OnReasonSelectedListener listener;
    /**
     * -1 while no reason is picked.
     */
    public int selectedItem = -1;

    /**
     * The reasons list is held, not copied, so the rows show whatever the caller's list holds at
     * bind time.
     */
    public ReasonAdapter(Context context, ArrayList<String> reasons, OnReasonSelectedListener listener) {
        this.context = context;
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reason_list_item, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        holder.reasonText.setText(reasons.get(position));
        // INVISIBLE rather than GONE keeps the mark's space, so text sits in the same place on
        // picked and unpicked rows.
        holder.checkImage.setVisibility(position == selectedItem ? View.VISIBLE : View.INVISIBLE);
        // A new listener on every bind ties the click to the position this holder shows now, since
        // recycled holders are reused for other rows.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView reasonText;
        public ImageView checkImage;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.tv_reason);
            checkImage = itemView.findViewById(R.id.img_reason_check);
        }
    }
}
