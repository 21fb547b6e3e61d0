package unnamed;

import com.alnovik.resellapp.activity.WishListDetailActivity;

public class ResponseHandler2 implements ResponseCallback {
    public final ProductListAdapter2 owner;

    public ResponseHandler2(ProductListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Parsing happens outside the try, so a parse failure isn't swallowed by the catch below.
        ServiceResponse serviceResponse = JsonUtils.fromJson(response, response, ServiceResponse.class);
        try {
            // A false status clears the wishlist flag at selectedPosition and redraws the list.
            if (!(serviceResponse.status)) {
                this.owner.items.get(this.owner.selectedPosition).isWishlisted = false;
                this.owner.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onError(String error) {
        // The heart was flipped on the tap; a failed request flips it back.
        ProductItem item = this.owner.items.get(this.owner.selectedPosition);
        item.isWishlisted = !item.isWishlisted;
        if (this.owner.context instanceof WishListDetailActivity) {
            WishListDetailActivity.removedWishListIds.remove(Integer.valueOf(item.productId));
            if (!item.isWishlisted) {
                WishListDetailActivity.removedWishListIds.add(item.productId);
            }
        }
        this.owner.notifyDataSetChanged();
    }
}
