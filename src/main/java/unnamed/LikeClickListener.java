package unnamed;

import android.view.View;

/**
 * Tap on a shared product row: the adapter's listener opens the product.
 */
public class LikeClickListener implements View.OnClickListener {

    public final SharedProductAdapter adapter;
    public final int position;

    public LikeClickListener(SharedProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onProductClick(position);
    }
}
