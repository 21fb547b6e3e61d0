package unnamed;

import android.view.View;

import com.alnovik.resellapp.model.FilterRatingListDetail;

/**
 * Tap on a rating option: one rating can be chosen at a time, and a second tap on the chosen one
 * clears it. The listener is told the rating id, or that the choice was reset.
 */
public class RatingItemClickListener implements View.OnClickListener {

    public final FilterRatingAdapter adapter;
    public final int position;

    public RatingItemClickListener(FilterRatingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FilterRatingListDetail item = adapter.filterRatingListDetails.get(position);
        boolean choose = !item.isSelected;
        for (FilterRatingListDetail detail : adapter.filterRatingListDetails) {
            detail.isSelected = false;
        }
        item.isSelected = choose;
        adapter.notifyDataSetChanged();
        if (choose) {
            adapter.mListener.OnSelected(position, String.valueOf(item.rateId));
        } else {
            adapter.mListener.OnResetSelected(position, String.valueOf(item.rateId));
        }
    }
}
