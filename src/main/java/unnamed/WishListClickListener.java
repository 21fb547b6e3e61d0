package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.WishListDetailActivity;

/**
 * The heart of a ProductListAdapter2 row: flips the product's wishlist flag, redraws the row and
 * tells the server (service 12, heartStatus 1 add, 2 remove).
 */
public class WishListClickListener implements View.OnClickListener {

    public final ProductListAdapter2 adapter;
    public final ProductItem item;
    public final int position;

    public WishListClickListener(ProductListAdapter2 adapter, ProductItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        item.isWishlisted = !item.isWishlisted;
        // On the wishlist screen, the products taken off go back to the caller as RemovedWishListId.
        if (adapter.context instanceof WishListDetailActivity) {
            WishListDetailActivity.removedWishListIds.remove(Integer.valueOf(item.productId));
            if (!item.isWishlisted) {
                WishListDetailActivity.removedWishListIds.add(item.productId);
            }
        }
        adapter.notifyItemChanged(position);
        ProductListAdapter2.updateHeartStatus(adapter, item.isWishlisted ? 1 : 2);
    }
}
