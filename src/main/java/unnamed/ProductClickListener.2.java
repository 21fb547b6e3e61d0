package unnamed;

import android.view.View;

/**
 * Handles a click on one row position of a ProductListAdapter.
 */
public class ProductClickListener implements View.OnClickListener {
    public final ProductListAdapter owner;
    public final int position;

    public ProductClickListener(ProductListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's click listener is required.
        if (owner.listener == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
    }
}
