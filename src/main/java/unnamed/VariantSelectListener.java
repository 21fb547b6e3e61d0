package unnamed;

import android.widget.Toast;

import com.alnovik.resellapp.activity.CartDetailsActivity;

/**
 * A size tapped in the cart's size sheet becomes the selected one, unless it is out of stock.
 */
public class VariantSelectListener implements VariantAdapter.OnItemClickListener {
    public final CartLoadCallback.ItemListener listener;

    public VariantSelectListener(CartLoadCallback.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int i) {
        CartDetailsActivity activity = listener.outer.activity;
        if (!activity.variantItems.get(i).inStock) {
            Toast.makeText(activity, "Out of Stock", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int j = 0; j < activity.variantItems.size(); j++) {
            activity.variantItems.get(j).selected = j == i;
        }
        activity.selectedSizeIndex = i;
        activity.variantAdapter.notifyDataSetChanged();
    }
}
