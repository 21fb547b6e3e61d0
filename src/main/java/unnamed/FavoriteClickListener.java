/*
 * Handles a tap on a product of the search page by starting the catalog detail activity. It passes
 * the product's id and a position of -1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.CatelogDetailActivity;

/**
 * Tap on a product of the search page: opens its catalog detail.
 */
public class FavoriteClickListener implements View.OnClickListener {

    public final ProductFavoriteAdapter adapter;
    public final SearchProductItem product;

    public FavoriteClickListener(ProductFavoriteAdapter adapter, SearchProductItem product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CatelogDetailActivity.class);
        intent.putExtra("productId", product.productId);
        // -1 is sent because this tap has no list position to report.
        intent.putExtra("position", -1);
        adapter.context.startActivity(intent);
    }
}
