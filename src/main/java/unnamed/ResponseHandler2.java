package unnamed;

public class ResponseHandler2 implements ResponseCallback {
    public final ProductListAdapter2 owner;

    public ResponseHandler2(ProductListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Parsing happens outside the try, so a parse failure isn't swallowed by the catch below.
        ServiceResponse serviceResponse = (ServiceResponse) JsonUtils.fromJson(response, response, ServiceResponse.class);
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

    }
}
