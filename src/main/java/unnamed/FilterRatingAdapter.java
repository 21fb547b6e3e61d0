/*
 * RecyclerView adapter that shows rating filter options, one row each, with a title and a radio
 * button checked from the item's isSelected. It uses a single view type. Holders are built without
 * a listener, and every bind attaches a new RatingItemClickListener carrying this adapter and the
 * row's position. The list is kept by reference, so a caller who changes it must notify the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.FilterRatingListDetail;

import java.util.ArrayList;
import java.util.List;

public class FilterRatingAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks through which the click listener can report a rating choice or a reset by position
     * and rate id.
     */
    public interface OnRatingSelectedListener{
        void OnSelected(int position, String rateId);

        void OnResetSelected(int position, String rateId);
    }

    public List<FilterRatingListDetail> filterRatingListDetails = new ArrayList<>();
    /**
     * Public so the click listener created in onBindViewHolder can reach it through the adapter
     * reference.
     */
    public OnRatingSelectedListener mListener;

    public FilterRatingAdapter(Context context, List<FilterRatingListDetail> filterRatingListDetails, OnRatingSelectedListener mListener) {
        this.filterRatingListDetails = filterRatingListDetails;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = JsonUtils.inflate(viewGroup, R.layout.filter_rate_item, viewGroup, false);
        // The listener argument is null; click handling is set per bind instead.
        return new RatingViewHolder(view,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RatingViewHolder ratingViewHolder = (RatingViewHolder) viewHolder;
        FilterRatingListDetail ratingListDetail = filterRatingListDetails.get(position);
        ratingViewHolder.title.setText(ratingListDetail.rateTitle);
        // Set on every bind so a recycled row does not keep the previous item's checked state.
        ratingViewHolder.radioButton.setChecked(ratingListDetail.isSelected?true:false);
        // Recreated on each bind so the captured position matches the item now shown in this row.
        ratingViewHolder.itemView.setOnClickListener(new RatingItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return filterRatingListDetails.size();
    }

    public class RatingViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RadioButton radioButton;

        public RatingViewHolder(View itemView, RatingItemClickListener listener) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_startPrice);
            radioButton = itemView.findViewById(R.id.radio_rate);
        }
    }
}
